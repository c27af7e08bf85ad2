/*
 * Runs one of two deferred intro-screen actions, chosen by the step fixed at construction. Step 0
 * connects the activity's audio browser helper, and any other step hides the screenshot image.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;

import app.databinding.VideoPlayerBinding;

import com.selrelix.zenneto.ui.activities.IntroAct;

public final class IntroRunnable implements Runnable
{
    /**
     * IntroPlayerListener posts step 1 to hide the screenshot once the video is ready.
     */
    public final int step;
    public final IntroAct activity;
    public IntroRunnable(IntroAct introAct, int step)
    {
        this.step = step;
        this.activity = introAct;
    }
    @Override
    public final void run()
    {
        IntroAct introAct = this.activity;
        switch (this.step) {
            case 0:
            {
                introAct.connectAudioBrowserHelper();
                return;
            }
            default:
            {
                VideoPlayerBinding binding = introAct.binding;
                ImageView imageView;
                if (binding != null)
                {
                    imageView = binding.ivScreenshot;
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                }
                return;
            }
        }
    }
}
