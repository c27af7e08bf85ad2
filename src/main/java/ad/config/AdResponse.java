package ad.config;

/**
 * A loaded ad as its listeners see it: the request it answers, the report of its load and the
 * network that served it.
 */
public interface AdResponse {
    AdParam getAdParam();

    AdLoadReport getResponseInfo();

    String getAdProviderName();
}
