/*
 * Static typed getters and setters over one private SharedPreferences file, opened by name on
 * every call, plus the key strings used with it. Each type has a plain pair and a MultiProcess
 * pair that opens the same file with MODE_MULTI_PROCESS; both write with commit, so each put
 * blocks until the write finishes. Getters given a null Context return the type's default instead
 * of failing, while puts, isExistKey and removeValue use the Context directly and throw on null.
 * Callers decide which type goes with a key: reading a key with a getter of another type throws
 * ClassCastException.
 */
package app.playlist;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin static wrapper over one SharedPreferences file named "Zenneto". Every key below is stored
 * in that same file, so two constants with the same string would share one value.
 */
public class Prefs {
    /**
     * Default for getInt, getFloat and getLong, widened to -1004.0f or -1004L. A stored -1004
     * reads the same as a missing key or a null Context, so use isExistKey when that difference
     * matters.
     */
    static public final int defValue = -1004;

    /**
     * Keys are plain strings; the constant name and its stored string usually match, but nothing
     * enforces it.
     */
    public static final String KEY_SEND_REFERRER = "KEY_SEND_REFERRER";

    // 이어리 관련 설정 저장
    public static final String KEY_EARING_NOTICE_ON = "KEY_EARING_NOTICE_ON"; // 이어리 알림 ON/OFF
    public static final String KEY_EARING_NOTICE_SHOW = "KEY_EARING_NOTICE_SHOW"; // 백그라운드 재생안내 접스 이어리 알림


    /**
     * Login and user identity values; which getter type each key needs is decided by callers, not
     * here.
     */
    public static final String KEY_AUTO_LOGIN = "KEY_AUTO_LOGIN";
    public static final String KEY_SAVED_USER_ID_FOR_LOGIN_ACTIVITY = "KEY_SAVED_USER_ID_FOR_LOGIN_ACTIVITY";
    public static final String KEY_SAVE_USER_ID_ENABLED = "KEY_SAVE_USER_ID_ENABLED";
    public static final String KEY_USER_NO = "KEY_USER_NO";
    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_USER_NICK = "KEY_USER_NICK";
    /**
     * The older encrypted id and the _V2 key are separate entries, so both may exist in the file
     * at once until one is removed.
     */
    @Deprecated
    public static final String KEY_USER_ID_ENCRYPTED = "KEY_USER_ID_ENCRYPTED";
    public static final String KEY_USER_ID_ENCRYPTED_V2 = "KEY_USER_ID_ENCRYPTED_V2";

    /**
     * Keys in the scheme-like form are still ordinary preference names; the slashes and colon
     * carry no meaning to SharedPreferences.
     */
    public static final String KEY_USER_TOKEN_JWT_ENCRYPTED = "zenneto://user/token/jwt/encrypted";
    /**
     * Plain and encrypted token are two separate entries; writing one does not update the other.
     */
    public static final String KEY_USER_TOKEN_JWT = "zenneto://user/token/jwt";

    public static final String KEY_PODCAST_PLAYER_LOOP = "KEY_PODCAST_PLAYER_LOOP";

    /**
     * PUSH 토큰 관리
     */
    public static final String KEY_PUSH_TOKEN = "KEY_PUSH_TOKEN";

    public static final String KEY_NOTICE_SETTING_PERMISSION_OVERLAY = "zenneto://notice/permission/overlay";

    public static final String KEY_AGREE_APPLYING_USER_INFO = "KEY_AGREE_APPLYING_USER_INFO";
    /**
     * Channel keys; stored values are not validated by this class.
     */
    public static final String KEY_FM_CHANNEL = "KEY_FM_CHANNEL";
    public static final String KEY_FM_CHANNEL_ONAIR_CURRENT = "KEY_FM_CHANNEL_ONAIR_CURRENT";

    // 광고 시스템 버전
    public static final String KEY_AD_VER = "KEY_AD_VER";

