/*
 * Listener passed to the Mobile Ads initializer; once initialization completes, it logs a message
 * and asks the application to set up its app-open ad.
 */
package app.zenneto.config;

import logging.Logger;

import com.selrelix.zenneto.ZennetoApplication;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AppOpenAdInitListener implements OnInitializationCompleteListener {

    public final ZennetoApplication app;

    public AppOpenAdInitListener(ZennetoApplication app) {
        this.app = app;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        ZennetoApplication app = this.app;
        Logger.info("Google Mobile Ad AppopenAd >>> initailized()");
        app.initApOpenAd();
    }
}
