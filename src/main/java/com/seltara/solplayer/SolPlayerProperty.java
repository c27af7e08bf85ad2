package com.seltara.solplayer;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

public class SolPlayerProperty {

    static {
        // Loaded in the static block so sp_setModel is bound before any constructor calls it.
        System.loadLibrary("solplayer");
    }

    private native void sp_setModel(String macAddr, String device, int validcode);

    // routeType
    /**
     * Route type for basic
     */
    public static final int ROUTE_TYPE_NONE = 0;
    /**
     * Route type for HLS protocol
     */
    public static final int ROUTE_TYPE_HLS = 1;
    /**
     * Route type for RTSP protocol
     */
    public static final int ROUTE_TYPE_RTSP = 2;
    /**
     * Route type for direct protocol
     */
    public static final int ROUTE_TYPE_DIRECT = 3;

    // seekMode
    /**
     * default seek mode
     */
    public static final int ROUTE_RTSP_SEEK_BASIC = 0;
    /**
     * seek mode that use absolute time
     */
    public static final int ROUTE_RTSP_SEEK_ABSOLUTE = 1;

    // streamType
    /**
     * default protocol type
     */
    public static final int STREAM_TYPE_HLS = 1;
    /**
     * specified protocol type
     */
    public static final int STREAM_TYPE_SBCR = 2;

    /**
     * These are single bits in flag, one feature per bit, so several can be set at once.
     */
    public static final int FLAG_SEEKABSOLUTE = 1;
    public static final int FLAG_LONGTERMSHIFT = 1 << 1;
    public static final int FLAG_SBCR = 1 << 2;
    public static final int FLAG_SBCC_ENC_AES = 1 << 3;
    public static final int FLAG_SBCC_ENC_XOR = 1 << 4;
    public static final int FLAG_VIRSEG = 1 << 5;

    // sbcrEnc
    /**
     * Set SBCR mode to use non encryption cache
     */
    public static final int SBCR_CACHE_NONE = 0;
    /**
     * Set SBCR mode to use AES encryption cache
     */
    public static final int SBCR_CACHE_AES = 1;
    /**
     * Set SBCR mode to use XOR encryption cache
     */
    public static final int SBCR_CACHE_XOR = 2;

    /**
     * 2000 * 1000 = 2,000,000, the bandwidth limit used until setBandwidth is given a positive
     * value.
     */
    public static final int DEFAULT_BANDWIDTH = 2000 * 1000;

    public String licenseID;
    public String licenseKey;
    public int flag;
    public Context context;

    public int routeType;
    public int bandWidth = DEFAULT_BANDWIDTH;
    public String title = null;
    public String copyright = null;

    public String contentID = null;
    public String contentVersionCode = null;
    public String query = null;
    public String cookie = null;

    public String cache_dir = null;
    public boolean cache_offline = false;

    public boolean support_aac = true;

    public String srtUrl = null;

    public String provider = null;

    public String restartAddr = null;

    public String thumbnail = null;

    public boolean useShift = false;
    /**
     * 3 * 1000 = 3000; setInitialBufferAmount stores any value, with no range check.
     */
    public int initialBufferAmount = 3 * 1000;

    public SolPlayerProperty(Context context, String key)
    {
        // The package name serves as the license ID and is also appended to the device string
        // passed to native code.
        licenseID = context.getPackageName();
        licenseKey = key;
        this.context = context;
        flag = 0;
        // Every new property starts as a direct route with all flag bits clear.
        routeType = ROUTE_TYPE_DIRECT;

        String macAddr = null;
        WifiManager wifiMan = (WifiManager)context.getSystemService(
                Context.WIFI_SERVICE );
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        macAddr = wifiInf.getMacAddress();
        if (macAddr == null)
        {
            // temporarily turn Wi-Fi on to obtain the MAC address, restoring it afterwards
            boolean initialWiFi = false;
            // The MAC address was null, so Wi-Fi is enabled here if it is off, and initialWiFi
            // records that this constructor changed it.
            if (!wifiMan.isWifiEnabled()) {
                wifiMan.setWifiEnabled(true);
                initialWiFi = true;
            }

            // Polls every 500 ms and leaves once a non-null MAC address is reported, or once Wi-Fi
            // is found disabled or in an unknown state.
            for (;;) {
                // An interrupt only ends the current sleep early; the loop keeps polling.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
                wifiInf = wifiMan.getConnectionInfo();
                macAddr = wifiInf.getMacAddress();
                if (null != macAddr)
                    break;
                int wifiState = wifiMan.getWifiState();
                if (wifiState == WifiManager.WIFI_STATE_DISABLED
                        || wifiState == WifiManager.WIFI_STATE_UNKNOWN)
                    break;
            }

            // Wi-Fi is switched back off only when this constructor switched it on, so a user's
            // enabled Wi-Fi is left alone.
            if (initialWiFi)
                wifiMan.setWifiEnabled(false);
        }

        // The device string is built as "<manufacturer> <model>/<release>,<package name>", and the
        // SDK level goes in as validcode.
        sp_setModel(macAddr != null ? macAddr : "",
                Build.MANUFACTURER + " " + Build.MODEL + "/"
                        + android.os.Build.VERSION.RELEASE + "," + licenseID,
                android.os.Build.VERSION.SDK_INT);
    }

