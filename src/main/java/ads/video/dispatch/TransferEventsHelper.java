/*
 * Static transfer hooks that each take a gv listener, a window index and an fv.b_2, plus ys, tu,
 * IOException or canceled arguments depending on the stage. Every body is empty, so none of them
 * reports to the listener or throws, even when handed an error.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.fv;
import com.naver.ads.internal.video.gv;
import com.naver.ads.internal.video.tu;
import com.naver.ads.internal.video.ys;

import java.io.IOException;

public abstract class TransferEventsHelper {

    public static void onTransferInitializing(gv listener, int windowIndex, fv.b_2 mediaPeriod, tu load){
    }

    public static void onTransferStarted(gv listener, int windowIndex, fv.b_2 mediaPeriod, ys spec, tu load){
    }

    /**
     * The IOException and the canceled flag are accepted but neither rethrown nor recorded.
     */
    public static void onTransferFailed(gv listener,
                                 int windowIndex,
                                 fv.b_2 mediaPeriod,
                                 ys spec,
                                 tu load,
                                 IOException error,
                                 boolean canceled
    ){
    }

    public static void onTransferCompleted(gv listener, int windowIndex, fv.b_2 mediaPeriod, tu load){
    }

    public static void onBytesTransferred(gv listener, int windowIndex, fv.b_2 mediaPeriod, ys spec, tu load){
    }

    public static void onTransferStopped(gv listener, int windowIndex, fv.b_2 mediaPeriod, ys spec, tu load){
    }


}
