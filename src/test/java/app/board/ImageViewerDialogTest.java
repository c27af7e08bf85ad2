package app.board;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import com.selrelix.zenneto.R;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The story screen's full-screen image viewer opens on an image and closes with its button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageViewerDialogTest {
    @Test
    public void viewerShowsTheImageAndItsCloseButtonDismissesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Uri image = Uri.fromFile(new File(activity.getFilesDir(), "temp_photos/shot.jpg"));
        ImageViewerDialog.Companion.newInstance(image).show(activity.getSupportFragmentManager(), "ImageViewerDialog");
        activity.getSupportFragmentManager().executePendingTransactions();
        ImageViewerDialog dialog = (ImageViewerDialog) activity.getSupportFragmentManager().findFragmentByTag("ImageViewerDialog");
        assertNotNull(dialog.requireView().findViewById(R.id.iv_viewer));
        dialog.requireView().findViewById(R.id.btn_close).performClick();
        ShadowLooper.idleMainLooper();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ImageViewerDialog"));
    }
}