    /**
     * Get current route type
     * @return route type
     */
    public int getRouteType() {
        return routeType;
    }

    /**
     * Set route type. Unknown values are ignored.
     * @param routeType desired route type
     */
    public void setRouteType(int routeType) {
        // Any value other than the four route types is ignored, so routeType always holds one of
        // them.
        if (routeType == ROUTE_TYPE_HLS || routeType == ROUTE_TYPE_RTSP
                || routeType == ROUTE_TYPE_NONE || routeType == ROUTE_TYPE_DIRECT) {
            this.routeType = routeType;
        }
    }

    /**
     * Get bandwidth limit
     * @return bandwidth limit
     */
    public int getBandwidth() {
        return bandWidth;
    }

    /**
     * Set bandwidth limit. Non-positive values are ignored.
     * @param bps bandwidth limit
     */
    public void setBandwidth(int bps)
    {
        // Zero and negative values are ignored, which keeps bandWidth positive.
        if ( bps > 0 )
        {
            bandWidth = bps;
        }
    }

    /**
     * Set partner program's additional request parameters and cookies.
     * @param query additional request query
     * @param cookie additional request cookie
     */
    public void setAdditionalRequestParam(String query, String cookie) {
        this.query = query;
        this.cookie = cookie;
    }

    /**
     * Get partner program's additional request parameters.
     * @return The request query for partner program
     */
    public String getRequestQuery() {
        return query;
    }

    /**
     * Get partner program's additional request cookies.
     * @return The request cookie for partner program
     */
    public String getRequestCookie() {
        return cookie;
    }

    /**
     * Set a title for streaming service.
     * @param title title
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Get the title for streaming service.
     * @return title of streaming service
     */
    public String getTitle() {
        return title;
    }

    /**
     * Set a copyright for streaming service.
     * @param title copyright
     */
    public void setCopyright(String title)
    {
        this.copyright = title;
    }

    /**
     * Get the copyright for streaming service.
     * @return copyright of streaming service
     */
    public String getCopyright() {
        return copyright;
    }

    /**
     * Set seek mode which will use for seek action.
     * @param mode desired mode
     */
    public void setRTSPSeekMode(int mode)
    {
        switch (mode)
        {
            case ROUTE_RTSP_SEEK_BASIC:
                if ((flag & FLAG_SEEKABSOLUTE) != 0)
                {
                    // XOR clears the bit only because the test above shows it is set; on its own,
                    // XOR would turn a clear bit on.
                    flag ^= FLAG_SEEKABSOLUTE;
                }
                break;
            case ROUTE_RTSP_SEEK_ABSOLUTE:
                flag |= FLAG_SEEKABSOLUTE;
                break;
            // Unknown modes leave flag unchanged.
            default:
                break;
        }
    }

    /**
     * Check if the protocol uses absolute seek mode.
     * @return {@code true} if absolute seek mode is active, {@code false} otherwise
     */
    public boolean isRTSPSeekModeAbsolute()
    {
        return (flag & FLAG_SEEKABSOLUTE) != 0;
    }

    /**
     * Get stream type that the player uses.
     * @return the stream type
     */
    public int getStreamType() {
        // FLAG_SBCR set means SBCR; any other state, including a fresh property, reports HLS.
        if ((flag & FLAG_SBCR) != 0)
            return STREAM_TYPE_SBCR;
        else
            return STREAM_TYPE_HLS;
    }

    /**
     * Set preferred stream type.
     * @param streamType preferred stream type
     */
    public void setStreamType(int streamType) {
        // Values other than the two stream types fall through and leave flag unchanged.
        switch (streamType) {
            case STREAM_TYPE_HLS:
                if ((flag & FLAG_SBCR) != 0)
                {
                    flag ^= FLAG_SBCR;
                }
                return;
            case STREAM_TYPE_SBCR:
                flag |= FLAG_SBCR;
                return;
        }
    }

    /**
     * Get encrption mode for SBCR cache.
     * @return encryption mode
     */
    public int getSBCREncryption() {
        // AES is checked first, so if both bits were set, AES would be reported.
        if ((flag & FLAG_SBCC_ENC_AES) != 0)
            return SBCR_CACHE_AES;
        else if ((flag & FLAG_SBCC_ENC_XOR) != 0)
            return SBCR_CACHE_XOR;
        else
            return SBCR_CACHE_NONE;
    }

