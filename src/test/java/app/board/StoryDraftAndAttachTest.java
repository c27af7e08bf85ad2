/*
 * Robolectric tests for two parts of writing a story. DraftStore keeps a title and body with
 * surrounding whitespace trimmed, and any new instance on the same Application can read them until
 * clearDraft removes them. AttachManager, built on an AttachmentFileManager, counts already loaded
 * image URLs and newly picked URIs against one cap of ten. Removing a picked file from the temp
 * photos folder also deletes that file.
 */
package app.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A listener story's draft and its attached images, as WriteStoryAct keeps them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoryDraftAndAttachTest {
    @Test
    public void draftIsSavedTrimmedRestoredAndCleared() {
        Application app = ApplicationProvider.getApplicationContext();
        DraftStore store = new DraftStore(app);
        // Both values carry outer whitespace, so the restored "My title" and "the story" show that
        // saving or reading trims them.
        store.saveDraft("  My title ", "the story\n");
        // A second DraftStore on the same context sees the draft, so the draft outlives the
        // instance that wrote it.
        DraftStore restored = new DraftStore(app);
        assertTrue(restored.hasDraft());
        assertEquals("My title", restored.readTitle());
        assertEquals("the story", restored.readDescription());
        restored.clearDraft();
        // A third, fresh instance checks that clearDraft removed the stored draft.
        assertFalse(new DraftStore(app).hasDraft());
    }

    @Test
    public void atMostTenImagesAndRemovingACameraPhotoDeletesItsFile() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AttachmentFileManager files = new AttachmentFileManager(app.getFilesDir(), app.getContentResolver());
        AttachManager attach = new AttachManager(files);
        attach.setLoadedImageUrls(List.of("https://img.example/a.jpg", "https://img.example/b.jpg"));
        // The photo is created inside the temp photos folder so that removing its URI can be
        // checked for file deletion.
        File photo = new File(files.getTempPhotosDir(), "camera.jpg");
        assertTrue(photo.createNewFile());
        List<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(photo));
        for (int i = 0; i < 11; i++) picked.add(Uri.parse("content://media/external/images/" + i));
        // Two loaded URLs plus 11 requested make 13, and 13 - 10 = 3 over the cap.
        assertEquals(3, attach.getExcessCount(11));
        // Of the 12 URIs, 8 fill the remaining 10 - 2 slots, and the camera photo is among them
        // because it is later removed.
        assertEquals(8, attach.addUris(picked).size());
        assertTrue(attach.isMaxReached());
        assertFalse(attach.addUri(Uri.parse("content://media/external/images/99")));
        assertTrue(attach.removeUri(Uri.fromFile(photo)));
        assertFalse(photo.exists());
        // After the removal, 2 loaded plus 8 added minus 1 leaves 9.
        assertEquals(9, attach.getTotalCount());
    }
}
