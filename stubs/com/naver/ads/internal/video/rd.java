// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a loader of an optional decoder: its constructor found by reflection (c, d; none here); a_2.a_3 gives it.
package com.naver.ads.internal.video;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class rd {
    public static Constructor c() throws ClassNotFoundException, NoSuchMethodException {
        throw new ClassNotFoundException("the bundled decoder is not in the project");
    }

    public static Constructor d() throws ClassNotFoundException, NoSuchMethodException {
        throw new ClassNotFoundException("the bundled decoder is not in the project");
    }

    public static class a_2 {
        public interface a_3 {
            Constructor a_6() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException;
        }
    }
}
