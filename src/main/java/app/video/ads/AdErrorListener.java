/*
 * Callback that receives a non-null VideoAdException when a video ad fails.
 */
package app.video.ads;

import org.jetbrains.annotations.NotNull;

public interface AdErrorListener {
    void onAdError(@NotNull VideoAdException error);
}
