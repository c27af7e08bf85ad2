/*
 * Adapts MediaCodec's frame-rendered callback to an owner object, forwarding the codec,
 * presentation time and render time together with a stored listener.
 */
package ads.video.dispatch;

import android.media.MediaCodec;

import com.naver.ads.internal.video.c5_2;
import com.naver.ads.internal.video.gu;
import com.naver.ads.internal.video.w70;

public final class FrameRenderedAdapter implements MediaCodec.OnFrameRenderedListener {

    public final int kind;
    public final gu owner;
    public final gu.c_2 listener;


    public FrameRenderedAdapter(gu owner, gu.c_2 listener, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onFrameRendered(MediaCodec mediaCodec, long presentationTimeUs, long nanoTime) {

        // Kind 0 casts the owner to c5_2 and calls its instance method; any other kind casts it to
        // w70 and uses the static helper. An owner of the wrong type throws ClassCastException at
        // render time.
        switch (kind) {
            case 0:
                ((c5_2) this.owner).a(this.listener, mediaCodec, presentationTimeUs, nanoTime);
                return;
            default:
                w70.a((w70) this.owner, this.listener, mediaCodec, presentationTimeUs, nanoTime);
                return;
        }
    }
}
