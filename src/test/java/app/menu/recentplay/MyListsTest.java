package app.menu.recentplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;
import app.podcast2.AppUtilsKt;
import com.selrelix.zenneto.MainScreens;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;
import com.selrelix.zenneto.ui.activities.MainAct;
import com.selrelix.zenneto.ui.activities.PodCastDetailActTest;
import com.selrelix.zenneto.ui.home.PodCastFragmentTest;
import com.selrelix.zenneto.ui.member.LoginActTest;
import app.podcast.detail2.PodCastDetailFragment;
import com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem;
import app.menu.subscription.SubscriptionViewModel;
import com.selrelix.zenneto.ui.menu.MenuHomeFragment;
import com.selrelix.zenneto.ui.menu.MenuMyZennetoFragment;
import com.selrelix.zenneto.ui.menu.mygorealra.room.like.LikeDatabase;
import com.selrelix.zenneto.ui.menu.mygorealra.room.recentplay.RecentPlayDatabase;
import db.LikeDB;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The menu's My page lists what the device keeps (recent plays, likes), and removing recent plays works. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyListsTest {
    @Rule public final StartedApp app = new StartedApp();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void myPageShowsTheDevicesRecentPlaysAndLikesAndRemovesRecentPlays() throws Exception {
        // Kept from earlier listening, as the player and the detail's like button leave them (off the main thread, as Room asks).
        Thread earlier = new Thread(() -> {
            RecentPlayDatabase.Companion.getInstance(context).clearAllTables();
            LikeDatabase.Companion.getInstance(context).clearAllTables();
            AppUtilsKt.updateRecentPlay(context, episode("P01_E3", "Laugh Hour #3"), 30000L, "1860000");
            LikeDB like = new LikeDB();
            like.setVod_id("P02");
            like.setTitle("Jazz Night");
            LikeDatabase.Companion.getInstance(context).likeDB().insert(like);
        });
        earlier.start();
        earlier.join();

        MenuMyZennetoFragment my = openMyPage(app.main());
        MyZennetoRecentPlayFragment recent = my.getMFragmentRecentPlay();
        // The list leads with its blank row (the adapter's ad row); the one recent play shows as a row below it.
        assertTrue("the recent play", StartedApp.await(() -> recent.getAdapter() != null && recent.getAdapter().getItemCount() == 2));
        assertEquals("Laugh Hour #3", recent.getItems().get(1).getRecentPlayDB().getTitle());
        ScreenCheck.check(my.requireActivity());
        androidx.recyclerview.widget.RecyclerView rows = recent.getBinding().rvMenuMyZennetoRecentPlayList;
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        assertTrue(rows.findViewHolderForAdapterPosition(1) instanceof app.download.list.RecentPlayAdapter.RecentPlayViewHolder);
        // The empty notice stays hidden above the rows.
        assertEquals(View.GONE, recent.getBinding().clMenuMyZennetoRecentPlayListEmpty.getVisibility());

        recent.getBinding().llMenuMyZennetoRecentPlayAllListDelete.performClick();
        recent.getBinding().llMenuMyZennetoRecentPlayListDelete.performClick();
        // Select-all leaves the blank head out: the list kept is that head alone, and the deleted row is no longer drawn.
        assertTrue("removed from the device", StartedApp.await(() -> recent.getItems().size() == 1 && recent.getAdapter().getItemCount() == 1));
        assertTrue(RecentPlayDatabase.Companion.getInstance(context).recentPlayDB().getAll().isEmpty());

        my.getBinding().tlMenuMyZenneto.getTabAt(3).select();
        LikeFragment likes = my.getMFragmentLike();
        // The like list leads with its blank row.
        assertTrue("the like", StartedApp.await(() -> likes.getItems().size() == 2));
        assertEquals("Jazz Night", likes.getItems().get(1).getTitle());
    }

    /** The subscriptions tab lists, from the server, the program that the signed-in member subscribed in its detail. */
    @Test
    public void subscriptionsTabListsWhatTheMemberSubscribed() throws Exception {
        MainAct main = app.main();
        LoginActTest.logIn((android.app.Application) context, "listener1", "radio1234");
        PodCastDetailFragment detail = PodCastDetailActTest.openDetail(main, "P01");
        assertTrue(StartedApp.await(() -> detail.binding.getInfo() != null));
        detail.binding.podcastDetailAppbarSubscription.performClick();
        assertTrue("subscribed", StartedApp.await(() -> detail.binding.podcastDetailAppbarSubscription.isSelected()));
        // The podcast tab, pulled to refresh, reads the subscriptions first and hands them to My page.
        SwipeRefreshLayout refresh = PodCastFragmentTest.podcastTab(main).getBinding().mainPodcastRefresh;
        java.lang.reflect.Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(refresh)).onRefresh();
        assertTrue(StartedApp.await(() -> AppUtilsKt.getAppViewModel((android.app.Application) context).getSubscriptionPrograms().getValue() != null));

        // A device that never played anything (its first tab, recent plays, shows the empty notice).
        Thread blank = new Thread(() -> RecentPlayDatabase.Companion.getInstance(context).clearAllTables());
        blank.start();
        blank.join();
        MenuMyZennetoFragment my = openMyPage(main);
        assertTrue("the recent plays' notice", StartedApp.await(() -> my.getMFragmentRecentPlay().getBinding() != null
                && my.getMFragmentRecentPlay().getBinding().clMenuMyZennetoRecentPlayListEmpty.getVisibility() == View.VISIBLE));
        my.getBinding().tlMenuMyZenneto.getTabAt(2).select();
        // The tab's list, in the view model that it shares with the main screen.
        SubscriptionViewModel subscriptions = new androidx.lifecycle.ViewModelProvider(main).get(SubscriptionViewModel.class);
        java.util.function.Supplier<java.util.List<ProgramsItem>> shown = () -> subscriptions.getLiveData().getValue();
        // It leads with its blank head (the adapter's header row); the program is the row below it.
        assertTrue("the member's subscription", StartedApp.await(() -> shown.get() != null && shown.get().size() == 2
                && "P01".equals(shown.get().get(1).getVodId())));
        androidx.recyclerview.widget.RecyclerView rows = my.getMFragmentSubscription().getBinding().rvMenuMyZennetoSubscriptionList;
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        assertEquals("Laugh Hour", ((app.download.list.SubscriptionAdapter.ProgramViewHolder) rows.findViewHolderForAdapterPosition(1))
                .getBinding().tvMyZennetoSubscriptionContentTitle.getText().toString());
        // The list read before (by the podcast tab) hides the empty notice.
        assertEquals(View.GONE, my.getMFragmentSubscription().getBinding().clMenuMyZennetoSubscriptionListEmpty.getVisibility());
    }

    /** The menu tab, then its My page row. */
    static MenuMyZennetoFragment openMyPage(MainAct main) throws Exception {
        main.findViewById(R.id.menu_layout).performClick();
        assertTrue(StartedApp.await(() -> MainScreens.top(main) instanceof MenuHomeFragment));
        ((MenuHomeFragment) MainScreens.top(main)).getBinding().tvMenuHomeMyZenneto.performClick();
        assertTrue(StartedApp.await(() -> MainScreens.top(main) instanceof MenuMyZennetoFragment));
        return (MenuMyZennetoFragment) MainScreens.top(main);
    }

    static PodCastEpisodeItemModel episode(String id, String title) {
        PodCastEpisodeItemModel episode = new PodCastEpisodeItemModel();
        episode.setEpisodeId(id);
        episode.setVodId(id.substring(0, 3));
        episode.setTitle(title);
        episode.setProgramTitle("Laugh Hour");
        episode.setMedia_url("https://podcast.broadcaster.example/P01/" + id + "/episode.mp3");
        episode.setImageUrl("https://podcast.broadcaster.example/P01/image.png");
        episode.setRegDate("2026-12-03 10:00:00");
        return episode;
    }
}
