// Stand-in for AdPopcorn SSP's NAMViewBinder (the SDK is not served by any reachable registry): the id of the view it binds.
package com.igaworks.ssp.part.nativead.binder;

public class NAMViewBinder {
    public final int nativeAdViewId;

    private NAMViewBinder(int nativeAdViewId) {
        this.nativeAdViewId = nativeAdViewId;
    }

    public static class Builder {
        private final int nativeAdViewId;

        public Builder(int nativeAdViewId) {
            this.nativeAdViewId = nativeAdViewId;
        }

        public NAMViewBinder build() {
            return new NAMViewBinder(nativeAdViewId);
        }
    }
}
