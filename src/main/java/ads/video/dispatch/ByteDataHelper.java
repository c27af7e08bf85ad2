/*
 * Static byte hook: onBytes ignores its source, its data array and its buffer, then returns.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.g00;
import com.naver.ads.internal.video.yh;

public abstract class ByteDataHelper {

    public static void onBytes(yh source, byte[] data, g00 buffer){

    }


}
