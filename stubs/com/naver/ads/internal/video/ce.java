// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a factory of the player's parts; b_2 makes one of a class (a, b, c), its default (c()) or one for a class alone (d).
package com.naver.ads.internal.video;

public class ce {
    public static li[] a(com.google.android.exoplayer2.Format format) {
        return new li[0];
    }

    public interface b_2 {
        Object a(Class type);

        Object b(Class type);

        Object c(Class type);

        Object c();

        static Object d(Class type) {
            return null;
        }
    }
}
