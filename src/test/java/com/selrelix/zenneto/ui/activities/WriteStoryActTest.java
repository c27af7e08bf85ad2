/*
 * Exercises WriteStoryAct, the story editor, inside the app started by the StartedApp rule,
 * against the test server's board routes, whose posts sit in BoardRoutes.POSTS keyed by post
 * number. Each test builds the editor from an intent carrying either a board code, for a new
 * story, or a BoardPost, for an edit. It then drives the editor's views and polls with await until
 * the post reaches POSTS and the screen finishes with RESULT_OK. Attachments go through a
 * ListSheetDialog whose rows are laid out by hand, followed by a result delivered to the intent
 * the activity started. Drafts are checked by destroying one editor and building a second from the
 * same intent.
 */
package com.selrelix.zenneto.ui.activities;

import static com.selrelix.zenneto.StartedApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import ads.popup.ListSheetDialog;
import app.board.ImageViewerDialog;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.StartedApp;
import java.io.File;
import java.nio.file.Files;
import com.selrelix.zenneto.ui.member.LoginActTest;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import com.selrelix.zenneto.models.podcast.BoardPost;
import server.BoardRoutes;

/** A listener story written with a title, text and a picked image, uploaded and posted; a story edited. */
@RunWith(RobolectricTestRunner.class)
public class WriteStoryActTest {
    /**
     * Although the field is named app, it holds the StartedApp rule; app.main() gives the main
     * screen each editor is started from.
     */
    @Rule
    public final StartedApp app = new StartedApp();

