package com.selrelix.zenneto.ui.member;

import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.StartedApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import app.playlist.Prefs;
import app.playlist.NetworkUtil;
import app.radio.data.BroadcastStateStore;
import com.selrelix.zenneto.MainScreens;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.activities.MainAct;
import com.selrelix.zenneto.ui.home.HomeFragment;
import com.selrelix.zenneto.ui.menu.MenuHomeFragment;
import com.selrelix.zenneto.ui.menu.MenuSettingFragment;
import com.selrelix.zenneto.ui.menu.profile.MenuProfileFragment;
import com.selrelix.zenneto.ui.menu.profile.ProfileAct;
import com.selrelix.zenneto.ui.member.webkit.WebAct;
import app.base.BaseActivityTest;
import org.robolectric.shadows.ShadowActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Login and attendance: the login screen that the menu's user row opens for a
 * signed-out user, and its server login: a refusal shows the server's message; an accepted login stores the token
 * encrypted, and the automatic login of the next start sends it back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActTest {
    @Rule
    public final StartedApp started = new StartedApp();
    private final Application app = ApplicationProvider.getApplicationContext();

    /** Opens the login screen from the menu's user row. */
    private LoginAct open() throws Exception {
        return open(MainScreens.start(app));
    }

    private LoginAct open(MainAct main) throws Exception {
        MenuHomeFragment home = (MenuHomeFragment) MainScreens.menu(main);
        home.getBinding().clMenuHomeUserInfo.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), opened.getComponent().getClassName());
        LoginAct act = Robolectric.buildActivity(LoginAct.class, opened).setup().get();
        ScreenCheck.check(act);
        return act;
    }

    /** Opens the login screen, types id and password and taps login. */
    private LoginAct login(String id, String password) throws Exception {
        return login(open(), id, password);
    }

    private static LoginAct login(LoginAct act, String id, String password) {
        ((EditText) act.findViewById(R.id.login_input_id)).setText(id);
        ((EditText) act.findViewById(R.id.login_input_pw)).setText(password);
        act.findViewById(R.id.btLogin).performClick();
        return act;
    }

    /**
     * Signs in as a user would on the login screen, the screens' login prompts open: returns once the attendance that
     * follows has closed it. The device's push token is set as the messaging service hands it over (its stand-in gets none).
     */
    public static LoginAct logIn(Application app, String id, String password) throws Exception {
        BroadcastStateStore.Companion.getInstance().setPushtoken("device-1");
        LoginAct act = login(Robolectric.buildActivity(LoginAct.class, new Intent(app, LoginAct.class)).setup().get(), id, password);
        if (!MainScreens.waitFor(act::isFinishing)) throw new AssertionError("the login screen did not close");
        return act;
    }

    /** The login stores the token encrypted, reads it back and closes the screen once attendance is in. */
    @Test
    public void serverLoginStoresTheTokenEncryptedAndGreetsTheMember() throws Exception {
        MainAct main = MainScreens.start(app);
        BroadcastStateStore.Companion.getInstance().setPushtoken("device-1");
        LoginAct act = open(main);
        // The password is hidden as typed; the eye's first tap shows it.
        EditText password = act.findViewById(R.id.login_input_pw);
        assertTrue(password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        act.findViewById(R.id.vShowPw).performClick();
        assertNull(password.getTransformationMethod());
        login(act, "listener1", "radio1234");
        assertTrue("the login screen closes after attendance", MainScreens.waitFor(act::isFinishing));
        BroadcastStateStore store = BroadcastStateStore.Companion.getInstance();
        String token = store.getLoginInfoJwt();
        assertTrue(token, token.startsWith("jwt.10001."));
        String stored = Prefs.getString("zenneto://user/token/jwt/encrypted", app);
        assertFalse(stored.contains(token));
        assertEquals(token, NetworkUtil.getStringWithCrypto(app, false, stored));
        assertEquals("listener1", Prefs.getString("KEY_USER_ID", app));
        assertEquals("10001", Prefs.getString("KEY_USER_NO", app));
        assertEquals("단골 청취자", store.getAttendanceUserInfo().getLevelName());

        // With auto login off (the settings' default) the next start signs the member out.
        MainScreens.start(app);
        assertNull(Prefs.getString("KEY_USER_ID", app));
        assertNull(store.getUserId());
    }

    /**
     * With auto login switched on, the next start signs in with the stored token and attendance, and home and menu show
     * the member; the profile's logout clears them.
     */
    @Test
    public void autoLoginAtTheNextStartSendsTheStoredTokenAndLogoutClearsIt() throws Exception {
        MainAct main = MainScreens.start(app);
        logIn(app, "listener1", "radio1234");
        BroadcastStateStore store = BroadcastStateStore.Companion.getInstance();
        String first = store.getLoginInfoJwt();
        ((MenuHomeFragment) MainScreens.menu(main)).getBinding().tvMenuHomeSetting.performClick();
        MainScreens.idle(300);
        ((MenuSettingFragment) MainScreens.top(main)).getBinding().layoutMenuSettingAutoLogin.swMenuSetting.toggle.performClick();
        store.setAttendanceUserInfo(null);

        MainAct next = MainScreens.start(app);
        assertTrue(MainScreens.waitFor(() -> store.getAttendanceUserInfo() != null));
        assertEquals("listener1", store.getUserId());
        assertTrue("the server took the stored token and issued a new one", store.getLoginInfoJwt().startsWith("jwt.10001.")
                && !store.getLoginInfoJwt().equals(first));
        HomeFragment home = (HomeFragment) next.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        assertEquals("청취자 하나님, 반가워요!", home.getBinding().tvHomeTitle.getText().toString());
        MenuHomeFragment menu = (MenuHomeFragment) MainScreens.menu(next);
        assertEquals("청취자 하나", menu.getBinding().tvMenuHomeName.getText().toString());

        ProfileAct act = openProfile(menu);
        MainScreens.idle(300);
        ((MenuProfileFragment) act.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getBinding().clMenuProfileLogOut.performClick();
        assertNull(store.getUserId());
        assertNull(Prefs.getString("zenneto://user/token/jwt/encrypted", app));
        assertNull(store.getAttendanceUserInfo());
    }

    /** The menu's user row of a signed-in member opens the profile screen. */
    private ProfileAct openProfile(MenuHomeFragment menu) {
        while (shadowOf(app).getNextStartedActivity() != null) { }
        menu.getBinding().clMenuHomeUserInfo.performClick();
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileAct.class.getName(), profile.getComponent().getClassName());
        return Robolectric.buildActivity(ProfileAct.class, profile).setup().get();
    }

    /** Profile: the profile screen shows the member's; a changed character, background and border is saved and shown again. */
    @Test
    public void profileShowsTheMembersAndSavesAChangedLook() throws Exception {
        MainAct main = MainScreens.start(app);
        logIn(app, "listener1", "radio1234");
        MenuHomeFragment menu = (MenuHomeFragment) MainScreens.menu(main);
        ProfileAct act = openProfile(menu);
        MenuProfileFragment profile = (MenuProfileFragment) act.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertTrue(MainScreens.waitFor(() -> profile.getProfile() != null));
        assertEquals("LV2.단골 청취자", profile.getBinding().tvMenuProfileLevel.getText().toString());
        assertEquals("청취자 하나님", profile.getBinding().tvMenuProfileName.getText().toString());
        assertEquals("listener1@example.com", profile.getBinding().tvMenuProfileEmail.getText().toString());
        ScreenCheck.check(act);

        profile.getBinding().ivMenuProfileMore.performClick();
        item(profile.getBinding().rvMenuProfileModifyCharacter, 3).findViewById(R.id.iv_menu_profile_modify_character_item).performClick();
        item(profile.getBinding().rvMenuProfileModifyCharacterBG, 2).findViewById(R.id.v_menu_profile_modify_color_item).performClick();
        item(profile.getBinding().rvMenuProfileModifyCharacterBorder, 1).findViewById(R.id.v_menu_profile_modify_color_item).performClick();
        // LV2 opens the background colours up to the sixth (as the borders): the last one shows its lock.
        assertEquals(android.view.View.VISIBLE, item(profile.getBinding().rvMenuProfileModifyCharacterBG, 7)
                .findViewById(R.id.iv_menu_profile_modify_color_item).getVisibility());
        Object before = profile.getProfile();
        profile.getBinding().tvMenuProfileClose.performClick();
        assertTrue("saved, and the profile read again", MainScreens.waitFor(() -> profile.getProfile() != before));
        assertEquals(java.util.List.of(3, 2, 1), java.util.List.of(profile.getProfile().getCharacter(),
                profile.getProfile().getBackground(), profile.getProfile().getBorder()));
        assertEquals((int) MenuProfileFragment.Companion.getMCharacterList()[3],
                shadowOf(profile.getBinding().ivMenuProfileCharacter.getDrawable()).getCreatedFromResId());
    }

    /** The laid-out row of a list at that position. */
    private static android.view.View item(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The sign-in services are stand-ins that refuse: Kakao's refusal is reported, Google's opens the members' web login. */
    @Test
    public void socialSignInsGoThroughTheirServices() throws Exception {
        LoginAct act = login("", "");
        while (shadowOf(app).getNextStartedActivity() != null) { }
        act.findViewById(R.id.v_kakaotalk).performClick();
        assertTrue(MainScreens.waitFor(() -> MainScreens.messages(act.getSupportFragmentManager()).contains("Kakao login is not available")));
        assertNull(Prefs.getString("KEY_USER_ID", app));

        act.findViewById(R.id.v_google).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString(), web.getDataString().startsWith("https://members.broadcaster.example/login/googleLogin.do?return_url=zenneto%3A%2F%2FcloseToHome"));
    }

    /** The join page, opened in the app's web screen, ends with its close link: with no one signed in the login goes home. */
    @Test
    public void memberPageClosingToHomeGoesBackToTheMainScreen() throws Exception {
        LoginAct act = open();
        act.findViewById(R.id.tv_join).performClick();
        ShadowActivity.IntentForResult page = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(WebAct.class.getName(), page.intent.getComponent().getClassName());
        WebAct web = Robolectric.buildActivity(WebAct.class, page.intent).setup().get();
        assertTrue(BaseActivityTest.follow(web, "zenneto://closeToHome"));
        shadowOf(act).receiveResult(page.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());

        Intent home = shadowOf(act).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
        assertTrue(act.isFinishing());
        assertNull(Prefs.getString("KEY_USER_ID", app));
    }

    /** With "save id" ticked the typed id is kept (even when the password is missing) and offered when the login opens again. */
    @Test
    public void savedIdIsOfferedTheNextTime() throws Exception {
        LoginAct act = open();
        act.findViewById(R.id.saveid_layout).performClick();
        ((EditText) act.findViewById(R.id.login_input_id)).setText("listener1");
        act.findViewById(R.id.btLogin).performClick();

        LoginAct next = Robolectric.buildActivity(LoginAct.class, new Intent(app, LoginAct.class)).setup().get();
        assertEquals("listener1", ((EditText) next.findViewById(R.id.login_input_id)).getText().toString());
    }

    /** Auto login cleared on the login screen: the login request says so. */
    @Test
    public void clearedAutoLoginIsSentWithTheLogin() throws Exception {
        java.util.concurrent.atomic.AtomicReference<String> body = new java.util.concurrent.atomic.AtomicReference<>();
        started.server.route("loginChk.do", (exchange, host, path) -> {
            body.set(new String(exchange.getRequestBody().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            return "{\"loginYn\":\"N\",\"message\":\"refused\"}";
        });
        LoginAct act = open();
        act.findViewById(R.id.autologin_layout).performClick();
        login(act, "listener1", "radio1234");
        assertTrue(MainScreens.waitFor(() -> body.get() != null));
        assertTrue(body.get(), body.get().contains("auto_login=N"));
    }

    @Test
    public void refusedLoginStoresNothingAndStays() throws Exception {
        LoginAct act = login("listener1", "wrong");
        final TextView[] message = new TextView[1];
        assertTrue(MainScreens.waitFor(() -> (message[0] = dialogMessage(act)) != null));
        assertEquals("아이디 또는 비밀번호를 확인해 주세요.", message[0].getText().toString());
        assertFalse(act.isFinishing());
        assertNull(Prefs.getString("KEY_USER_ID", app));
    }

    private static TextView dialogMessage(LoginAct act) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return ((DialogFragment) f).getDialog().findViewById(R.id.dialog_message_text);
            }
        }
        return null;
    }
}