    public static final String KEY_RECENT_CHANNEL = "KEY_RECENT_CHANNEL";

    public static final String KEY_RECENT_LOGIN_CHANNEL = "KEY_RECENT_LOGIN_CHANNEL";

    /**
     * Coach mark and guide image flags are separate keys; getBoolean returns false for both before
     * any write.
     */
    public static final String KEY_SHOW_COACH_MARK = "KEY_SHOW_COACH_MARK";
    public static final String KEY_SHOW_GUIDE_IMAGE = "KEY_SHOW_GUIDE_IMAGE";

    public static final String KEY_HOME_STOP_PLAY = "KEY_HOME_STOP_PLAY";


    /**
     * Splash values are written one key at a time with no grouped write, so a reader between
     * commits can see start and end dates from different updates.
     */
    public static final String KEY_SPLASH_FILE_MODE = "KEY_SPLASH_FILE_MODE";
    public static final String KEY_SPLASH_START_DATE = "KEY_SPLASH_START_DATE";
    public static final String KEY_SPLASH_END_DATE = "KEY_SPLASH_END_DATE";
    public static final String KEY_SPLASH_MOVIE_FILE_NAME = "KEY_SPLASH_MOVIE_FILE_NAME";
    public static final String KEY_SPLASH_IMAGE_FILE_NAME = "KEY_SPLASH_IMAGE_FILE_NAME";
    public static final String KEY_SPLASH_BG_COLOR = "KEY_SPLASH_BG_COLOR";
    public static final String KEY_SPLASH_FILE_KEY_HASH = "KEY_SPLASH_FILE_KEY_HASH";
    public static final String KEY_SPLASH_IMGFILE_KEY_HASH = "KEY_SPLASH_IMGFILE_KEY_HASH";

    public static final String KEY_POPUP_DONT_SHOW_DATE = "KEY_POPUP_DONT_SHOW_DATE";

    public static final String KEY_BANNER_CHECK = "KEY_BANNER_CHECK";

    public static final String KEY_PUSH_CHECK_DATE_TIME = "KEY_PUSH_CHECK_DATE_TIME";
    public static final String KEY_PUSH_CHECK_DATE = "KEY_PUSH_CHECK_DATE";

    public static final String KEY_SETTING_EVENT = "KEY_SETTING_EVENT";
    public static final String KEY_SETTING_LIVE = "KEY_SETTING_LIVE";
    public static final String KEY_SETTING_SUBSCRIPTION = "KEY_SETTING_SUBSCRIPTION";

    public static final String KEY_ACCEPT_SENDING_PUSH = "KEY_ACCEPT_SENDING_PUSH";

    public static final String KEY_MAIN_BG_IMG_NAME = "KEY_MAIN_BG_IMG_NAME";

    public static final String KEY_AIR_PLUGIN_AGREED = "KEY_AIR_PLUGIN_AGREED";

    public static final String KEY_MEDIA_RESUME = "KEY_MEDIA_RESUME";

    /**
     * 사용자 추적 항목
     */
    public static final String KEY_USERTRACKING_AGREE = "KEY_USERTRACKING_AGREE";// 사용자 추적 동의 여부
    /**
     * Each tracking field is its own key, so clearing them takes one removeValue call per key.
     */
    public static final String KEY_USERTRACKING_ADID = "KEY_USERTRACKING_ADID"; //광고 ID
    public static final String KEY_USERTRACKING_UUID = "KEY_USERTRACKING_UUID"; //UUID
    public static final String KEY_USERTRACKING_USER_SEX = "KEY_USERTRACKING_USER_SEX"; //성별
    public static final String KEY_USERTRACKING_USER_BIRTH = "KEY_USERTRACKING_USER_BIRTH"; //출생년도
    public static final String KEY_USERTRACKING_USER_REGION = "KEY_USERTRACKING_USER_REGION"; //지역
    public static final String KEY_USERTRACKING_USER_JOB = "KEY_USERTRACKING_USER_JOB"; //직업
    public static final String KEY_USERTRACKING_USER_PREFERRED = "KEY_USERTRACKING_USER_PREFERRED"; //선호채널
    public static final String KEY_USERTRACKING_USER_INFLOW = "KEY_USERTRACKING_USER_INFLOW"; //유입 키워드
    public static final String KEY_USERTRACKING_INTERESTING = "KEY_USERTRACKING_INTERESTING"; //관심 프로그램
    public static final String KEY_USERTRACKING_MODIFY_DATE = "KEY_USERTRACKING_MODIFY_DATE"; //최종 수정 날짜및 시간

