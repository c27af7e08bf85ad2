/*
 * Holds at most one AdAdapterWrapper for a fixed listener. Installing a new wrapper or calling
 * clear destroys the previous one first, so only the current adapter stays live. requestAd passes
 * the stored listener to the wrapper, and while no wrapper is set, requestAd does nothing and the
 * getters return null.
 */
package ad.config;

import androidx.annotation.Nullable;

import com.naver.gfpsdk.mediation.GfpAdAdapter;

public final class AdAdapterHolder {

  public final AdAdapterListener listener;

  public AdAdapterWrapper wrapper;

  public AdAdapterHolder(AdAdapterListener listener) {
    this.listener = listener;
  }

  public void setAdapter(AdAdapterWrapper wrapper) {
    if (this.wrapper != null) {
      this.wrapper.destroy();
    }
    this.wrapper = wrapper;
  }

  @Nullable
  public String getAdapterName() {
    return this.wrapper != null
      ? this.wrapper.getAdapterName()
      : null;
  }

  @Nullable
  public GfpAdAdapter getAdAdapter() {
    return wrapper != null
      ? this.wrapper.getAdapter()
      : null;
  }

  public void requestAd() {
    if (this.wrapper != null) {
      this.wrapper.requestAd(listener);
    }
  }

  public void clear() {
    if (this.wrapper != null) {
      this.wrapper.destroy();
    }
    this.wrapper = null;
  }

}
