/*
 * Hands each loaded ads manager to the static g0_2.a, together with the g0_2 instance captured at
 * construction.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.g0_2;

import app.video.ads.AdsManager;
import app.video.ads.AdsLoadedListener;

public final class AdsManagerLoadedListener implements AdsLoadedListener {
    public final g0_2 loader;

    public AdsManagerLoadedListener(g0_2 loader) {
        this.loader = loader;
    }

    @Override
    public final void onAdsMangerLoaded(AdsManager adsManager) {
        g0_2.a(loader, adsManager);
    }
}
