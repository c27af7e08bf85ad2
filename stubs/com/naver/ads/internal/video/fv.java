// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a media source (told of a listener with an event time and buffer, a); a_2 is its factory, b_2 a period's id, c_2 its listener.
package com.naver.ads.internal.video;

public interface fv {
    void a(c_2 listener, p90 eventTime, g00 buffer);

    interface a_2 {
    }

    interface b_2 {
    }

    interface c_2 {
    }
}
