package com.naver.gfpsdk.mediation;

import ad.config.AdImageData;

/**
 * The asset of a simple native ad as the app's native ad code reads it: its one image, null when
 * the ad has none.
 */
public interface NativeSimpleAssetProvider {

    AdImageData getImage();
}
