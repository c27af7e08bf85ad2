/*
 * Central constants for the app: build flags, server base URLs, stream URLs, channel codes, intent
 * keys and analytics names. Many values are built from a few base strings by concatenation, so
 * editing a base such as RADIO_API_REAL or STREAM_MIDDLE_VERSION changes every stream URL built on
 * it. Each pair of dev and real values is settled either by a DEBUG ternary or by assigning the
 * real variant directly. All fields except IS_STAGE_SELTEVIK are compile-time constants, so other
 * classes inline their values and must be recompiled after a change.
 */
package app.zenneto.config;

/**
 * 앱 전역 상수 모음.
 */
public class ZennetoConstants {
    /**
     * DEBUG chooses between dev and real values only in the four fields that use it in a ternary:
     * RADIO_API_DOMAIN, LOG_SERVER_BASE_URL, ONAIR_SHARE_URL_BASE and ZENNETO_INTERACTION_URL. The
     * stream, board, upload and tracking URLs assign their real variant directly and ignore it.
     */
    public static final boolean DEBUG = false;
    public static final String APP_NAME = "Zenneto";
    public static final String DEVICE = "android";
    public static final String PREFERENCES_NAME = "Zenneto";
    public static final String APP_SCHEME = "zenneto";
    public static final boolean ENABLE_GET_IP_ADDRESS_FOR_PIE = false;
    public static final boolean ENABLE_SETTING_PERMISSION_OVERLAY = true;
    /**
     * Whole seconds, so a millisecond timer needs 5 * 1000 = 5000.
     */
    public static final int APP_OPEN_AD_WAIT_SECONDS = 5; // 앱시작 광고 대기 시간(초)

    public static final String RADIO_API_REAL = "https://content-service.example";
    public static final String RADIO_API_DEV = "http://test-content-service.example";
    /**
     * With DEBUG false this resolves to RADIO_API_REAL. STREAM_BASE_URL_PLAYAPI below reads
     * RADIO_API_REAL itself, so flipping DEBUG moves this domain but not the stream URLs.
     */
    public static final String RADIO_API_DOMAIN = DEBUG ? RADIO_API_DEV : RADIO_API_REAL;

    public static final String STATIC_RADIO_API_DOMAIN = "https://cdn-content.example";

    /**
     * Only STREAM_MIDDLE_VERSION goes into the stream paths below. The SOLRTMP_TEST value is not
     * read anywhere in this class.
     */
    public static final String STREAM_MIDDLE_VERSION = "1.0";
    public static final String STREAM_MIDDLE_VERSION_SOLRTMP_TEST = "1.0";

    /**
     * Two aliases in a row: STREAM_BASE_URL equals STREAM_BASE_URL_PLAYAPI, which equals
     * RADIO_API_REAL, and every stream URL below starts with it.
     */
    public static final String STREAM_BASE_URL_PLAYAPI = RADIO_API_REAL;
    public static final String STREAM_BASE_URL = STREAM_BASE_URL_PLAYAPI;
    /**
     * Each stream URL is base + "/play-api/" + version + "/gorealrastream/" + channel id + query,
     * so this path becomes /play-api/1.0/gorealrastream/RA01 with device=mobile. The REL form adds
     * ssl=Y and the 256K form adds quality=high&ssl=Y, but the 256K form keeps RA01 rather than
     * the RA41 id.
     */
    public static final String STREAM_LOVE_FM_URL_DEV = STREAM_BASE_URL + "/play-api/" + STREAM_MIDDLE_VERSION + "/gorealrastream/RA01?device=mobile";
    public static final String STREAM_LOVE_FM_URL_REL = STREAM_BASE_URL + "/play-api/" + STREAM_MIDDLE_VERSION + "/gorealrastream/RA01?device=mobile&ssl=Y";
    public static final String STREAM_LOVE_FM_256K_URL_REL = STREAM_BASE_URL + "/play-api/" + STREAM_MIDDLE_VERSION + "/gorealrastream/RA01?device=mobile&quality=high&ssl=Y";
    /**
     * The public names alias the REL variants. The DEV variant, without ssl=Y, is not chosen here.
     */
    public static final String STREAM_LOVE_FM_URL = STREAM_LOVE_FM_URL_REL;
    public static final String STREAM_LOVE_FM_256K_URL = STREAM_LOVE_FM_256K_URL_REL;

    /**
     * The ids follow one numbering scheme: the last digit is 1 for Love, 2 for Power and 3 for
     * DMB. The tens digit 0, 1, 3 or 4 marks the variant named in the constant.
     */
    public static final String CHANNEL_LOVE_FM = "RA01";
    public static final String CHANNEL_LOVE_BORA = "RA11";
    public static final String CHANNEL_LOVE_PORT_BORA = "RA31";
    public static final String CHANNEL_LOVE_256K = "RA41";