    public static final String KEY_RESEARCH_FINISH_IDS = "KEY_RESEARCH_FINISH_IDS"; //참여 완료한 설문조사 아이디
    public static final String KEY_RESEARCH_POPUP_DONT_SHOW_DATE = "KEY_RESEARCH_POPUP_DONT_SHOW_DATE"; // 설문조사 다시 보지 않기 저장


    public static final String KEY_USE_256K = "KEY_USE_256K";


    public static final String KEY_QUERYING_DNS = "KEY_QUERYING_DNS";

    /**
     * AuinCam 광고
     */
    public static final String KEY_AUINCAM_YN = "KEY_AUINCAM_YN";
    /**
     * The stored name is KEY_AUINCAM_AD_TAG, not the constant's name; anything reading the file by
     * string must use that value.
     */
    public static final String KEY_AUINCAM_TAG = "KEY_AUINCAM_AD_TAG";
    public static final String KEY_AUINCAM_ADSYSTEM = "KEY_AUINCAM_ADSYSTEM";

    /**
     * Scheme-like key, an ordinary preference name like the others.
     */
    public static final String KEY_CREATE_NOTIFICATION_CHANNEL = "zenneto://notification/channel/create";

    public static final String KEY_EMOTICON_HEIGHT = "zenneto://emoticon/param/height";


    /**
     * 강제 간편재생 모드 시작
     */
    public static final String KEY_FORCE_START_SIMPLE_MODE = "KEY_FORCE_START_SIMPLE_MODE";

    /**
     * 반복 플레이
     */

    public static final String KEY_REPEAT = "KEY_REPEAT";

    /**
     * Returns null both for a null Context and for a missing key, so callers cannot tell the two
     * apart.
     */
    public static String getString(String key, Context context) {
        if (context == null) {
            return null;
        }
        // getSharedPreferences returns the same instance for a name within a process, so opening
        // it on each call does not reload the file.
        SharedPreferences pref = context.getSharedPreferences("Zenneto",
                Context.MODE_PRIVATE);
        return pref.getString(key, null);
    }

    /**
     * Reads the same "Zenneto" file in MODE_MULTI_PROCESS, so values written by another process
     * can be seen. The key space is shared with getString.
     */
    public static String getStringValueMultiProcess(String key, Context context) {
        if (context == null) {
            return null;
        }
        // MODE_MULTI_PROCESS makes getSharedPreferences check the file on disk for changes when
        // opened, so another process's commits can be seen here.
        SharedPreferences pref = context.getSharedPreferences("Zenneto",
                Context.MODE_MULTI_PROCESS);
        return pref.getString(key, null);
    }

