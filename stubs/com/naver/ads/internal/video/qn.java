// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a value encoder of the player: each write (a_6 to a_18: a byte, char, double, float, int, long, text, text in a charset, buffer, short, boolean, bytes, a range of bytes) answers its sink.
package com.naver.ads.internal.video;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public interface qn {
    p00 a_6(byte value);

    p00 a_7(char value);

    p00 a_8(double value);

    p00 a_9(float value);

    p00 a_10(int value);

    p00 a_11(long value);

    p00 a_12(CharSequence value);

    p00 a_13(CharSequence value, Charset charset);

    p00 a_14(ByteBuffer value);

    p00 a_15(short value);

    p00 a_16(boolean value);

    p00 a_17(byte[] value);

    p00 a_18(byte[] value, int offset, int length);
}
