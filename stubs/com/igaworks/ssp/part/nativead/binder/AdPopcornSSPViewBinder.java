// Stand-in for AdPopcorn SSP's view binder (the SDK is not served by any reachable registry): the ids the app hands it.
package com.igaworks.ssp.part.nativead.binder;

public class AdPopcornSSPViewBinder {
    public final int nativeAdViewId;
    public final int layoutId;
    public final int titleViewId;
    public final int descViewId;
    public final int mainImageViewId;
    public final boolean privacyIconVisibility;

    private AdPopcornSSPViewBinder(Builder builder) {
        nativeAdViewId = builder.nativeAdViewId;
        layoutId = builder.layoutId;
        titleViewId = builder.titleViewId;
        descViewId = builder.descViewId;
        mainImageViewId = builder.mainImageViewId;
        privacyIconVisibility = builder.privacyIconVisibility;
    }

    public static class Builder {
        private final int nativeAdViewId;
        private final int layoutId;
        private int titleViewId;
        private int descViewId;
        private int mainImageViewId;
        private boolean privacyIconVisibility = true;

        public Builder(int nativeAdViewId, int layoutId) {
            this.nativeAdViewId = nativeAdViewId;
            this.layoutId = layoutId;
        }

        public Builder titleViewId(int id) {
            titleViewId = id;
            return this;
        }

        public Builder descViewId(int id) {
            descViewId = id;
            return this;
        }

        public Builder mainImageViewId(int id) {
            mainImageViewId = id;
            return this;
        }

        public Builder privacyIconVisibility(boolean visible) {
            privacyIconVisibility = visible;
            return this;
        }

        public AdPopcornSSPViewBinder build() {
            return new AdPopcornSSPViewBinder(this);
        }
    }
}
