// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's listener set (n: its state); f_2 is told when an iteration of events ends (a) and of an entry (a), e_2.
package com.naver.ads.internal.video;

public class ci {
    public Object n() {
        return null;
    }

    public interface e_2 {
    }

    public interface f_2 {
        void a(Object listener, zj flags);

        void a(e_2 entry);
    }
}
