// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a spherical video surface, told when its surface texture is ready.
package com.naver.ads.internal.video;

import android.graphics.SurfaceTexture;

public interface t50 {
    void a(SurfaceTexture surfaceTexture);
}
