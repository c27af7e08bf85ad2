/*
 * Loads images through ImageCache with a single callback that appends each answer, bitmap or
 * exception, to one list in arrival order. The assertions then read that list by index: a fresh
 * load, a cached load and a failing load.
 */
package image.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;
import com.selrelix.zenneto.StartedApp;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad SDK's image loader, as CompanionAdView loads a companion's image: fetched from the server replacement, scaled, kept. */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
    @Rule public final StartedApp app = new StartedApp();

    private final List<Object> answers = new ArrayList<>();
    /**
     * Answers of both kinds go to the same list, so the index of an entry is the order in which
     * the loads answered.
     */
    private final ImageCallback callback = new ImageCallback() {
        @Override public void onResponse(ImageRequest request, Bitmap response) { answers.add(response); }
        @Override public void onFailure(ImageRequest request, Exception exception) { answers.add(exception); }
    };

    @Test
    public void imageIsFetchedScaledAndThenAnsweredFromTheCacheAndAMissingOneFails() throws Exception {
        // The query asks for an 80 by 40 image and the scale is 0.5, so the asserted 40 by 20 is
        // the requested size halved.
        ImageRequest request = new ImageRequest(Uri.parse("https://ad.image.example/companion/image.png?w=80&h=40"), 0.5);
        ImageCache.load(request, callback);
        assertTrue(StartedApp.await(() -> !answers.isEmpty()));
        Bitmap first = (Bitmap) answers.get(0);
        assertEquals(40, first.getWidth());
        assertEquals(20, first.getHeight());

        // Kept: the second load answers at once, with the same bitmap.
        ImageCache.load(request, callback);
        // There is no wait here: the cached answer must already be in the list when load returns,
        // and it must be the same Bitmap instance.
        assertSame(first, answers.get(1));

        // This request has no scale argument; its file does not exist, so the third answer must be
        // the exception.
        ImageCache.load(new ImageRequest(Uri.parse("https://ad.image.example/companion/missing.png")), callback);
        assertTrue(StartedApp.await(() -> answers.size() == 3));
        assertTrue(String.valueOf(answers.get(2)), answers.get(2) instanceof Exception);
    }
}
