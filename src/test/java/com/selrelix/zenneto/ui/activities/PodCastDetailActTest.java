/*
 * Opens PodCastDetailAct through openDetail, which calls AppUtilsKt.runPodCastDetailFragment from
 * the started MainAct. openDetail checks that the started intent resolves to PodCastDetailAct,
 * builds that activity and returns its first fragment. Tests read the fragment's binding, page
 * adapter and view model, and reach the episode and reply tabs by their list type through tab and
 * page. Reply menus are driven through menu, which feeds a reply to the view model and confirms a
 * list sheet and a confirm sheet. Signed-in tests log in through LoginActTest.logIn. The @After
 * method clears the user id held by BroadcastStateStore's singleton, and Room calls go through
 * offMain.
 */
package com.selrelix.zenneto.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.popup.ShareBottomSheet;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import app.databinding.PodcastEpisodeItemBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.emoticon.EmoticonPanel;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import app.podcast.detail2.PodCastDetailFragment;
import app.podcast.detail2.PodCastDetailTabFragment;
import app.podcast2.AppUtilsKt;
import app.radio.data.BroadcastStateStore;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel;
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;
import com.selrelix.zenneto.models.podcast.PodCastReplyItemModel;
import com.selrelix.zenneto.ui.menu.mygorealra.room.subscription.SubscriptionDatabase;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The podcast detail, opened with the intent that the app's runPodCastDetailFragment builds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PodCastDetailActTest {
    @Rule public final StartedApp app = new StartedApp();

    /** The detail as a tap on a podcast (section PODCAST) in the started app opens it. */
    public static PodCastDetailFragment openDetail(MainAct main, String vodId) throws Exception {
        Application context = ApplicationProvider.getApplicationContext();
        // The helper only starts the activity; Robolectric records the intent instead of launching
        // it.
        AppUtilsKt.runPodCastDetailFragment(main, vodId, "PODCAST", "1");
        Intent intent = shadowOf(context).getNextStartedActivity();
        // As on a device, the package manager finds the screen that the intent names only where the manifest declares it.
        ResolveInfo screen = context.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("the detail screen is declared", screen);
        // Comparing ComponentNames requires both the package and the class of the resolved
        // activity to match.
        assertEquals(new ComponentName(context, PodCastDetailAct.class), new ComponentName(screen.activityInfo.packageName, screen.activityInfo.name));
        PodCastDetailAct act = Robolectric.buildActivity(PodCastDetailAct.class, intent).setup().get();
        // Lets posted work, such as the fragment commit, run before the fragment list is read.
        StartedApp.idle(100);
        // The detail fragment is taken as the first fragment the activity holds.
        return (PodCastDetailFragment) act.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void detailShowsTheProgramAndItsEpisodesNewestFirst() throws Exception {
        PodCastDetailFragment detail = openDetail(app.main(), "P01");
        assertTrue(StartedApp.await(() -> episodes(detail) != null && episodes(detail).size() == 3));

        assertEquals("Laugh Hour", detail.binding.getInfo().getPodcastTitle());
        // Two pages, the tabs whose lists have the types episode_list and reply_list.
        assertEquals(2, detail.getPageAdapter().getItemCount());
        // E3 first shows the episodes ordered newest first.
        assertEquals("P01_E3", ((PodCastEpisodeItemModel) episodes(detail).get(0)).getEpisodeId());
        ScreenCheck.check(detail.requireActivity());
        // The newest episode's row, under the list's header, shows its date (registered 2026.12.03, a Thursday).
        RecyclerView list = tab(detail, "episode_list").getBinding().podcastDetailItemListContent;
        // Position 0 is the list's header, so the newest episode's row is at 1 and is scrolled to
        // so that it gets bound.
        list.scrollToPosition(1);
        StartedApp.idle(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // the row's presence is checked first.
        assertNotNull("the newest episode's row", holder);
        // DataBindingUtil.getBinding returns the binding attached to the row's root view.
        PodcastEpisodeItemBinding row = DataBindingUtil.getBinding(holder.itemView);
        assertEquals("2026.12.03 THU", row.itemPodcastDetailListDate.getText().toString());
        // ... and its length (1,980,000 ms), under the header that titles the program.
        assertEquals("33MIN", row.itemPodcastDetailListDuration.getText().toString().trim());
        assertEquals("Laugh Hour", detail.binding.podcastDetailAppbarTitle.getText().toString());
        // ... and its views (5,200), named once
        assertEquals("5.2천 views", detail.binding.podcastDetailAppbarTitleSubViewCount.getText().toString());
    }

    @Test
    public void unknownProgramShowsTheErrorAndNoTabs() throws Exception {
        PodCastDetailFragment detail = openDetail(app.main(), "P99");
        // On an unknown program the container gets a single child and the pager gets no pages.
        assertTrue(StartedApp.await(() -> detail.binding.playerContainer.getChildCount() == 1));
        assertEquals(0, detail.getPageAdapter().getItemCount());
    }

    @Test
    public void shareCopiesTheProgramsLink() throws Exception {
        PodCastDetailFragment detail = openDetail(app.main(), "P01");
        assertTrue(StartedApp.await(() -> detail.binding.getInfo() != null));

        detail.binding.podcastDetailTopShare.performClick();
        // The sheet is added through a fragment transaction, so pending work runs before the
        // fragments are searched.
        StartedApp.idle(100);
        ShareBottomSheet sheet = (ShareBottomSheet) detail.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShareBottomSheet).findFirst().get();
        sheet.shareView.findViewById(R.id.btn_share_url).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://web.podcast-share.example/share/episode?v=p01",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @After
    public void signOut() {
        // BroadcastStateStore is a singleton that outlives each test, so the user id set by a test
        // is cleared here and does not carry into the next one.
        BroadcastStateStore.Companion.getInstance().setUserId("");
    }

    /** The reply tab lists a signed-in listener's program replies (signed out it shows only the score row). */
    @Test
    public void replyTabListsTheListenersRepliesNewestFirst() throws Exception {
        MainAct main = app.main();
        // The user id is set on the store directly, without a login.
        BroadcastStateStore.Companion.getInstance().setUserId("listener1");
        PodCastDetailFragment detail = openDetail(main, "P01");
        assertTrue(StartedApp.await(() -> detail.getPageAdapter().getItemCount() == 2));

        // Page 1 is the reply tab; false switches pages at once, with no smooth scroll.
        detail.binding.podcastDetailPager.setCurrentItem(1, false);
        assertTrue("the replies", StartedApp.await(() -> page(detail, "reply_list") != null && page(detail, "reply_list").size() == 2));
        // The first reply in the list is the newest one.
        assertEquals("3화 정말 웃겼어요", ((PodCastReplyItemModel) page(detail, "reply_list").get(0)).getComment());
    }

    /** The reply input's emoticon button opens the panel with the server's emoticons; a pick shows in the preview. */
    @Test
    public void replyInputsEmoticonPanelShowsTheServersEmoticons() throws Exception {
        PodCastDetailFragment detail = openDetail(app.main(), "P01");
        assertTrue(StartedApp.await(() -> detail.getPageAdapter().getItemCount() == 2));
        detail.binding.podcastDetailPager.setCurrentItem(1, false);
        assertTrue(StartedApp.await(() -> tab(detail, "reply_list") != null));
        PodCastDetailTabFragment replies = tab(detail, "reply_list");

        replies.getBinding().podcastDetailBottomInputEmoji.performClick();
        assertTrue(replies.getEmoticonPopup().isShowing());
        // The emoticon panel is the content of the most recent popup window the application shadow
        // recorded.
        EmoticonPanel panel = (EmoticonPanel) shadowOf(detail.requireActivity().getApplication()).getLatestPopupWindow().getContentView();
        // The panel fills its groups and items once the server's emoticon list arrives, so their
        // sizes are polled.
        assertTrue("the emoticon list arrives", StartedApp.await(() -> panel.groups.size() == 2 && panel.items.size() == 3));
        RecyclerView grid = panel.itemRecycler;
        // The grid is measured and laid out by hand at 1080 by 1000 so that its view holders
        // exist; without a layout, findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1000);
        // Position 1 is the grid's second emoticon.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gonggam_emoticon_item).performClick();
        assertEquals("박수", panel.getmCurrentEmoticon().getTitle());
        // A visible first child in the preview container shows that the pick reached the reply
        // input.
        assertEquals(View.VISIBLE, replies.getBinding().podcastDetailBottomEmojiPreviewContainer.getChildAt(0).getVisibility());
    }

    /** The app bar's like takes a signed-out listener's like (the program's count one up); its subscribe asks them to log in. */
    @Test
    public void likeCountsAndSubscribeSendsASignedOutUserToTheLogin() throws Exception {
        PodCastDetailFragment detail = openDetail(app.main(), "P03");
        assertTrue(StartedApp.await(() -> detail.binding.getInfo() != null));
        // The like count is read before the tap so the increase can be checked.
        long likes = detail.binding.getInfo().getLike_cnt();

        detail.binding.podcastDetailAppbarLike.performClick();
        assertTrue("liked", StartedApp.await(() -> detail.binding.podcastDetailAppbarLike.isSelected()));
        assertEquals(likes + 1, detail.binding.getInfo().getLike_cnt());

        Application context = ApplicationProvider.getApplicationContext();
        // Drains every started activity recorded so far, so the next read returns the one the
        // subscribe tap starts.
        while (shadowOf(context).getNextStartedActivity() != null) { }
        detail.binding.podcastDetailAppbarSubscription.performClick();
        StartedApp.idle(100);
        assertEquals(com.selrelix.zenneto.ui.member.LoginAct.class.getName(),
                shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }

    /** A signed-in member's bell on a broadcast program's detail sets the program's alert on the server, and removes it. */
    @Test
    public void bellSetsAndRemovesTheSignedInMembersAlert() throws Exception {
        MainAct main = app.main();
        com.selrelix.zenneto.ui.member.LoginActTest.logIn(main.getApplication(), "listener1", "radio1234");
        // This call uses the section "R" instead of PODCAST and builds the activity from the
        // intent without openDetail's resolve check.
        AppUtilsKt.runPodCastDetailFragment(main, "P01", "R", "1");
        PodCastDetailAct act = Robolectric.buildActivity(PodCastDetailAct.class,
                shadowOf(main.getApplication()).getNextStartedActivity()).setup().get();
        View bell = act.findViewById(R.id.program_detail_top_bell);
        // The bell's tag carries its alert state; this first wait covers the initial read from the
        // server.
        assertTrue("the alert read", StartedApp.await(() -> "canceled notification".equals(bell.getTag())));

        bell.performClick();
        assertTrue("the alert set", StartedApp.await(() -> "notified".equals(bell.getTag())));
        bell.performClick();
        // A second tap flips the tag back once the removal is done.
        assertTrue("the alert removed", StartedApp.await(() -> "canceled notification".equals(bell.getTag())));
    }

    /** A signed-in member's reply, sent from the detail's input, is first in the program's replies when the detail opens again. */
    @Test
    public void sentReplyIsFirstInTheReplies() throws Exception {
        MainAct main = app.main();
        com.selrelix.zenneto.ui.member.LoginActTest.logIn(main.getApplication(), "listener1", "radio1234");
        PodCastDetailFragment detail = openDetail(main, "P01");
        assertTrue(StartedApp.await(() -> detail.binding.getInfo() != null));
        detail.binding.podcastDetailBottomInput.setText("오늘도 잘 들었어요");
        detail.binding.podcastDetailBottomInputSend.performClick();
        // Gives the send request time to finish before the detail is opened again.
        StartedApp.idle(200);

        // Reopening loads the replies again, so the sent reply has to come back from the server at
        // the head of the list.
        PodCastDetailFragment again = openDetail(main, "P01");
        assertTrue(StartedApp.await(() -> again.getPageAdapter().getItemCount() == 2));
        again.binding.podcastDetailPager.setCurrentItem(1, false);
        assertTrue("the reply", StartedApp.await(() -> page(again, "reply_list") != null && page(again, "reply_list").size() == 3));
        PodCastReplyItemModel reply = (PodCastReplyItemModel) page(again, "reply_list").get(0);
        assertEquals("오늘도 잘 들었어요", reply.getComment());
        assertEquals("listener1", reply.getRegId());
    }

    /** A signed-in member's score, confirmed in the dialog, reaches the server and comes back as theirs in the program's average. */
    @Test
    public void ownScoreIsSentAndShownBack() throws Exception {
        MainAct main = app.main();
        com.selrelix.zenneto.ui.member.LoginActTest.logIn(main.getApplication(), "listener1", "radio1234");
        PodCastDetailFragment detail = openDetail(main, "P01");
        assertTrue(StartedApp.await(() -> detail.getPageAdapter().getItemCount() == 2));
        detail.binding.podcastDetailPager.setCurrentItem(1, false);
        assertTrue(StartedApp.await(() -> tab(detail, "reply_list") != null));

        // The score bar's touch ends with this score (ReplyUserRatingListener); the dialog asks to confirm it.
        detail.getViewModel().getPodcastDetailReplyUserRating().setValue(3);
        // Awaited until StartedApp.answer, given the OK button's id, reports true, which covers
        // the delay before the dialog appears.
        assertTrue(StartedApp.await(() -> StartedApp.answer(detail.getChildFragmentManager(), R.id.dialog_ok_cancel_layout_ok_button)));
        assertTrue("the member's score", StartedApp.await(() -> detail.getViewModel().getPodcastReplyReviewScoreModel().getValue() != null
                && ((com.selrelix.zenneto.models.podcast.PodCastReplyReviewScoreUserModel) detail.getViewModel().getPodcastReplyReviewScoreModel().getValue()).getScore() == 3f));
    }

    /** A signed-in member blocks a reply's author from the reply's menu (the author's replies marked blocked) or reports one. */
    @Test
    public void blockMarksTheAuthorsRepliesAndReportIsConfirmed() throws Exception {
        MainAct main = app.main();
        com.selrelix.zenneto.ui.member.LoginActTest.logIn(main.getApplication(), "listener1", "radio1234");
        PodCastDetailFragment detail = openDetail(main, "P01");
        assertTrue(StartedApp.await(() -> detail.getPageAdapter().getItemCount() == 2));
        detail.binding.podcastDetailPager.setCurrentItem(1, false);
        assertTrue(StartedApp.await(() -> page(detail, "reply_list") != null && page(detail, "reply_list").size() == 2));
        PodCastReplyItemModel reply = (PodCastReplyItemModel) page(detail, "reply_list").get(0);

        // In the reply's list sheet, pick 1 blocks the author and pick 0 reports the reply.
        menu(detail, reply, 1);
        assertTrue("blocked", StartedApp.await(() -> "Y".equals(reply.getBlocked())));
        // A report on another listener's reply is confirmed to the member, and the server has it as reported.
        menu(detail, (PodCastReplyItemModel) page(detail, "reply_list").get(1), 0);
        // The confirmation is a fragment tagged SimpleMessage in the detail's child fragment
        // manager.
        assertTrue("reported", StartedApp.await(() -> detail.getChildFragmentManager().findFragmentByTag("SimpleMessage") != null));
        // The detail is opened again so the reported flag comes from the server, not from the
        // reply object changed locally.
        PodCastDetailFragment again = openDetail(main, "P01");
        assertTrue(StartedApp.await(() -> again.getPageAdapter().getItemCount() == 2));
        again.binding.podcastDetailPager.setCurrentItem(1, false);
        assertTrue("the report reached the server", StartedApp.await(() -> page(again, "reply_list") != null && page(again, "reply_list").size() == 2
                && "Y".equals(((PodCastReplyItemModel) page(again, "reply_list").get(1)).getReported())));
    }

    /** A signed-in member's subscribe on the detail keeps the program among the device's subscriptions. */
    @Test
    public void subscribeKeepsTheProgramOnTheDevice() throws Exception {
        MainAct main = app.main();
        com.selrelix.zenneto.ui.member.LoginActTest.logIn(main.getApplication(), "listener1", "radio1234");
        // The database outlives earlier tests in this JVM: none of its subscriptions stays.
        offMain(() -> {
            // Room refuses the main thread, so the tables are cleared off it; the Callable returns
            // null because the clear has no result.
            SubscriptionDatabase.Companion.getInstance(main).clearAllTables();
            return null;
        });
        PodCastDetailFragment detail = openDetail(main, "P01");
        assertTrue(StartedApp.await(() -> detail.binding.getInfo() != null));

        detail.binding.podcastDetailAppbarSubscription.performClick();
        assertTrue("subscribed", StartedApp.await(() -> detail.binding.podcastDetailAppbarSubscription.isSelected()));
        // Each poll queries the subscription table off the main thread.
        assertTrue("kept on the device", StartedApp.await(() -> offMain(() -> SubscriptionDatabase.Companion.getInstance(main).subscriptionDB().isSubscription("P01"))));
    }

    /** Unblocking one author leaves the replies of the member's other blocked authors marked blocked. */
    @Test
    public void unblockKeepsTheOtherBlockedAuthorsRepliesMarked() throws Exception {
        MainAct main = app.main();
        com.selrelix.zenneto.ui.member.LoginActTest.logIn(main.getApplication(), "listener1", "radio1234");
        PodCastDetailFragment detail = openDetail(main, "P01");
        assertTrue(StartedApp.await(() -> detail.getPageAdapter().getItemCount() == 2));
        detail.binding.podcastDetailPager.setCurrentItem(1, false);
        assertTrue(StartedApp.await(() -> page(detail, "reply_list") != null && page(detail, "reply_list").size() == 2));
        PodCastReplyItemModel kept = (PodCastReplyItemModel) page(detail, "reply_list").get(0);
        PodCastReplyItemModel freed = (PodCastReplyItemModel) page(detail, "reply_list").get(1);
        menu(detail, kept, 1);
        assertTrue("blocked", StartedApp.await(() -> "Y".equals(kept.getBlocked())));
        // Both authors are blocked first, so unblocking one can be checked against the other.
        menu(detail, freed, 1);
        assertTrue("blocked", StartedApp.await(() -> "Y".equals(freed.getBlocked())));

        // A blocked reply's menu only offers to unblock its author.
        detail.getViewModel().getPodcastReplyBlockClickData().setValue(freed);
        StartedApp.idle(100);
        ((ads.popup.ConfirmBottomSheet) detail.getChildFragmentManager().findFragmentByTag("ConfirmBottomSheet")).onPositiveClicked(null);
        // Unblocking clears the blocked mark to null rather than setting another value.
        assertTrue("unblocked", StartedApp.await(() -> freed.getBlocked() == null));
        // The other author's reply keeps its mark.
        assertEquals("Y", kept.getBlocked());
    }

    /** Room refuses the main thread. */
    private static <T> T offMain(java.util.concurrent.Callable<T> work) {
        // A new single-thread executor per call; get blocks until the work ends and returns its
        // result.
        java.util.concurrent.ExecutorService thread = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            return thread.submit(work).get();
        } catch (Exception e) {
            // Any failure, including an ExecutionException from the work, becomes an
            // AssertionError so the calling test fails.
            throw new AssertionError(e);
        } finally {
            // The executor is shut down even on failure, so its thread does not outlive the call.
            thread.shutdown();
        }
    }

    /** The reply row's menu (PodCastReplyClickListener), its sheet's pick and the confirming sheet's OK. */
    private static void menu(PodCastDetailFragment detail, PodCastReplyItemModel reply, int pick) throws Exception {
        // Setting the view model's reply stands in for the menu tap on the row and opens the list
        // sheet.
        detail.getViewModel().getPodcastReplyBlockClickData().setValue(reply);
        StartedApp.idle(100);
        ((ads.popup.ListSheetDialog) detail.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ads.popup.ListSheetDialog).reduce((a, b) -> b).get()).onPositiveClicked(pick);
        StartedApp.idle(100);
        ((ads.popup.ConfirmBottomSheet) detail.getChildFragmentManager().findFragmentByTag("ConfirmBottomSheet")).onPositiveClicked(null);
    }

    static List<IPodCastDetailListItemModel> episodes(PodCastDetailFragment detail) {
        return page(detail, "episode_list");
    }

    /** The rows of the detail's tab of that type. */
    static List<IPodCastDetailListItemModel> page(PodCastDetailFragment detail, String type) {
        PodCastDetailTabFragment tab = tab(detail, type);
        // Null while the tab does not exist yet, so callers that poll can retry; otherwise the
        // adapter's current list.
        return tab == null ? null : tab.listAdapter().getCurrentList();
    }

    /**
     * Scans the detail's child fragments for the tab whose adapter has the given type, skipping
     * tabs whose adapter is not yet set; returns null when none matches.
     */
    static PodCastDetailTabFragment tab(PodCastDetailFragment detail, String type) {
        for (Fragment page : detail.getChildFragmentManager().getFragments()) {
            if (page instanceof PodCastDetailTabFragment && ((PodCastDetailTabFragment) page).listAdapter() != null
                    && type.equals(((PodCastDetailTabFragment) page).listAdapter().getType())) {
                return (PodCastDetailTabFragment) page;
            }
        }
        return null;
    }
}
