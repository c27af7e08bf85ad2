package ads.video.dispatch;

import com.naver.ads.internal.video.bz;
import com.naver.ads.internal.video.f90;
import com.naver.ads.internal.video.gc;

/**
 * Forwards calls to an {@link f90} with a trailing zero argument.
 */
public abstract class ExceptionPassthroughHelper {
    /**
     * Forwards to {@link f90}; any thrown exception, checked or not, is rethrown unchanged.
     */
    public static int readSample(f90 sampleStream, gc input,
                                 int additionalSpace, boolean loadingFinished) {
        // The trailing 0 is always passed as the fourth argument.
        try {
            return sampleStream.a(input, additionalSpace, loadingFinished, 0);
        } catch (Throwable failure) {
            // T is inferred as RuntimeException, so a checked exception leaves without a throws
            // clause; the throw keyword here only satisfies the compiler.
            throw rethrowUnchecked(failure);
        }
    }

    public static void writeSample(f90 sampleStream, bz buffer,
                                   int readFlags) {
        // No catch here, so only unchecked exceptions can leave.
        sampleStream.a(buffer, readFlags, 0);
    }

    // rethrows without the compiler requiring a throws clause
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased at run time, so thrown leaves with its original type.
        throw (T) thrown;
    }

}