    @Test
    public void storyWithImageIsUploadedAndPosted() throws Exception {
        MainAct main = app.main();
        // Signing in first makes the post carry the member's writer number, which is checked at
        // the end.
        LoginActTest.logIn(main.getApplication(), "listener1", "radio1234");
        // As the program detail's "write" opens the screen, in the running app.
        Intent intent = new Intent(main, WriteStoryAct.class).putExtra("boardCode", "story");
        // A new story needs only the board code, and the editor posts under it.
        WriteStoryAct act = Robolectric.buildActivity(WriteStoryAct.class, intent).setup().get();
        act.binding.etTitle.setText("첫 사연");
        act.binding.etDesc.setText("라디오를 듣다가 적어 봅니다.");

        act.binding.addAttachLayout.performClick();
        StartedApp.idle(100);
        // The attach sheet is a fragment added to the activity's manager; get() fails the test if
        // the sheet was not shown.
        ListSheetDialog sheet = (ListSheetDialog) act.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ListSheetDialog).findFirst().get();
        RecyclerView rows = sheet.list.findViewById(R.id.recycler_view);
        // The sheet's list is never laid out in the test window, so it is measured at 1080 px wide
        // and at most 1920 px tall and laid out by hand. Without this the list has no child rows
        // to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        // Row 0 picks an existing image and starts a picker for a result.
        rows.getChildAt(0).performClick();
        StartedApp.idle(100);
        // The photo picker answers with one image.
        File photo = new File(act.getCacheDir(), "photo.jpg");
        // The file only needs to exist, so it holds 1234 zero bytes rather than a real JPEG.
        Files.write(photo.toPath(), new byte[1234]);
        Intent picker = shadowOf(act).getNextStartedActivityForResult().intent;
        // The result is delivered for the exact intent the activity started, so Robolectric routes
        // it back to that request.
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, act.attachmentManager.getCount());
        com.selrelix.zenneto.ScreenCheck.check(act);
        // Its thumbnail's expand button opens the image viewer on it; the viewer's close button closes it.
        View thumb = act.binding.attachLayout.getChildAt(act.binding.attachLayout.getChildCount() - 1);
        assertTrue(thumb instanceof app.board.AttachView);
        thumb.findViewById(R.id.mini_player_container).performClick();
        // The viewer is shown through a fragment transaction; running pending transactions makes
        // it findable by its tag right away.
        act.getSupportFragmentManager().executePendingTransactions();
        ImageViewerDialog viewer = (ImageViewerDialog) act.getSupportFragmentManager().findFragmentByTag("ImageViewerDialog");
        assertEquals(Uri.fromFile(photo), viewer.requireArguments().getParcelable("image_uri"));
        com.selrelix.zenneto.ScreenCheck.check(viewer.getDialog());
        viewer.requireView().findViewById(R.id.btn_close).performClick();
        StartedApp.idle(100);
        // A null lookup by tag shows that the close button dismissed the viewer.
        assertEquals(null, act.getSupportFragmentManager().findFragmentByTag("ImageViewerDialog"));

        act.binding.tvRegister.performClick();
        // Uploading and posting do not finish within the click, so await polls until post number 1
        // appears; the test expects this first post to get number 1.
        assertTrue("the story is posted", await(() -> BoardRoutes.POSTS.containsKey(1)));
        assertTrue("the screen closes", await(act::isFinishing));
        assertEquals("the caller's list refreshes", Activity.RESULT_OK, shadowOf(act).getResultCode());
        // After a successful post the saved draft is removed, so reopening the editor would not
        // offer it.
        assertFalse("the posted story's draft is gone", act.draftManager.hasDraft());
        ObjectNode post = BoardRoutes.POSTS.get(1);
        assertEquals("첫 사연", post.path("title").asText());
        assertEquals("story", post.path("board_code").asText());
        assertEquals(1, post.path("url").size());
        // The stored URL is the one the upload route returned, and only its prefix is fixed.
        assertTrue(post.path("url").get(0).asText().startsWith("https://api.board.broadcaster.example/board/images/"));
        // The writer is the signed-in member's number, not the login id.
        assertEquals("the signed-in member wrote it", "10001", post.path("writer").asText());
    }

    @Test
    public void ownStoryIsLoadedEditedAndSaved() throws Exception {
        MainAct main = app.main();
        LoginActTest.logIn(main.getApplication(), "listener1", "radio1234");
        // A story the listener posted earlier, with one image, on the board.
        String image = "https://api.board.broadcaster.example/board/images/1_a.jpg";
        // The story's content and image exist only in the server's copy, because the BoardPost
        // handed to the editor carries neither. The editor must therefore fetch them by number 7.
        ObjectNode stored = new com.fasterxml.jackson.databind.ObjectMapper().createObjectNode().put("no", 7).put("board_code", "story").put("title", "지난 사연")
                .put("content", "예전 내용").put("device_type", "M").put("writer", "10001");
        stored.putArray("url").add(image);
        BoardRoutes.POSTS.put(7, stored);
        // As the program detail's story menu ("수정") opens it.
        BoardPost post = new BoardPost(7, "story", "0", "지난 사연", "M", "listener1", "2026-12-14 10:00:00", null, null, null, false);
        Intent intent = new Intent(main, WriteStoryAct.class).putExtra("post", post).putExtra("IS_NOTICE", false);
        WriteStoryAct act = Robolectric.buildActivity(WriteStoryAct.class, intent).setup().get();
        // The text arrives asynchronously, so await polls for it; trim ignores any surrounding
        // whitespace.
        assertTrue("the story's text arrives", await(() -> "예전 내용".equals(act.binding.etDesc.getText().toString().trim())));
        assertEquals("지난 사연", act.binding.etTitle.getText().toString());
        // An existing story opens read-only, and the modify button below asks for confirmation
        // before enabling editing.
        assertFalse("read-only until edited", act.binding.etDesc.isEnabled());

        act.binding.tvModiify.performClick();
        StartedApp.idle(100);
        // answer presses the confirm dialog's OK button, and the assert fails if no such dialog
        // was answered.
        assertTrue(StartedApp.answer(act.getSupportFragmentManager(), R.id.dialog_ok_cancel_layout_ok_button));
        assertTrue(act.binding.etDesc.isEnabled());
        act.binding.etDesc.setText("고친 내용");
        act.binding.tvRegister.performClick();
        assertTrue("the edit is saved", await(() -> "고친 내용".equals(BoardRoutes.POSTS.get(7).path("content").asText())));
        assertTrue("the screen closes", await(act::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // Editing only the text leaves the image URL and the title that the server already held.
        assertEquals("the story keeps its image", image, BoardRoutes.POSTS.get(7).path("url").get(0).asText());
        assertEquals("지난 사연", BoardRoutes.POSTS.get(7).path("title").asText());
    }

    @Test
    public void unfinishedStoryIsOfferedAgainAsADraft() throws Exception {
        Intent intent = new Intent(app.main(), WriteStoryAct.class).putExtra("boardCode", "story");
        ActivityController<WriteStoryAct> first = Robolectric.buildActivity(WriteStoryAct.class, intent).setup();
        first.get().binding.etTitle.setText("쓰다 만 사연");
        first.get().binding.etDesc.setText("여기까지\n썼어요");
        // The first editor is torn down through pause, stop and destroy with text typed but never
        // posted, so the draft must outlive the activity.
        first.pause().stop().destroy();

        // A second editor built from the same board-code intent offers the draft in a confirm
        // dialog. Answering OK restores both fields, including the newline.
        WriteStoryAct again = Robolectric.buildActivity(WriteStoryAct.class, intent).setup().get();
        StartedApp.idle(100);
        assertTrue("the draft is offered", StartedApp.answer(again.getSupportFragmentManager(), R.id.dialog_ok_cancel_layout_ok_button));
        assertEquals("쓰다 만 사연", again.binding.etTitle.getText().toString());
        assertEquals("여기까지\n썼어요", again.binding.etDesc.getText().toString());
    }

    @Test
    public void cameraRowStartsTheCameraOnAContentUriOfItsPhotoFile() throws Exception {
        Intent intent = new Intent(app.main(), WriteStoryAct.class).putExtra("boardCode", "story");
        WriteStoryAct act = Robolectric.buildActivity(WriteStoryAct.class, intent).setup().get();
        // The attach sheet's second row takes a photo.
        act.binding.addAttachLayout.performClick();
        StartedApp.idle(100);
        ListSheetDialog sheet = (ListSheetDialog) act.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ListSheetDialog).findFirst().get();
        RecyclerView rows = sheet.list.findViewById(R.id.recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        // Row 1 of the same sheet takes a new photo instead of picking an existing one.
        rows.getChildAt(1).performClick();
        StartedApp.idle(100);
        // The camera gets the photo file as a content URI of the app's FileProvider.
        Uri output = shadowOf(act).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.selrelix.zenneto.fileprovider", output.getAuthority());
    }
}
