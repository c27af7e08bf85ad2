package ad.config;

import com.naver.gfpsdk.internal.AdSize;

/**
 * A banner ad as its listener is told of it: loaded on request, of the size it was served at,
 * destroyed when done.
 */
public interface BannerAdResponse extends AdResponse {
    void loadAd();

    AdSize getBannerAdSize();

    void destroy();
}
