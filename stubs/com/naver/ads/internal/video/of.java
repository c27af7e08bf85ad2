// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a stream that takes a listener (a) and lets it go (b), as ListenerSwapper moves one.
package com.naver.ads.internal.video;

public interface of {
    void a(pf.a_2 listener);

    void b(pf.a_2 listener);
}
