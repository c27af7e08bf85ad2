/*
 * Static wrappers around the companion app, the version and the application's shared objects.
 * Launching tries the companion's intent URI and falls back to its store page through AppInfo; the
 * version is read through AppInfo. The last two getters return the shared objects only when the
 * application is a ZennetoApplication.
 */
package app.playlist;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.viewmodels.HomeViewModel;

import java.net.URISyntaxException;

import app.zenneto.config.ZennetoConstants;
import app.playback.AudioBrowserHelper;

/**
 * App-wide helpers: the SBS Play companion app, the app's version, and the application's shared
 * view model and player connection.
 */
public class AppUtils extends AppStateUtils {

    /** The package named by ZennetoConstants.SBSPLAY_INTENT. */
    public static final String SBS_PLAY_PACKAGE = "kr.co.raltalin.videoplayer";

    /**
     * Presence is judged by a package lookup; a NameNotFoundException means the package is not
     * installed.
     */
    public static boolean isSbsPlayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SBS_PLAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchSbsPlayApp(Context context) {
        try {
            // A URI that fails to parse, or a start that throws (ActivityNotFoundException is a
            // RuntimeException), sends the user to the store page instead.
            Intent intent = Intent.parseUri(ZennetoConstants.SBSPLAY_INTENT, Intent.URI_INTENT_SCHEME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (URISyntaxException | RuntimeException e) {
            goStoreForSbsPlay(context);
        }
    }

    public static void goStoreForSbsPlay(Context context) {
        AppInfo.goMarket(context, SBS_PLAY_PACKAGE);
    }

    public static String getAppVersion(Context context) {
        return AppInfo.getVersionName(context);
    }

    /**
     * Returns null for any other Application type, so callers must check the result.
     */
    public static HomeViewModel getAppViewModel(Application application) {
        return application instanceof ZennetoApplication ? ((ZennetoApplication) application).getAppViewModel() : null;
    }

    public static AudioBrowserHelper getAudioBrowserHelper(Application application) {
        return application instanceof ZennetoApplication ? ((ZennetoApplication) application).getAudioBrowserHelper() : null;
    }
}