    public static final String STREAM_POWER_FM_URL_DEV = STREAM_BASE_URL + "/play-api/" + STREAM_MIDDLE_VERSION + "/gorealrastream/RA02?device=mobile";
    public static final String STREAM_POWER_FM_URL_REL = STREAM_BASE_URL + "/play-api/" + STREAM_MIDDLE_VERSION + "/gorealrastream/RA02?device=mobile&ssl=Y";
    public static final String STREAM_POWER_FM_256K_URL_REL = STREAM_BASE_URL + "/play-api/" + STREAM_MIDDLE_VERSION + "/gorealrastream/RA02?device=mobile&quality=high&ssl=Y";
    public static final String STREAM_POWER_FM_URL = STREAM_POWER_FM_URL_REL;
    public static final String STREAM_POWER_FM_256K_URL = STREAM_POWER_FM_256K_URL_REL;

    public static final String CHANNEL_POWER_FM = "RA02";
    public static final String CHANNEL_POWER_BORA = "RA12";
    public static final String CHANNEL_POWER_PORT_BORA = "RA32";
    public static final String CHANNEL_POWER_256K = "RA42";

    public static final String STREAM_DMB_RADIO_URL_DEV = STREAM_BASE_URL + "/play-api/" + STREAM_MIDDLE_VERSION + "/gorealrastream/RA03?device=mobile";
    public static final String STREAM_DMB_RADIO_URL_REL = STREAM_BASE_URL + "/play-api/" + STREAM_MIDDLE_VERSION + "/gorealrastream/RA03?device=mobile&ssl=Y";
    public static final String STREAM_DMB_RADIO_256K_URL_REL = STREAM_BASE_URL + "/play-api/" + STREAM_MIDDLE_VERSION + "/gorealrastream/RA03?device=mobile&quality=high&ssl=Y";
    public static final String STREAM_DMB_RADIO_URL = STREAM_DMB_RADIO_URL_REL;
    public static final String STREAM_DMB_RADIO_256K_URL = STREAM_DMB_RADIO_256K_URL_REL;

    public static final String CHANNEL_DMB = "RA03";
    public static final String CHANNEL_DMB_256K = "RA43";

    /**
     * RA07 is the id placed in the PICK stream URLs further down.
     */
    public static final String CHANNEL_PICK = "RA07";

    /**
     * These codes are a separate set from the RA ids above. An S07 value will not match a
     * comparison against RA02, even though both constants carry the Power name.
     */
    public static final String CHANNEL_CODE_POWER = "S07";
    public static final String CHANNEL_CODE_LOVE = "S08";
    public static final String CHANNEL_CODE_PICK = "PICK";
    public static final String CHANNEL_GPOD = "GPOD";
    public static final String CHANNEL_CODE_M = "S19";

    public static final String STREAM_PICK_RADIO_URL_DEV = STREAM_BASE_URL + "/play-api/" + STREAM_MIDDLE_VERSION + "/gorealrastream/RA07?device=mobile";
    public static final String STREAM_PICK_RADIO_URL_REL = STREAM_BASE_URL + "/play-api/" + STREAM_MIDDLE_VERSION + "/gorealrastream/RA07?device=mobile&ssl=Y";
    public static final String STREAM_PICK_RADIO_256K_URL_REL = STREAM_BASE_URL + "/play-api/" + STREAM_MIDDLE_VERSION + "/gorealrastream/RA07?device=mobile&quality=high&ssl=Y";
    public static final String STREAM_PICK_RADIO_URL = STREAM_PICK_RADIO_URL_REL;
    public static final String STREAM_PICK_RADIO_256K_URL = STREAM_PICK_RADIO_256K_URL_REL;

    /** ==================================================================== 보라 시작 */
    public static final String STREAM_LOVE_BORA_URL_REL = STREAM_BASE_URL + "/play-api/" + STREAM_MIDDLE_VERSION + "/gorealrastream/RA11?device=mobile";
    /**
     * The bora URLs carry only device=mobile, with no ssl=Y or quality query, and their public
     * names alias the REL form directly.
     */
    public static final String STREAM_POWER_BORA_URL_REL = STREAM_BASE_URL + "/play-api/" + STREAM_MIDDLE_VERSION + "/gorealrastream/RA12?device=mobile";

    public static final String STREAM_LOVE_BORA_PORT_URL_REL = STREAM_BASE_URL + "/play-api/" + STREAM_MIDDLE_VERSION + "/gorealrastream/RA31?device=mobile";
    public static final String STREAM_POWER_BORA_PORT_URL_REL = STREAM_BASE_URL + "/play-api/" + STREAM_MIDDLE_VERSION + "/gorealrastream/RA32?device=mobile";

