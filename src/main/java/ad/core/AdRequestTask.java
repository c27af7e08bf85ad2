/*
 * Packs the arguments of a later call into four untyped slots and a selector, so the call can be
 * handed over as a Callable. Type 0 asks ProviderRegistry for an ad requester, using a provider
 * configuration, context, latch and request state. Every other type parses a VAST source with a
 * parser plus success and error callbacks.
 */
package ad.core;

import android.content.Context;

import com.naver.ads.internal.video.DefaultVastParser;
import com.naver.ads.video.VastRequestSource;
import com.naver.gfpsdk.internal.ProviderRegistry;
import com.naver.gfpsdk.mediation.RtbProviderConfiguration;

import ad.media.VastCallback;
import ad.media.VastErrorCallback;
import app.concurrent.RtbRequestState;
import app.video.ads.VideoAdLoadError;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

// Runs one of two deferred tasks, selected by type.
public final class AdRequestTask implements Callable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    @Override // java.util.concurrent.Callable
    public final Object call() throws VideoAdLoadError {
        // Slots are cast only here. Arguments of the wrong class for the chosen type therefore
        // fail with ClassCastException when the task runs, not when it is built.
        switch (this.type) {
            case 0:
                {
                    CountDownLatch countDownLatch = (CountDownLatch) this.third;
                    RtbRequestState rtbRequestState = (RtbRequestState) this.fourth;
                    return ProviderRegistry.getTypeAdRequester((RtbProviderConfiguration) this.first, (Context) this.second, countDownLatch, rtbRequestState);
                }
            default:
                {
                    VastCallback vastCallback = (VastCallback) this.third;
                    VastErrorCallback vastErrorCallback = (VastErrorCallback) this.fourth;
                    return DefaultVastParser.parseSource((DefaultVastParser) this.first, (VastRequestSource) this.second, vastCallback, vastErrorCallback);
                }
        }
    }

    public AdRequestTask(int type, Object first, Object second, Object third, Object fourth) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
