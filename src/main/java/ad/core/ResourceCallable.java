/*
 * Wraps a DefaultRequest in a Callable. Type 0 sends it with TrackerSender and any other type with
 * TrackingUrlResolver, returning whatever that sender returns.
 */
package ad.core;

import com.naver.ads.internal.video.TrackingUrlResolver;

import http.DefaultRequest;

import java.util.concurrent.Callable;

// Executes the request through one of two senders, selected by type.
public final class ResourceCallable implements Callable {
    public final int type;
    public final DefaultRequest request;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.type) {
            case 0:
                return TrackerSender.executeRequest(this.request);
            default:
                return TrackingUrlResolver.executeRequest(this.request);
        }
    }

    /**
     * Argument order is request then type, the reverse of the field order.
     */
    public ResourceCallable(DefaultRequest networkRequest2, int i) {
        this.type = i;
        this.request = networkRequest2;
    }
}
