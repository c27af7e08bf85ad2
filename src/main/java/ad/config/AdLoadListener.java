/*
 * Two-outcome callback that reports only success or failure, with no details.
 */
package ad.config;

public interface AdLoadListener {

	void onSuccess();

	void onFailure();

}
