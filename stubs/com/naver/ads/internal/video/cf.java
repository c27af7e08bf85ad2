// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a playlist's position: its size (a), whether an index is valid (a), the current index (getPosition).
package com.naver.ads.internal.video;

public interface cf {
    int a();

    boolean a(int index);

    int getPosition();
}
