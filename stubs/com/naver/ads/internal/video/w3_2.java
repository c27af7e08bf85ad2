// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a media source's event listeners; c_2 is told of a media period (fv.b_2), d_2 of a playback error (s3_2);
// the source adds (a) and removes (b) a d_2.
package com.naver.ads.internal.video;

public interface w3_2 {
    interface a_2 {
    }

    void a(d_2 listener);

    void b(d_2 listener);

    interface c_2 {
        void b(fv.b_2 mediaPeriodId);
    }

    interface d_2 {
        void b(s3_2 error);
    }
}
