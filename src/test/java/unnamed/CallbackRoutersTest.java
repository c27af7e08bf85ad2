package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.SavedStateHandle;
import androidx.test.core.app.ApplicationProvider;
import app.podcast.detail2.PodCastDetailFragment;
import app.podcast2.AppUtilsKt;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.models.podcast.PodCastItemModel;
import com.selrelix.zenneto.ui.activities.PodCastDetailActTest;
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlinx.coroutines.flow.StateFlowKt;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The callback routers as the screens join them: the podcast detail's like state (GuardedCallbackRouter kind 1). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallbackRoutersTest {
    @Rule public final StartedApp app = new StartedApp();

    private final Application context = ApplicationProvider.getApplicationContext();

    /** Likes P01 on the device as the detail's like button does, or takes the like back; true if now liked. */
    private boolean toggleLike() throws InterruptedException {
        PodCastItemModel podcast = new PodCastItemModel();
        podcast.setVodId("P01");
        podcast.setTitle("Laugh Hour");
        BlockingQueue<Boolean> liked = new ArrayBlockingQueue<>(1);
        new PodcastDetailViewModel(new SavedStateHandle()).like(context, podcast, StateFlowKt.MutableStateFlow(false), false,
                result -> { liked.add(result); return Unit.INSTANCE; });
        return Boolean.TRUE.equals(liked.poll(5, TimeUnit.SECONDS));
    }

    /** The likes outlive the test in this JVM (Room's instance): the like is taken back, as a new process would have none. */
    @After
    public void takeTheLikeBack() throws InterruptedException {
        if (AppUtilsKt.isLiked(context, "P01")) toggleLike();
    }

    @Test
    public void podcastLikedBeforeOpensWithItsLikeButtonSelected() throws Exception {
        assertTrue(toggleLike());

        PodCastDetailFragment detail = PodCastDetailActTest.openDetail(app.main(), "P01");
        assertTrue(StartedApp.await(() -> detail.binding != null && detail.binding.podcastDetailAppbarLike.isSelected()));
    }
}