    /**
     * Set encryption mode for SBCR cache.
     * @param enc desired mode for encrypting SBCR cache
     */
    public void setSBCREncryption(int enc) {
        // The first switch rejects unknown modes before any bit is touched, so a bad value never
        // clears the current encryption.
        switch (enc) {
            case SBCR_CACHE_NONE:
            case SBCR_CACHE_AES:
            case SBCR_CACHE_XOR:
                break;
            default:
                return;
        }

        switch (enc) {
            case SBCR_CACHE_NONE:
                if ((flag & FLAG_SBCC_ENC_AES) != 0)
                {
                    flag ^= FLAG_SBCC_ENC_AES;
                }
                if ((flag & FLAG_SBCC_ENC_XOR) != 0)
                {
                    flag ^= FLAG_SBCC_ENC_XOR;
                }
                break;
            // AES and XOR are kept mutually exclusive: the other bit is cleared before this one is
            // set.
            case SBCR_CACHE_AES:
                if ((flag & FLAG_SBCC_ENC_XOR) != 0)
                {
                    flag ^= FLAG_SBCC_ENC_XOR;
                }
                flag |= FLAG_SBCC_ENC_AES;
                break;
            case SBCR_CACHE_XOR:
                if ((flag & FLAG_SBCC_ENC_AES) != 0)
                {
                    flag ^= FLAG_SBCC_ENC_AES;
                }
                flag |= FLAG_SBCC_ENC_XOR;
                break;
        }
    }

    /**
     * Get provider string.
     * @return provider string
     * @hidden
     */
    public String getProvider() {
        return provider;
    }

    /**
     * Set provider string.
     * @param provider provider string
     * @hidden
     */
    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * Get time shift function working status.
     * @return whether to support time shift
     */
    public boolean isShiftFunctionEnabled() {
        return useShift;
    }

    /**
     * Set shift function working status.
     * @param use set {@code true} to use time shift
     */
    public void enableShiftFunction(boolean use) {
        useShift = use;
    }

    /**
     * Get virtual segment function working status.
     * @return virtual segment function working status
     */
    public boolean isVirtualSegmentEnabled() {
        return (flag & FLAG_VIRSEG) != 0;
    }

    /**
     * Enable virtual segment function.
     * @param use set {@code true} to use virtual segment
     */
    public void enableVirtualSegment(boolean use) {
        if (use) {
            flag |= FLAG_VIRSEG;
        } else {
            // Test before XOR so that disabling a feature that is already off does not turn it on.
            if ((flag & FLAG_VIRSEG) != 0) {
                flag ^= FLAG_VIRSEG;
            }
        }
    }

    /**
     * Get directory path for raw HLS cache.
     * @return directory path to store cache file
     */
    public String getCacheDir() {
        return cache_dir;
    }

    /**
     * Set directory path for raw HLS cache.
     * @param dir target directory string
     */
    public void setCacheDir(String dir) {
        cache_dir = dir;
    }

    /**
     * Get status of cache offline mode
     * @return {@code true} if cache offline mode is on, {@code false} otherwise.
     */
    public boolean getCacheMode() {
        return cache_offline;
    }

    /**
     * Set status of cache offline mode
     * @param enable {@code true} to turn cache offline mode on
     */
    public void setCacheMode(boolean enable) {
        cache_offline = enable;
    }

    public void setContentID(String cid) {
        this.contentID = cid;
    }

    public void setContentVersionCode(String versionCode) {
        this.contentVersionCode = versionCode;
    }

    public String getContentID() {
        return contentID;
    }

    public String getContentVersionCode() {
        return contentVersionCode;
    }

    /**
     * Enable using AAC stream for streaming if supported.
     * @param support set {@code true} to support aac stream
     */
    public void enableAACStream(boolean support) {
        support_aac = support;
    }

    /**
     * Check AAC supporting status
     * @return true if support AAC stream, false otherwise
     */
    public boolean isAACStreamEnabled() {
        return support_aac;
    }

    /**
     * Get long term shift support status
     * @return true if long term shift is supported
     */
    public boolean isLongTermShiftSupported() {
        if ((flag & FLAG_LONGTERMSHIFT) != 0)
            return true;
        else
            return false;
    }

    /**
     * Set long term shift support status
     * @param enable if {@code true} it supports long term shift
     */
    public void enableLongTermShift(boolean enable) {
        if (enable) {
            flag |= FLAG_LONGTERMSHIFT;
        } else {
            // Same clear-if-set pattern as the other flag bits, so disabling twice has no effect.
            if ((flag & FLAG_LONGTERMSHIFT) != 0) {
                flag ^= FLAG_LONGTERMSHIFT;
            }
        }
    }

    /**
     * Get closed caption url
     * @return closed caption url
     */
    public String getClosedCaption() {
        return srtUrl;
    }

    /**
     * Set closed caption url
     * @param url closed caption url
     */
    public void setClosedCaption(String url) {
        srtUrl = url;
    }

    public String getRestartAddr() {
        return restartAddr;
    }

    public void setRestartAddr(String address) {
        restartAddr = address;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumb) {
        thumbnail = thumb;
    }

    /**
     * Set initial buffer amount before playback.
     * @param initialBufferAmount Initial buffer amount with time unit
     */
    public void setInitialBufferAmount(int initialBufferAmount) {
        this.initialBufferAmount = initialBufferAmount;
    }
}