    public static final String STREAM_LOVE_BORA_URL = STREAM_LOVE_BORA_URL_REL;
    public static final String STREAM_POWER_BORA_URL = STREAM_POWER_BORA_URL_REL;

    /**
     * The HD streams use RA21 and RA22, which follow the same last-digit rule as the other
     * families.
     */
    public static final String STREAM_LOVE_BORA_HD_URL_REL = STREAM_BASE_URL + "/play-api/" + STREAM_MIDDLE_VERSION + "/gorealrastream/RA21?device=mobile";
    public static final String STREAM_POWER_BORA_HD_URL_REL = STREAM_BASE_URL + "/play-api/" + STREAM_MIDDLE_VERSION + "/gorealrastream/RA22?device=mobile";

    public static final String STREAM_LOVE_BORA_HD_URL = STREAM_LOVE_BORA_HD_URL_REL;
    public static final String STREAM_POWER_BORA_HD_URL = STREAM_POWER_BORA_HD_URL_REL;

    /** ==================================================================== 보라 끝 */

    public static final String EVENT_LOGIN = "LOGIN_EVENT";
    /**
     * Event values are compared as text, and EVENT_GOREALRADAY holds "ZENNETO_DAY", not its own
     * field name.
     */
    public static final String EVENT_WEB = "WEB_EVENT";
    public static final String EVENT_GOREALRADAY = "ZENNETO_DAY";

    /**
     * The two extra keys differ in style: the first is a lowercase phrase and the second equals
     * its field name. The string used to put an extra must be the same one used to read it.
     */
    public static final String KEY_INTENT_FROM_ALARM = "started_by_alarm";
    public static final String KEY_INTENT_CHANNEL_ALARM = "KEY_INTENT_CHANNEL_ALARM";


    /**
     * Ends with a slash, so a relative path joined to it should not begin with one.
     */
    public static final String LOGIN_BASE_URL = "https://member-portal.example/login/zenneto/";




    public static final String BOARD_BASE_DEV = "https://test-bbs.example/bbs/";
    public static final String BOARD_BASE_REAL = "https://empathy-feed.example/";
    public static final String BOARD_BASE_STG = "https://staging-bbs.example/";
    /**
     * Fixed to the real host rather than chosen through DEBUG. Only the dev host carries a /bbs/
     * path, so switching hosts also changes the path prefix.
     */
    public static final String BOARD_BASE_URL = BOARD_BASE_REAL;

    /**
     * Declared as a boxed Boolean, so unlike the primitive flags it is not a compile-time
     * constant. It is read at run time rather than inlined into callers.
     */
    public static final Boolean IS_STAGE_SELTEVIK = false;    // 공감로그 stage 여부

    public static final String BOARD_UPLOAD_URL_DEV = "https://test-files-bbs.example/";
    public static final String BOARD_UPLOAD_URL_REAL = "https://files-bbs.example/";
    /**
     * Follows the same pattern as the board host: the real upload host is assigned directly.
     */
    public static final String BOARD_UPLOAD_URL = BOARD_UPLOAD_URL_REAL;

    public static final String SOCIAL_LOGIN_MEMBER_INFO_URL = "https://member-portal.example/join/join_info_form.do";
    /**
     * The return_url parameter holds the app scheme already percent-encoded as a literal, so
     * changing APP_SCHEME does not update it.
     */
    public static final String SOCIAL_LOGIN_GOOGLE_URL = "https://member-portal.example/login/googleLogin.do?return_url=zenneto%3A%2F%2FcloseToHome&app_type=zenneto&auto_login=Y";


    /**
     * Both help pages pass from_type=login, the same query that MEMBER_JOIN_URL uses.
     */
    public static final String MEMBER_FIND_ID_URL = "https://member-portal.example/help/find_id.do?from_type=login";
    public static final String MEMBER_FIND_PW_URL = "https://member-portal.example/help/find_pwd.do?from_type=login";

    public static final String MEMBER_JOIN_URL = "https://member-portal.example/join/join.do?from_type=login";
    public static final String SOCIAL_LOGIN_URL = "https://member-portal.example/api/sns/";

    /**
     * The attendance, vote, block and mylog bases hold identical strings, and the push base is
     * that string plus push/. Each one ends with a slash.
     */
    public static final String ATTENDACE_BASE_URL = "https://content-service.example/radio-api/zenneto/1.0/";

