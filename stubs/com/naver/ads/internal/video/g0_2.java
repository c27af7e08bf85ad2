// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's ad loader: told of an ad error (a, b) and of its loaded ads manager (a).
package com.naver.ads.internal.video;

import app.video.ads.AdsManager;
import app.video.ads.VideoAdException;

public class g0_2 {
    public static void a(g0_2 loader, AdsManager adsManager) {
    }

    public static void a(VideoAdException error) {
    }

    public static void b(VideoAdException error) {
    }
}
