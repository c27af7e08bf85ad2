// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a listener told of the audio attributes (a).
package com.naver.ads.internal.video;

public interface sv {
    void a(ov audioAttributes);
}
