/*
 * Callback through which video ad events arrive as non-null AdEvent objects.
 */
package app.video.ads;

import org.jetbrains.annotations.NotNull;

public interface AdEventListener {
    void onVideoAdEvent(@NotNull AdEvent event);
}
