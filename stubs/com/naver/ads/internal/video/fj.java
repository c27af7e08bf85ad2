// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a renderer whose metadata (ow) MetadataAccessor reads.
package com.naver.ads.internal.video;

public class fj {
    public ow d_5() {
        return null;
    }
}
