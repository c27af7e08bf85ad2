package com.selrelix.zenneto;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resources that aapt compiles reach the app under Robolectric, by the ids that R gives them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {
    @Test
    public void appResourcesAndLibraryResourcesResolveFromTheApk() {
        Application app = ApplicationProvider.getApplicationContext();
        assertEquals("Zenneto", app.getString(R.string.app_name));
        assertEquals(app.getResources().getIdentifier("abc_action_bar_title_item", "layout", app.getPackageName()),
                androidx.appcompat.R.layout.abc_action_bar_title_item);
    }
}
