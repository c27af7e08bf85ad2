// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a media player of the player; a_2 makes one for a request, source and options.
package com.naver.ads.internal.video;

public interface no {
    interface a_2 {
        no a(yn request, xs source, mo options);
    }
}
