/*
 * Tests AMLibSurfaceView's GL thread without real EGL by putting a fake helper into the thread's
 * private mEglHelper field through reflection. The fake's first createSurface returns null and
 * every later call returns a proxy GL; its swap succeeds only while a surface exists. The test
 * pauses and resumes the thread, reports the surface created and a window size, then runs one
 * frame with SwapBuffers. It checks that creation ran twice and that the renderer's
 * onSurfaceCreated got the proxy exactly once.
 */
package com.pelbedex.android.ovenplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.SurfaceHolder;
import androidx.test.core.app.ApplicationProvider;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The GL thread's frame: a window surface whose first creation fails is created again before the renderer hears of it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AMLibSurfaceViewTest {
    /** An EGL helper whose first window surface creation fails, as createSurface reports a throw (null). */
    static class FlakyEglHelper extends AMLibSurfaceView.EglHelper {
        /**
         * A proxy whose every method returns null; it is kept so the test can compare identity.
         */
        final GL gl;
        /**
         * Counts createSurface calls, and the test expects two.
         */
        int creations;
        boolean surface;

        FlakyEglHelper(AMLibSurfaceView view) {
            super(view);
            // GL is named too: under the sandbox the proxy of GL10 alone is no GL.
            gl = (GL) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {GL.class, GL10.class}, (p, m, a) -> null);
        }

        /**
         * Starts nothing, since the fake needs no EGL display or context.
         */
        @Override public void start() {}

        @Override public void finish() {
            // Finishing drops the surface, so swap fails until a later creation succeeds.
            surface = false;
        }

        @Override public GL createSurface(SurfaceHolder holder) {
            // First call: creations becomes 1, surface false, null returned. Second call:
            // creations becomes 2, surface true, the proxy returned.
            surface = ++creations > 1;
            return surface ? gl : null;
        }

        @Override public boolean swap() {
            return surface;
        }
    }

    @Test
    public void failedSurfaceCreationIsRetriedBeforeOnSurfaceCreated() throws Exception {
        AMLibSurfaceView view = new AMLibSurfaceView(ApplicationProvider.getApplicationContext());
        List<GL10> created = new ArrayList<>();
        AMLibSurfaceView.Renderer renderer = new AMLibSurfaceView.Renderer() {
            @Override public void onDrawFrame(GL10 gl) {}
            @Override public void onSurfaceChanged(GL10 gl, int width, int height) {}
            @Override public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                created.add(gl);
            }
            @Override public void onSurfaceDestroyed() {}
        };
        AMLibSurfaceView.GLThread thread = new AMLibSurfaceView.GLThread(view, renderer);
        FlakyEglHelper egl = new FlakyEglHelper(view);
        // The field is private, so reflection replaces the helper before any frame runs.
        Field helper = AMLibSurfaceView.GLThread.class.getDeclaredField("mEglHelper");
        helper.setAccessible(true);
        helper.set(thread, egl);
        thread.onPause();
        thread.onResume();
        thread.surfaceCreated();
        thread.onWindowResize(320, 240);

        // A successful swap needs a surface, and only the second creation makes one.
        assertTrue(thread.SwapBuffers());
        assertEquals(2, egl.creations);
        assertEquals(1, created.size());
        // Identity check: the renderer received the very GL that the second creation returned.
        assertSame(egl.gl, created.get(0));
    }
}
