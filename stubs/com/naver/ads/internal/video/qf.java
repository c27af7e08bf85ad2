// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a renderer's state (a: the default); b_2 chooses one (a: the default choice), told of an action (a_7) and of an object (a).
package com.naver.ads.internal.video;

public class qf {
    public static final qf a = new qf();

    public interface b_2 {
        b_2 a = null;

        void a_7();

        void a(Object obj);
    }
}
