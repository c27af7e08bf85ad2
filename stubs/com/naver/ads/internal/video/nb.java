// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a cached content's metadata, read by key with a default (the cached length, the redirect address).
package com.naver.ads.internal.video;

public interface nb {
    long a(String key, long defaultValue);

    String a(String key, String defaultValue);
}
