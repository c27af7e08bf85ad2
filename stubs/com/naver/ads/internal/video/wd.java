// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's header filters; c_2 matches a header name (a) or entry (a); none matches here.
package com.naver.ads.internal.video;

import java.util.Map;

public class wd {
    public static final class c_2 {
        public static boolean a(String name) {
            return false;
        }

        public static boolean a(Map.Entry entry) {
            return false;
        }
    }
}
