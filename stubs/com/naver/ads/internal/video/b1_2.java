// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// an ad player; a_2 is told of an ad event's type.
package com.naver.ads.internal.video;

import app.video.ads.AdEventType;

public class b1_2 {
    public interface a_2 {
        void a(AdEventType type);
    }
}
