// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a stream task; a_2 is the listener told of it (a-d), the one that an of is given.
package com.naver.ads.internal.video;

public class pf {
    public interface a_2 {
        void a(pf task);

        void b(pf task);

        void c(pf task);

        void d(pf task);

        void a();

        void b();

        void c();
    }
}