    /**
     * No null check: a null Context throws NullPointerException, unlike getString.
     */
    public static void putString(String key, String value, Context context) {
        SharedPreferences pref = context.getSharedPreferences("Zenneto",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // A null value makes putString act like remove, so getString then returns null.
        editor.putString(key, value);
        // commit writes synchronously and returns whether it succeeded; that boolean is discarded
        // here.
        editor.commit();
    }

    /**
     * Writes through a MODE_MULTI_PROCESS handle so other processes reading with the MultiProcess
     * getters pick up the change on their next open.
     */
    public static void putStringValueMultiProcess(String key, String value, Context context) {
        SharedPreferences pref = context.getSharedPreferences("Zenneto",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * A key holding a non-int value makes getInt throw ClassCastException rather than return
     * defValue.
     */
    public static int getInt(String key, Context context) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences pref = context.getSharedPreferences("Zenneto",
                Context.MODE_PRIVATE);
        // Example: an absent key returns -1004; a key stored as 0 returns 0.
        return pref.getInt(key, defValue);
    }

    /**
     * MultiProcess read of an int; returns defValue on a null Context or a missing key, the same
     * as getInt.
     */
    public static int getIntValueMultiProcess(String key, Context context) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences pref = context.getSharedPreferences("Zenneto",
                Context.MODE_MULTI_PROCESS);
        return pref.getInt(key, defValue);
    }

    public static void putInt(String key, int value, Context context) {
        SharedPreferences pref = context.getSharedPreferences("Zenneto",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putIntValueMultiProcess(String key, int value, Context context) {
        SharedPreferences pref = context.getSharedPreferences("Zenneto",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * defValue is widened to -1004.0f here.
     */
    public static float getFloat(String key, Context context) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences pref = context.getSharedPreferences("Zenneto",
                Context.MODE_PRIVATE);
        return pref.getFloat(key, defValue);
    }

    public static float getFloatValueMultiProcess(String key, Context context) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences pref = context.getSharedPreferences("Zenneto",
                Context.MODE_MULTI_PROCESS);
        return pref.getFloat(key, defValue);
    }

    /**
     * A value stored with putInt is not readable as a float; getFloat on it throws
     * ClassCastException.
     */
    public static void putFloat(String key, float value, Context context) {
        SharedPreferences pref = context.getSharedPreferences("Zenneto",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * Float write through the multi-process handle; there is no null check on the Context.
     */
    public static void putFloatValueMultiProcess(String key, float value,
                                                 Context context) {
        SharedPreferences pref = context.getSharedPreferences("Zenneto",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * Returns -1004L when the key is missing.
     */
    public static long getLong(String key, Context context) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences pref = context.getSharedPreferences("Zenneto",
                Context.MODE_PRIVATE);
        return pref.getLong(key, defValue);
    }

    public static long getLongValueMultiProcess(String key, Context context) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences pref = context.getSharedPreferences("Zenneto",
                Context.MODE_MULTI_PROCESS);
        return pref.getLong(key, defValue);
    }

    public static void putLong(String key, long value, Context context) {
        SharedPreferences pref = context.getSharedPreferences("Zenneto",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putLongValueMultiProcess(String key, long value,
                                                Context context) {
        SharedPreferences pref = context.getSharedPreferences("Zenneto",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * True for a key of any stored type; there is no null-Context check, so a null Context throws.
     */
    public static boolean isExistKey(String key, Context context) {
        SharedPreferences pref = context.getSharedPreferences("Zenneto",
                Context.MODE_PRIVATE);
        return pref.contains(key);
    }

    /**
     * Returns false for a null Context, a missing key and a stored false alike; isExistKey
     * separates the missing case.
     */
    public static boolean getBoolean(String key, Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences pref = context.getSharedPreferences("Zenneto",
                Context.MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }

    /**
     * Same defaults as getBoolean; only the open mode differs.
     */
    public static boolean getBooleanValueMultiProcess(String key, Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences pref = context.getSharedPreferences("Zenneto",
                Context.MODE_MULTI_PROCESS);
        return pref.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        SharedPreferences pref = context.getSharedPreferences("Zenneto",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Same commit as putBoolean, opened with MODE_MULTI_PROCESS.
     */
    public static void putBooleanValueMultiProcess(String key, boolean value, Context context) {
        SharedPreferences pref = context.getSharedPreferences("Zenneto",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Removing a missing key is harmless; after removal every getter returns its default for the
     * key.
     */
    public static void removeValue(String key, Context context) {
        SharedPreferences pref = context.getSharedPreferences("Zenneto",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(key);
        editor.commit();
    }

}