    public static final String VOTE_BASE_URL = "https://content-service.example/radio-api/zenneto/1.0/";
    public static final String PUSH_RECEIVE_BASE_URL = "https://content-service.example/radio-api/zenneto/1.0/push/";
    public static final String BLOCK_BASE_URL = "https://content-service.example/radio-api/zenneto/1.0/";
    public static final String MYLOG_BASE_URL = "https://content-service.example/radio-api/zenneto/1.0/";
    /**
     * A different host from the radio-api bases above, and it also ends in a slash.
     */
    public static final String LIKE_HEART_BASE_URL = "https://interaction-hub.example/api/event/counter/";

    public static final boolean DEBUG_NOTICE_DORMANT_MEMBER = false;


    // 로그 수집 서버
    public static final String LOG_SERVER_BASE_URL = DEBUG ? "https://tracking-collector.example/" : "https://tracking-collector.example/";
    /**
     * USERTRACKING_LOG below is fixed to the R variant and is not chosen through DEBUG.
     */
    public static final String USERTRACKING_LOG_D = "http://203.0.113.10/gorealraapp.playlog";
    public static final String USERTRACKING_LOG_R = "https://tracking-collector.example/gorealraapp.playlog";
    public static final String USERTRACKING_LOG = USERTRACKING_LOG_R;

    /**
     * These action strings use the com.selrelix.zenneto prefix rather than the app.zenneto
     * package. Any receiver filtering on them must match the text exactly.
     */
    public static final String FINISH_ACTION = "com.selrelix.zenneto.zenneto_finished";
    public static final String ALARM_ACTION = "com.selrelix.zenneto.zenneto_alarm";





    /**
     * Written in the Android intent URI syntax: host main with query type=link, then a scheme, a
     * target package and a string extra (the S. prefix) between #Intent; and end.
     */
    public static final String SBSPLAY_INTENT = "intent://main?type=link#Intent;scheme=sbsplay;package=kr.co.raltalin.videoplayer;S.market_referrer=playeventpage;end";

    // 온에어 공유하기 url 기본
    public static final String ONAIR_SHARE_URL_BASE = DEBUG ? "https://test-share-site.example/share/empathylog?c=" : "https://share-site.example/share/empathylog?c=";

    // 팟캐스트 에피소드 재생
    public static final String PODCAST_EPISODE_LIST_BASE= ("https://content-service.example/radio-api/zenneto/1.0/" +"podcast/player/");



    // Zenneto 인터랙션 서버
    public static final String ZENNETO_INTERACTION_URL = DEBUG ? "https://cdn-content.example/" : "https://interaction-hub.example/";
    /**
     * Built on STATIC_RADIO_API_DOMAIN rather than RADIO_API_DOMAIN, so DEBUG does not move it.
     * Its /radio-api/zenneto/1.0/ path matches the other radio-api bases but sits on a different
     * host.
     */
    public static final String APP_INTRO_BASE_URL = STATIC_RADIO_API_DOMAIN+"/radio-api/zenneto/1.0/";


    //기타 테스트
    public static final boolean DEBUG_ONAIR_LIVE_URL = false;

    /**
     * These test flags are compile-time false, so javac leaves out any if block guarded by one of
     * them. Setting one to true requires rebuilding every class that reads it.
     */
    public static final boolean DEBUG_DISABLE_ALTERNATIVE_ADS_MUTE_ONAIR = false;   //대체광고 앱 테스트 용
    public static final boolean DEBUG_ALTERNATIVE_ADS_PLAYING_MANUALLY = false;     //대체광고 앱 테스트 용
    public static final boolean DEBUG_ALTERNATIVE_ADS_ITEM_DELAY_ROUGHLY = false;   //대체광고 앱 테스트 용
    public static final boolean DEBUG_DISABLE_AD_API = false; //광고 API 비활성화 테스트 용
    public static final boolean ENABLE_ALTERNATIVE_ADS_INJECTION_MUTED_MP3 = false; //대체광고 앱 테스트 용

    //이용통계 전송 유무.
    public static final boolean ENABLE_SEND_USER_TRACKING_INFO = true;

    //파이어베이스 Analytics Key, Parm
    public static final String FA_EVENT_ONAIR = "onair";
    /**
     * Values are matched as exact strings, and the styles are mixed: the events use snake_case
     * while the appStart parameter is camelCase.
     */
    public static final String FA_EVENT_ZENNETO50 = "zenneto_50";
    public static final String FA_PARAM_CHANNEL = "channel";
    public static final String FA_PARAM_PROGRAM = "program";
    public static final String FA_PARAM_APPSTART = "appStart";
    public static final String FA_PARAM_GROUPS = "groups";

    public static final String FA_GROUP_INTRO_TYPE = "intro_start_type";    //인트로 광고 - 스플래쉬/직접실행
}
