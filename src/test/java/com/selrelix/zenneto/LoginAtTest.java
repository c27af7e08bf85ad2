/*
 * Drives LoginAt through its public id, password and button fields, against the StartedApp server.
 * The first test checks both outcomes in one screen: a refused login shows the server's message in
 * an alert and leaves the screen open, and an accepted one finishes it. The accepted login stores
 * the user id and number, and stores the token encrypted in SecurePreferences. The second test
 * replaces the server's login route to capture the raw query and body of the request, and answers
 * with a refusal.
 */
package com.selrelix.zenneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import androidx.test.core.app.ApplicationProvider;
import app.playback.AudioBrowserHelper;
import app.playlist.ChannelUtils;
import app.playlist.Prefs;
import app.playlist.SecurePreferences;
import app.radio.data.BroadcastStateStore;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The older login: LoginAt sends the id in the login address and the password in the posted form; a refusal shows the
 * server's message, an accepted login stores the token encrypted as the newer login does, for the older comment
 * screens to read.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAtTest {
    @Rule public final StartedApp started = new StartedApp();

    @Test
    public void refusedLoginShowsTheServersMessageAcceptedOneIsStored() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StartTest.prepare(app);
        ((ZennetoApplication) app).setAudioBrowserHelper(AudioBrowserHelper.getInstance(app, ZennetoService.class));
        // The stored id is cleared so the null check after the refusal only reflects this run.
        Prefs.putString("KEY_USER_ID", null, app);
        // As the settings' login button of ZennetoAt opens it.
        LoginAt at = Robolectric.buildActivity(LoginAt.class, new Intent(app, LoginAt.class)).setup().get();
        ScreenCheck.check(at);

        // The server refuses this password, so the screen must show an alert, stay open and store
        // no id.
        login(at, "wrong");
        assertTrue(StartedApp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals("아이디 또는 비밀번호를 확인해 주세요.", message.getText().toString());
        assertFalse(at.isFinishing());
        assertNull(Prefs.getString("KEY_USER_ID", app));

        login(at, "radio1234");
        // A successful login finishes the screen; the await bounds the wait for the server's
        // answer.
        assertTrue(StartedApp.await(at::isFinishing));
        assertEquals("listener1", Prefs.getString("KEY_USER_ID", app));
        assertEquals("10001", Prefs.getString("KEY_USER_NO", app));

        // Stored encrypted as the newer login stores it, and read back as the older comment screens read it (ChannelUtils).
        String token = BroadcastStateStore.Companion.getInstance().getLoginInfoJwt();
        // The token begins with the user number just stored, 10001.
        assertTrue(token, token.startsWith("jwt.10001."));
        String stored = SecurePreferences.getStringValue("zenneto://user/token/jwt/encrypted", app);
        // The raw stored value must not contain the token in plain text.
        assertFalse(stored.contains(token));
        // Decrypting with ChannelUtils, as the older comment screens do, must give back the exact
        // token.
        assertEquals(token, new ChannelUtils().getStringWithCrypto(app, false, stored));
    }

    @Test
    public void theLoginPostsThePasswordInTheBodyNotInTheAddress() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StartTest.prepare(app);
        ((ZennetoApplication) app).setAudioBrowserHelper(AudioBrowserHelper.getInstance(app, ZennetoService.class));
        AtomicReference<String> query = new AtomicReference<>();
        AtomicReference<String> body = new AtomicReference<>();
        // This handler replaces the stub's answer for loginChk.do. It records the raw query and
        // the form body, and returns a refusal so nothing is stored.
        started.server.route("loginChk.do", (exchange, host, path) -> {
            query.set(exchange.getRequestURI().getRawQuery());
            body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            return "{\"loginYn\":\"N\",\"message\":\"refused\"}";
        });
        LoginAt at = Robolectric.buildActivity(LoginAt.class, new Intent(app, LoginAt.class)).setup().get();

        login(at, "radio1234");
        // query is set before body in the handler, so once body is non-null, query is set too.
        assertTrue(StartedApp.await(() -> body.get() != null));
        assertTrue(query.get(), query.get().contains("id=listener1"));
        assertFalse(query.get(), query.get().contains("passwd"));
        assertTrue(body.get(), body.get().contains("passwd=radio1234"));
    }

    private static void login(LoginAt at, String password) {
        // Clearing the latest dialog means any alert found afterwards comes from this attempt
        // alone.
        ShadowAlertDialog.reset();
        at.idInput.setText("listener1");
        at.passwordInput.setText(password);
        at.loginButton.performClick();
    }
}
