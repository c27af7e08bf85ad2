package ad.core;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.AdCallResponse;
import com.naver.gfpsdk.mediation.GfpAdAdapter;

/**
 * Told how one mediation cycle of MediationProcessor goes: the ad call's answer, the adapter it
 * picks for an ad, an error while picking (the next ad is tried), the end of the cycle without an
 * ad, and a canceled ad call. The ad mediators implement it.
 */
public interface AdMediatorCallback {
    default void onReceivedAdCallResponse(AdCallResponse response) {
    }

    void onPickedAdapter(GfpAdAdapter adAdapter);

    void onErrorDuringAdapterPick(GfpError adError);

    void onFailedToMediate(GfpError adError);

    default void onCancelledAdCall() {
    }
}
