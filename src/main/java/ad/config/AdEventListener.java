/*
 * Listener base whose callbacks for impression, click, mute, meta, size, expandable and error
 * events are all empty, so a subclass overrides only the events it needs.
 */
package ad.config;

import com.naver.gfpsdk.internal.AdSize;
import com.naver.gfpsdk.GfpError;

import java.util.Map;

public class AdEventListener {

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdMuted() {
    }

    public void onAdMetaChanged(Map<String, String> metaMap) {
    }

    public void onAdSizeChanged(AdSize adSize) {
    }

    public void onExpandableAdEvent(ExpandableAdEvent eventType) {
    }

    public void onError(GfpError error, AdLoadReport loadReport) {
    }
}
