// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// an audio renderer's listener group; a_2 is told the name of the audio decoder, the renderer's
// decoder counters (uc) and its errors.
package com.naver.ads.internal.video;

public interface s5_2 {
    interface a_2 {
        void b(String decoderName);

        void c(uc counters);

        void d(uc counters);

        void c(Exception error);

        void d(Exception error);
    }
}
