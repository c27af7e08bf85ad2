// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a request configuration whose default extras are an empty map.
package com.naver.ads.internal.video;

public interface jc {
}
