// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a part of the player (its track info, zz, by c_5); b_2 is told of a flag, c_2 builds its parts from a context or another part (a-f).
package com.naver.ads.internal.video;

public class ai {
    public zz c_5() {
        return null;
    }

    public interface b_2 {
    }

    public static final class c_2 {
        public static Object a(Object from) {
            return null;
        }

        public static Object b(Object from) {
            return null;
        }

        public static Object c(Object from) {
            return null;
        }

        public static Object d(Object from) {
            return null;
        }

        public static Object e(Object from) {
            return null;
        }

        public static Object f(Object from) {
            return null;
        }

        public static Object a(Object owner, Object from) {
            return null;
        }

        public static Object b(Object owner, Object from) {
            return null;
        }
    }
}
