// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// hands a response info on to the player; nothing plays here, so it goes no further.
package com.naver.ads.internal.video;

public final class bi {
    public static final class c_2 {
        public static void a(boolean flag, f00.g_2 listener) {
        }
    }

    /** The body of one player event for an f00.g_2 (its values first, the listener last); nothing is told. */
    public static void a(Object... valuesListener) {
    }

    public static void b(Object... valuesListener) {
    }

    public static void d(Object... valuesListener) {
    }

    public static void e(Object... valuesListener) {
    }

    public static void f(Object... valuesListener) {
    }

    public static void g(Object... valuesListener) {
    }

    public static void h(Object... valuesListener) {
    }

    public static void i(Object... valuesListener) {
    }

    public static void c(Object... valuesListener) {
    }

    public static void c(f00.g_2 info) {
    }
}
