/*
 * Holds one empty callback; the t5_2 owner and g00 argument are never read.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.g00;
import com.naver.ads.internal.video.t5_2;

public abstract class SinkHelper {

    public static void onChunkPrepared(t5_2 owner,
                                       g00 prepareObjects) {}
}
