/*
 * Reads facts about the device, its display and the installed app, and converts between dp and
 * pixels using the display density. The plain screen sizes come from the resources' display
 * metrics, while the "real" sizes read the whole default display through the window manager. Most
 * lookups are wrapped in runCatching, so an exception becomes a null result. The dp and pixel
 * conversions, the plain screen sizes, setRequestedOrientation and getApplicationInfo are not
 * wrapped, so their exceptions reach the caller.
 */
package app.concurrent

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Reads facts about the device, the display and the installed app. A value that the system can't
 * give comes back null.
 */
object DeviceInfo {

    @JvmStatic
    fun dpToPixels(context: Context, dp: Int): Int = dpToPixels(context, dp.toFloat())

    @JvmStatic
    fun dpToPixels(context: Context, dp: Double): Int = dpToPixels(context, dp.toFloat())

    /**
     * Every dp overload ends here, so Int and Double input is first turned into a Float. The
     * product is rounded to the nearest pixel: at density 2.75, 10 dp gives 27.5, which rounds to
     * 28.
     */
    @JvmStatic
    fun dpToPixels(context: Context, dp: Float): Int = dpToPixelsAsFloat(context, dp).roundToInt()

    @JvmStatic
    fun dpToPixelsAsFloat(context: Context, dp: Int): Float = dpToPixelsAsFloat(context, dp.toFloat())

    @JvmStatic
    fun dpToPixelsAsFloat(context: Context, dp: Float): Float = dp * density(context)

    @JvmStatic
    fun pixelsToDpAsFloat(context: Context, pixels: Int): Float = pixelsToDpAsFloat(context, pixels.toFloat())

    @JvmStatic
    fun pixelsToDpAsFloat(context: Context, pixels: Float): Float = pixels / density(context)

    private fun density(context: Context): Float = context.resources.displayMetrics.density

    /**
     * This is the only density read that gives null instead of throwing when the resources can't
     * be reached.
     */
    @JvmStatic
    fun getDisplayMetricsDensity(context: Context): Float? = runCatching { density(context) }.getOrNull()

    @JvmStatic
    fun getScreenWidthInPixels(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeightInPixels(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * Returns the width in dp, not pixels: 1080 px at density 2.75 is about 392.7, which rounds to
     * 393.
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int =
        pixelsToDpAsFloat(context, getScreenWidthInPixels(context)).roundToInt()

    @JvmStatic
    fun getScreenHeight(context: Context): Int =
        pixelsToDpAsFloat(context, getScreenHeightInPixels(context)).roundToInt()

    /**
     * getRealMetrics fills in the full display size, system bars included, so it can be larger
     * than the displayMetrics size used above. A missing or failing window manager makes the
     * result null.
     */
    private fun realMetrics(context: Context): DisplayMetrics? = runCatching {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
        metrics
    }.getOrNull()

    @JvmStatic
    fun getRealScreenWidthInPixels(context: Context): Int? = realMetrics(context)?.widthPixels

    @JvmStatic
    fun getRealScreenHeightInPixels(context: Context): Int? = realMetrics(context)?.heightPixels

    @JvmStatic
    fun getRealScreenWidth(context: Context): Int? =
        getRealScreenWidthInPixels(context)?.let { pixelsToDpAsFloat(context, it).roundToInt() }

    @JvmStatic
    fun getRealScreenHeight(context: Context): Int? =
        getRealScreenHeightInPixels(context)?.let { pixelsToDpAsFloat(context, it).roundToInt() }

    /**
     * The value is one of Configuration's ORIENTATION_ constants.
     */
    @JvmStatic
    fun getOrientation(context: Context): Int? = runCatching { context.resources.configuration.orientation }.getOrNull()

    @JvmStatic
    fun getRotation(context: Context): Int? = runCatching {
        @Suppress("DEPRECATION")
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
    }.getOrNull()

    @JvmStatic
    fun setRequestedOrientation(activity: Activity, orientation: Int) {
        activity.requestedOrientation = orientation
    }

    @JvmStatic
    fun getLocale(context: Context): Locale? = runCatching {
        // The first locale in the list is taken as the current one. An empty list gives null, and
        // then getLanguage and getCountry are null too.
        val locales = context.resources.configuration.locales
        if (locales.isEmpty) null else locales[0]
    }.getOrNull()

    @JvmStatic
    fun getLanguage(context: Context): String? = getLocale(context)?.language

    @JvmStatic
    fun getCountry(context: Context): String? = getLocale(context)?.country

    @JvmStatic
    fun getConnectivityManager(context: Context): ConnectivityManager? =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    @JvmStatic
    fun getNetworkCarrierName(context: Context): String? = runCatching {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName
    }.getOrNull()

    /** The last known position from any enabled provider; null without a location permission. */
    @JvmStatic
    fun getLocation(context: Context): Location? = runCatching {
        // runCatching is inline, so this return leaves getLocation at once with null when there is
        // no location service.
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return null
        // Only enabled providers are asked. A provider whose lookup throws, for example for lack
        // of permission, is skipped rather than failing the whole call. The fix with the latest
        // time wins, and no fix at all gives null.
        manager.getProviders(true).asSequence()
            .mapNotNull { provider -> runCatching { manager.getLastKnownLocation(provider) }.getOrNull() }
            .maxByOrNull { it.time }
    }.getOrNull()

    @JvmStatic
    fun getMemoryInfo(context: Context): ActivityManager.MemoryInfo? = runCatching {
        // The cast is not a safe cast, so a missing service throws inside runCatching and the
        // result is null.
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        ActivityManager.MemoryInfo().also { manager.getMemoryInfo(it) }
    }.getOrNull()

    @JvmStatic
    fun getPackageInfo(context: Context): PackageInfo? = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0)
    }.getOrNull()

    /**
     * Unlike the other package reads, this has no runCatching, so
     * PackageManager.NameNotFoundException reaches the caller.
     */
    @JvmStatic
    fun getApplicationInfo(context: Context, flags: Int): ApplicationInfo =
        context.packageManager.getApplicationInfo(context.packageName, flags)

    @JvmStatic
    fun getApplicationName(context: Context): String? = runCatching {
        context.applicationInfo.loadLabel(context.packageManager).toString()
    }.getOrNull()

    @JvmStatic
    fun getInstallerPackageName(context: Context): String? = runCatching {
        // Null when the package manager knows no installer or the call throws.
        @Suppress("DEPRECATION")
        context.packageManager.getInstallerPackageName(context.packageName)
    }.getOrNull()

    /**
     * A string heuristic: true as soon as any one of the fingerprint, model, product or hardware
     * checks matches. A device whose build strings happen to match also counts as an emulator.
     */
    @JvmStatic
    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.PRODUCT.contains("sdk") || Build.HARDWARE.contains("goldfish") ||
            Build.HARDWARE.contains("ranchu")
}
