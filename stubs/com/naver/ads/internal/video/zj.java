// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the set of event flags that one round of player events raised.
package com.naver.ads.internal.video;

public final class zj {
}
