/*
 * Each test shows a sheet on a Robolectric FragmentActivity and idles the main looper so the
 * fragment transaction and dialog setup run. It then clicks a control and compares the listener
 * calls recorded in answers. The expected strings fix both which callbacks run and their order:
 * the choice first, then the dismissal. The last test instead feeds a second page into the episode
 * list and checks which row shows the playing mark.
 */
package ads.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.playlist.DialogHelper;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The share, confirm and episode sheets as the podcast screens open them: the user's choice reaches the caller and the sheet closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralSheetsTest {
    @Rule public final StartedApp.End end = new StartedApp.End();
    /**
     * JUnit builds a new test object for each test, so every test gets its own activity and an
     * empty answers.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final StringBuilder answers = new StringBuilder();
    /**
     * Every callback appends an entry ending in ';', so one string shows the calls, their count
     * and their order.
     */
    private final BottomSheetClickListener listener = new BottomSheetClickListener() {
        @Override public void onCanceled() { answers.append("canceled;"); }
        @Override public void onPositiveClicked(Object object) { answers.append("picked ").append(object).append(';'); }
        @Override public void onDismiss() { answers.append("dismissed;"); }
    };

    @Test
    public void shareSheetReportsTheChosenChannel() {
        ShareBottomSheet sheet = ShareBottomSheet.newInstance();
        sheet.setBottomSheetClickListener(listener);
        sheet.show(activity.getSupportFragmentManager(), null);
        ShadowLooper.idleMainLooper();
        com.selrelix.zenneto.ScreenCheck.check(sheet.getDialog());
        sheet.shareView.findViewById(R.id.btn_share_kakaolink).performClick();
        ShadowLooper.idleMainLooper();
        // The picked answer comes before dismissed, and isAdded being false shows the sheet has
        // left the fragment manager.
        assertEquals("picked kakaotalk;dismissed;", answers.toString());
        assertFalse(sheet.isAdded());
    }

    @Test
    public void confirmSheetShowsItsMessageAndReportsOkOrCancel() {
        ConfirmBottomSheet sheet = DialogHelper.showConfirmBottomSheet(activity.getSupportFragmentManager(), "차단하시겠습니까?", false, listener);
        ShadowLooper.idleMainLooper();
        assertEquals("차단하시겠습니까?", ((TextView) sheet.getDialog().findViewById(R.id.content)).getText().toString());
        com.selrelix.zenneto.ScreenCheck.check(sheet.getDialog());
        sheet.getDialog().findViewById(R.id.ok_btn).performClick();
        ShadowLooper.idleMainLooper();
        // The second sheet opens after the first has closed, and answers keeps growing across
        // both.
        sheet = DialogHelper.showConfirmBottomSheet(activity.getSupportFragmentManager(), "신고하시겠습니까?", false, listener);
        ShadowLooper.idleMainLooper();
        sheet.getDialog().findViewById(R.id.cancel_btn).performClick();
        ShadowLooper.idleMainLooper();
        // Trace: OK gives picked OK then dismissed; cancel gives canceled then dismissed.
        assertEquals("picked OK;dismissed;canceled;dismissed;", answers.toString());
    }

    @Test
    public void episodeSheetListsTheEpisodesAndReportsThePickedOne() throws Exception {
        ArrayList<PodCastEpisodeItemModel> episodes = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // Jackson builds each model, e1 to e3, from JSON holding only episode_id and title.
            episodes.add(new ObjectMapper().readValue("{\"episode_id\":\"e" + i + "\",\"title\":\"Episode " + i + "\"}", PodCastEpisodeItemModel.class));
        }
        PodcastEpisodeSheet sheet = PodcastEpisodeSheet.newInstance(episodes, 1, episodes.size());
        sheet.setBottomSheetClickListener(listener);
        sheet.show(activity.getSupportFragmentManager(), null);
        ShadowLooper.idleMainLooper();
        com.selrelix.zenneto.ScreenCheck.check(sheet.getDialog());

        RecyclerView rows = sheet.episodeList.findViewById(R.id.episode_recycler_view);
        // A RecyclerView creates its view holders only during layout, so without measure and
        // layout findViewHolderForAdapterPosition would return null. AT_MOST lets the list take
        // only the height its three rows need.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        assertEquals(3, rows.getAdapter().getItemCount());
        View third = rows.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Episode 3", ((TextView) third.findViewById(R.id.list_episode_title)).getText().toString());
        third.performClick();
        ShadowLooper.idleMainLooper();
        // The picked answer prints the model's toString, so it matches the third model handed to
        // the sheet.
        assertEquals("picked " + episodes.get(2) + ";dismissed;", answers.toString());
        assertFalse(sheet.isAdded());
    }

    @Test
    public void anEarlierPageKeepsThePlayingMarkOnTheSameEpisode() throws Exception {
        ArrayList<PodCastEpisodeItemModel> episodes = new ArrayList<>();
        for (int i = 3; i <= 5; i++) {
            episodes.add(new ObjectMapper().readValue("{\"episode_id\":\"e" + i + "\",\"title\":\"Episode " + i + "\"}", PodCastEpisodeItemModel.class));
        }
        PodcastEpisodeSheet sheet = PodcastEpisodeSheet.newInstance(episodes, 1, episodes.size());
        sheet.show(activity.getSupportFragmentManager(), null);
        ShadowLooper.idleMainLooper();
        // The answer to the request sent when the list is scrolled to its top: the two episodes before the first row.
        new EpisodeListCallback(sheet.episodeList, 2).invoke("{\"episodes\":[{\"episode_id\":\"e2\",\"title\":\"Episode 2\"},{\"episode_id\":\"e1\",\"title\":\"Episode 1\"}]}");

        RecyclerView rows = sheet.episodeList.findViewById(R.id.episode_recycler_view);
        // EXACTLY 1920 pixels leaves room for all five rows, so every position has a holder in the
        // loop below. A row outside the laid-out area would give null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        StringBuilder marked = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (row.findViewById(R.id.img_playing).getVisibility() == View.VISIBLE) {
                marked.append(((TextView) row.findViewById(R.id.list_episode_title)).getText());
            }
        }
        // Episode 4 is at index 1 of the first page and at index 3 once two rows are prepended,
        // when index 1 becomes Episode 1. Only a single mark, on Episode 4, passes.
        assertEquals("Episode 4", marked.toString());
    }
}
