/*
 * Base class that pairs one GfpAdAdapter with the listener supplied at request time. It registers
 * itself as the adapter's state log listener, and subclasses add the type-specific request and
 * event forwarding.
 */
package ad.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.internal.AdapterStateListener;
import com.naver.gfpsdk.internal.StateLogs.StateLogEntry;
import com.naver.gfpsdk.mediation.GfpAdAdapter;

public abstract class AdAdapterWrapper implements AdapterStateListener {

  public final GfpAdAdapter adapter;
  @Nullable public AdAdapterListener listener;

  public AdAdapterWrapper(@NonNull GfpAdAdapter adapter) {
    this.adapter = adapter;
  }

  public void destroy() {
    adapter.destroy();
    // After destroy the listener is null, so any late event that a subclass forwards is dropped.
    listener = null;
  }

  public final String getAdapterName() {
    return adapter.getAdProviderName();
  }

  public final GfpAdAdapter getAdapter() {
    return adapter;
  }

  /**
   * Subclasses call this before issuing their own request, so the listener and log registration
   * already exist when events arrive.
   */
  public void requestAd(AdAdapterListener listener) {
    this.listener = listener;
    adapter.setAdapterLogListener(this);
  }

  @Override
  public abstract void onChangedAdapterState(@NonNull StateLogEntry event);

}
