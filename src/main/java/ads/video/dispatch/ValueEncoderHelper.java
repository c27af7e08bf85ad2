/*
 * Each method passes its value to a distinct qn method, from a_6 for a byte up to a_18 for a byte
 * range, and returns the p00 that method gives back.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.p00;
import com.naver.ads.internal.video.qn;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Helpers that forward primitive and array values to a {@link qn}.
 */
public abstract class ValueEncoderHelper {
    public static p00 writeByte(qn encoder, byte value) {
        return encoder.a_6(value);
    }

    public static p00 writeChar(qn encoder, char value) {
        return encoder.a_7(value);
    }

    public static p00 writeDouble(qn encoder, double value) {
        return encoder.a_8(value);
    }

    public static p00 writeFloat(qn encoder, float value) {
        return encoder.a_9(value);
    }

    public static p00 writeInt(qn encoder, int value) {
        return encoder.a_10(value);
    }


    public static p00 writeLong(qn encoder, long value) {
        return encoder.a_11(value);
    }

    public static p00 writeString(qn encoder, CharSequence value) {
        return encoder.a_12(value);
    }

    /**
     * The charset is forwarded with the text; writeString has no charset argument and leaves that
     * choice to qn.
     */
    public static p00 writeStringWithCharset(qn encoder, CharSequence value, Charset charset) {
        return encoder.a_13(value, charset);
    }

    public static p00 writeBuffer(qn encoder, ByteBuffer value) {
        return encoder.a_14(value);
    }

    public static p00 writeShort(qn encoder, short value) {
        return encoder.a_15(value);
    }

    public static p00 writeBoolean(qn encoder, boolean value) {
        return encoder.a_16(value);
    }

    /**
     * The array is handed over as is, not copied here.
     */
    public static p00 writeBytes(qn encoder, byte[] value) {
        return encoder.a_17(value);
    }

    /**
     * offset and length are not checked here, so any range validation happens in qn.
     */
    public static p00 writeBytesRange(qn encoder, byte[] value, int offset, int length) {
        return encoder.a_18(value, offset, length);
    }

}
