/*
 * Stand-in for the IAB Open Measurement SDK's ad events (not served by any registry): the load and
 * the impression of a started session are recorded once; nothing is reported.
 */
package adsession;

import media.VastProperties;

public final class AdEvents {
    private final AdSession adSession;
    private boolean loaded;
    private boolean impressionOccurred;

    private AdEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        if (adSession == null) {
            throw new IllegalArgumentException("AdSession must be given");
        }
        return new AdEvents(adSession);
    }

    public void impressionOccurred() {
        if (!adSession.isStarted()) {
            throw new IllegalStateException("AdSession is not started");
        }
        impressionOccurred = true;
    }

    public void loaded() {
        loaded = true;
    }

    public void loaded(VastProperties vastProperties) {
        if (vastProperties == null) {
            throw new IllegalArgumentException("VastProperties must be given");
        }
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isImpressionOccurred() {
        return impressionOccurred;
    }
}
