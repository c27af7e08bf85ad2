// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a source of decoder infos: a lists those of a MIME type (secure, tunneling).
package com.naver.ads.internal.video;

import java.util.List;

public interface lu {
    List a(String mimeType, boolean secure, boolean tunneling) throws mu.c_2;
}
