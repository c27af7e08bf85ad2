// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a session's state (SessionEventsHelper).
package com.naver.ads.internal.video;

public class p20 {
}
