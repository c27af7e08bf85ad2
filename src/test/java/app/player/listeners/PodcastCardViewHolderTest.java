/*
 * Inflates the detail card layout under an AppCompat theme and binds a post whose timestamp is
 * empty. The test then checks that the dot separator is hidden and that the date text is left
 * exactly as the layout had it before binding.
 */
package app.player.listeners;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.test.core.app.ApplicationProvider;

import app.databinding.PodcastDetailInstagramBinding;
import com.selrelix.zenneto.ui.search.model.InstagramItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The podcast detail's Instagram card: a post's date row follows its timestamp. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PodcastCardViewHolderTest {
    /**
     * Wraps the application context in an AppCompat light theme, so the theme attributes the
     * layout resolves come from it.
     */
    private final Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
            androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);

    @Test
    public void postWithAnEmptyTimestampBindsWithoutItsDate() {
        PodcastDetailInstagramBinding binding = PodcastDetailInstagramBinding.inflate(LayoutInflater.from(context));
        PodcastCardViewHolder holder = new PodcastCardViewHolder(binding);
        InstagramItem item = new InstagramItem();
        item.setCaption("오늘의 선곡");
        item.setTimestamp("");
        // Read before binding, so the final assertion shows that binding with an empty timestamp
        // writes no date text.
        String date = binding.itemPodcastDetailInstagramDate.getText().toString();
        holder.bindInstagramPost(item, 0, null);
        assertEquals(View.GONE, binding.itemPodcastDetailInstagramDot.getVisibility());
        assertEquals(date, binding.itemPodcastDetailInstagramDate.getText().toString());
    }
}
