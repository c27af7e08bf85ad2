package com.selrelix.zenneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import app.playback.AudioBrowserHelper;
import app.playlist.Prefs;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The older login (issue 9): LoginAt sends id and password in the login address; a refusal shows the server's
 * message, an accepted login is stored up to the member's id and number (the token's encryption needs the native
 * cryptor-lib, which is not in the project).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAtTest {
    @Rule public final StartedApp started = new StartedApp();

    @Test
    public void refusedLoginShowsTheServersMessageAcceptedOneIsStored() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StartTest.prepare(app);
        ((ZennetoApplication) app).setAudioBrowserHelper(AudioBrowserHelper.getInstance(app, ZennetoService.class));
        Prefs.putString("KEY_USER_ID", null, app);
        // As the settings' login button of ZennetoAt opens it.
        LoginAt at = Robolectric.buildActivity(LoginAt.class, new Intent(app, LoginAt.class)).setup().get();
        ScreenCheck.check(at);

        login(at, "wrong");
        assertTrue(StartedApp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals("아이디 또는 비밀번호를 확인해 주세요.", message.getText().toString());
        assertFalse(at.isFinishing());
        assertNull(Prefs.getString("KEY_USER_ID", app));

        login(at, "radio1234");
        try {
            StartedApp.await(() -> "listener1".equals(Prefs.getString("KEY_USER_ID", app)));
        } catch (LinkageError nativeKeys) {
            // CryptorUtil's native key library (cryptor-lib) is not in the project: the token is not encrypted here.
        }
        assertEquals("listener1", Prefs.getString("KEY_USER_ID", app));
        assertEquals("10001", Prefs.getString("KEY_USER_NO", app));
    }

    private static void login(LoginAt at, String password) {
        ShadowAlertDialog.reset();
        at.idInput.setText("listener1");
        at.passwordInput.setText(password);
        at.loginButton.performClick();
    }
}
