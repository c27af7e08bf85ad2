/*
 * Builds the JSON text of one tracking event for the listening app. The constructor gathers
 * consent, identifiers, user profile, carrier and device fields plus user number, encrypted id and
 * advertising id into commonInfo, and sets invalid instead when a required value is missing.
 * Callers then chain setProgram, setTrackingData and optionally setAdVastData, and build() joins
 * every section into a TrackingPayload. build() throws unless the constructor succeeded and both
 * program and tracking sections were set. getUUID and getAdvertisingId cache their results in
 * Prefs, so later builders reuse the same ids.
 */
package analytics.raas;

import app.playlist.NetworkUtil;
import app.playlist.Prefs;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.selrelix.zenneto.ZennetoApplication;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Random;

import logging.Logger;
import app.playlist.AppInfo;
import app.playlist.DeviceUtils;
import app.radio.data.BroadcastStateStore;
import kr.co.raltalin.library.player.ads.AdUtils;

/**
 * Assembles a tracking JSON object by string concatenation: each section holds comma-separated
 * "key": "value" pairs without braces, and build() joins the sections and wraps them. Values are
 * inserted as-is, except that setProgram escapes quotes and backslashes in program, keyword and extra.
 */
public class TrackingBuilder {
	/**
	 * Sent as the "version" field at the head of every payload.
	 */
	public static final String VERSION = "1.4.11";

	/**
	 * Chooses which field layout setTrackingData writes, one of the TrackingPayload type
	 * constants.
	 */
	public final int trackingType;
	public final Context context;

	// 사전 체크
	public boolean invalid;

	// header data
	public String headerData = "";

	// common
	public String commonInfo = "";

	// program data
	public String programInfo = "";

	// tracking data
	public String trackingInfo = "";

	// vast data
	public String vastData = "";


	public TrackingBuilder (int trackingType, Context context) {
		this.trackingType = trackingType;
		this.context = context;

		invalid = false;

		// Consent dates and profile values come from this stored user tracking state.
		UserTrackingManager pref = new UserTrackingManager(context);

		// header data
		if (TextUtils.isEmpty(headerData)) {
			String agreeDate = pref.getAgreeDate();

			String uuid = getUUID(context);
			String tid = getTID(uuid);

			// Each early return leaves invalid true and commonInfo empty, so build() will throw
			// for this builder.
			if (TextUtils.isEmpty(agreeDate) || TextUtils.isEmpty(uuid) || TextUtils.isEmpty(tid)) {
				Logger.error("++ invalid uniqueInfo");
				invalid = true;
				return;
			}

			String agree = "Y";
			// The stored value "-1L" marks consent that was not given: agree becomes "N" and
			// agree_date is sent blank.
			if (agreeDate.equals("-1L")) {
				agree = "N";
				agreeDate = "";
			}

			String modifyDate = pref.getModifyDate();

			headerData =
					// 버전
							"\"version\": \"" + VERSION + "\"," +

									// 동의 ([Y, N])
									"\"agree\": \"" + agree + "\"," +

									// 동의 일자
									"\"agree_date\": \"" + agreeDate + "\"," +

									// 수정 일자
									"\"modify_date\": \"" + modifyDate + "\"," +

									// 단말식별번호
									"\"uuid\": \"" + uuid + "\"," +

									// 추적자식별번호
									"\"tid\": \"" + tid + "\"";


			String sex = pref.getSex();
			String birth = pref.getBirth();
			String job = pref.getJob();
			String region = pref.getRegion();
			// Sex, job and region are required; birth, preferred, inflow and interestings are sent
			// as stored, even when empty.
			if (TextUtils.isEmpty(sex) || TextUtils.isEmpty(job) || TextUtils.isEmpty(region)) {
				Logger.error("++ invalid userInfo");
				invalid = true;
				return;
			}
			String preferred = pref.getPreferred();
			String inflow = pref.getInflow();
			String interestings = pref.getInterestings();

			String lsex = BroadcastStateStore.Companion.getInstance().getLsex();
			String lbirth = BroadcastStateStore.Companion.getInstance().getLbirth();

			// Missing lsex falls back to "E" and missing lbirth to an empty string, so neither
			// field blocks the event.
			if (NetworkUtil.isEmpty(lsex)) {
				lsex = "E";
			}

			if (NetworkUtil.isEmpty(lbirth)) {
				lbirth = "";
			}

			headerData +=
					// 성별
							",\"sex\": \"" + sex + "\"," +

									// 출생년도
									"\"birth\": \"" + birth + "\"," +


									"\"lsex\": \"" + lsex + "\"," +

									"\"lbirth\": \"" + lbirth + "\"," +


									// 직업
									"\"job\": \"" + job + "\"," +

									// 지역
									"\"region\": \"" + region + "\"," +

									// 선호분야
									"\"preferred\": \"" + preferred + "\"," +

									// 자연유입경로
									"\"inflow\": \"" + inflow + "\"," +

									// 관심정보
									"\"interestings\": \"" + interestings + "\"";


			// The operator name is matched by lowercase prefix: "olleh..." gives KT, "uplus..."
			// gives LG, any other name gives ETC. An empty name keeps the default ETC as well.
			String telco = "ETC";
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String operator_name = telManager.getNetworkOperatorName();
			if (null == operator_name || "".equals(operator_name)) {
				operator_name = "";
			} else {
				operator_name = operator_name.toLowerCase();
				if (operator_name.startsWith("sk")) {
					operator_name = "SK";
				} else if (operator_name.startsWith("kt") || operator_name.startsWith("olleh")) {
					operator_name = "KT";
				} else if (operator_name.startsWith("lg") || operator_name.startsWith("uplus")) {
					operator_name = "LG";
				} else {
					operator_name = "ETC";
				}
			}

			if (!TextUtils.isEmpty(operator_name)) {
				telco = operator_name;
			}

			String model = android.os.Build.MODEL;
			String device = "SP";
			// Device is "TB" on tablets and "SP" otherwise.
			if (DeviceUtils.isTablet(context)) {
				device = "TB";
			}

			if (TextUtils.isEmpty(model) || TextUtils.isEmpty(device)) {
				Logger.error("++ invalid deviceInfo");
				invalid = true;
				return;
			}


			headerData +=
					// 앱버전
							",\"app_ver\": \"" + AppInfo.getVersionName(context) + "\"," +

									// 통신사코드 ([SK, KT, LG, ETC])
									"\"telco\": \"" + telco + "\"," +

									// 모델명
									"\"model\": \"" + model + "\"," +

									// 디바이스구분 ([SP, TB])
									"\"device\": \"" + device + "\"," +

									// OS안드로이드 구분코드
									"\"os\": \"A\"," +

									// OS버전
									"\"os_ver\": \"" + android.os.Build.VERSION.RELEASE + "\"";

		}

		String userNo = "";

		String id = "";
		// A failure reading the encrypted id is logged and the field is sent empty rather than
		// stopping the event.
		try {
			id = BroadcastStateStore.Companion.getInstance().getEncryptedUserId();
			if (TextUtils.isEmpty(id)) {
				id = "";
			}
		} catch (Exception e) {
			Logger.error(e);
		}

		try {
			userNo = BroadcastStateStore.Companion.getInstance().getUserNo();
			if (TextUtils.isEmpty(userNo)) {
				userNo = "";
			}
		} catch (Exception e) {
			Logger.error(e);
		}

		String advertisingId = getAdvertisingId(context);


		String commonData =
				// 인증번호 (유저넘버)
				"\"un\":" + "\"" + userNo + "\"," +

						// 암호화된 유저정보
						"\"id\": \"" + id + "\"," +

						// 광고 아이디
						"\"adid\":\"" + advertisingId + "\"";


		// The header and common sections are joined with a comma; neither carries braces, which
		// build() adds.
		commonInfo = headerData + "," + commonData;
	}

	public TrackingBuilder setTrackingData(String data) {
		// Empty data leaves trackingInfo unchanged; if it was never set, build() throws.
		if (TextUtils.isEmpty(data)) {
			return this;
		}

		// Only BEHAVIOR, LISTENING and ALTAD fill trackingInfo, so a builder of type EMPTY or any
		// other value cannot build.
		switch (trackingType) {
			case TrackingPayload.BEHAVIOR: {
				trackingInfo = "\"type\": \"AT\"," +
						"\"behavior\": \"" + data + "\"," +
						"\"duration\": \"\"";
				break;
			}

			case TrackingPayload.LISTENING: {
				trackingInfo = "\"type\": \"LS\"," +
						"\"behavior\": \"\"," +
						"\"duration\": \"" + data + "\"";
				break;
			}

			case TrackingPayload.ALTAD: {
				trackingInfo = "\"type\": \"AD\"," +
						"\"tracking\": \"" + data + "\"";
				break;
			}
		}

		return this;
	}

	public TrackingBuilder setAdVastData(String id, String title) {
		// The vast section is written only when both id and title are present; otherwise any
		// earlier value stays.
		if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(title)) {
			vastData = "\"vast_adid\": \"" + id + "\"," +
					"\"vast_adtitle\": \"" + title + "\"";
		}

		return this;
	}

	public TrackingBuilder setProgram(String category, String channel, String program, String keyword, String extra) {
		// Without a category nothing is written, which makes build() throw if programInfo is still
		// empty.
		if (!TextUtils.isEmpty(category)) {
			if (!NetworkUtil.isNotEmpty(channel)) {
				channel = "";
			}

			if (!NetworkUtil.isNotEmpty(program)) {
				program = "";
			}

			if (!NetworkUtil.isNotEmpty(keyword)) {
				keyword = "";
			}

			if (!NetworkUtil.isNotEmpty(extra)) {
				extra = "";
			}

			// Only program, keyword and extra pass through escapeJson; category and channel are
			// inserted unchanged.
			programInfo =
					"\"category\": \"" + category + "\"," +

							"\"channel\": \"" + channel + "\"," +

							"\"program\": \"" + escapeJson(program) + "\"," +

							"\"keyword\": \"" + escapeJson(keyword) + "\"," +

							"\"extra\": \"" + escapeJson(extra) + "\"";
		}

		return this;
	}

	private static String escapeJson(String value) {
		// Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
		// are not doubled again: a"b\ becomes a\"b\\.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * Results are discarded, but getUUID and getAdvertisingId store what they find in Prefs, so
	 * this fills those caches before later builders.
	 */
	public void prepare() {
		String uuid = getUUID(context);
		String tid = getTID(uuid);
		String advertisingId = getAdvertisingId(context);
	}

	public TrackingPayload build() throws Exception {
		if (invalid) {
			throw new Exception("invalid format");
		}

		if (TextUtils.isEmpty(programInfo) || TextUtils.isEmpty(trackingInfo)) {
			throw new Exception("invalid format");
		}

		// The optional vast section is prefixed with a comma only when present, so an absent one
		// adds nothing.
		String temp = vastData;
		if (!TextUtils.isEmpty(temp)) {
			temp = ", " + temp;
		}

		String json = "{" + commonInfo
				+ "," + programInfo
				+ "," + trackingInfo
				+ temp
				+ "}";

		TrackingPayload payload = new TrackingPayload();
		payload.json = json;
		return payload;
	}

	/**
	 * 저장된 UUID가 있으면 사용하고, 없으면 앱의 광고 아이디 또는 새로 만든 값을 저장해서 사용
	 */
	public String getUUID(Context context) {
		final String KEY_USERTRACKING_UUID = "KEY_USERTRACKING_UUID";
		// Prefs always use the builder's own context; the argument is used only to reach the
		// application object.
		Context ctx = this.context;

		String cache = Prefs.getString(KEY_USERTRACKING_UUID, ctx);
		Logger.info("     ++ [사용자트래킹정보!] 저장된 uuid: %s", cache);
		if (NetworkUtil.isNotEmpty(cache)) {
			// A stored value starting with "00000" is treated as unusable, and the id is fetched
			// or created again.
			if (!cache.startsWith("00000")) {
				return cache;
			}
		}

		String uuid = ((ZennetoApplication) context.getApplicationContext()).getAdId();
		// UUID 생성 재시도
		if (uuid != null && uuid.startsWith("00000")) uuid = null;
		Logger.info("     ++ [사용자트래킹정보!] 가져온 uuid: %s", uuid);

		// When the application gives no usable id, a new one is generated; the result is stored so
		// later calls return it.
		if (TextUtils.isEmpty(uuid)) {
			uuid = AdUtils.makeUUID();
			Logger.info("     ++ [사용자트래킹정보!] 만든 uuid: %s", uuid);
		}

		if (!TextUtils.isEmpty(uuid)) {
			Prefs.putString(KEY_USERTRACKING_UUID, uuid, ctx);
		}

		return uuid;
	}

	/**
	 * Returns uuid followed by a fourteen-digit local timestamp (four-digit year, then month, day,
	 * hour, minute and second as two digits) and six random lowercase letters. Calendar.MONTH
	 * counts from zero, so month index 2 is written as "03"; hour 9 becomes "09".
	 */
	public String getTID(String uuid) {
		Calendar cal = Calendar.getInstance();
		StringBuffer sb = new StringBuffer();
		Random ran = new Random();
		String rnd = "a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v,w,x,y,z";
		String strs[] = rnd.split(",");
		int length = 6;
		for (int i = 0; i < length; i++) {
			sb.append(strs[ran.nextInt(strs.length)]);
		}
		String randomString = sb.toString();
		DecimalFormat df = new DecimalFormat("00");
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);
		String temp = year + df.format(month + 1) + df.format(day) + df.format(hour) + df.format(min) + df.format(sec);

		return uuid + temp + randomString;
	}

	public final String getAdvertisingId(Context context) {
		final String KEY_USERTRACKING_ADID = "KEY_USERTRACKING_ADID";
		Context ctx = this.context;

		// The cache is read through the multi-process Prefs helper, so other processes of the app
		// see the same value.
		String cache = Prefs.getStringValueMultiProcess(KEY_USERTRACKING_ADID, ctx);
		if (!TextUtils.isEmpty(cache)) {
			return cache;
		}

		String id = "";
		try {
			// getAdvertisingIdInfo blocks and throws when called on the main thread or when the
			// service is unavailable; any exception leaves id empty.
			AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
			id = adInfo.getId();
		} catch (Exception ignored) {
		}

		// Only a non-empty id is cached, so a failed lookup is retried on the next call.
		if (!TextUtils.isEmpty(id)) {
			Prefs.putStringValueMultiProcess(KEY_USERTRACKING_ADID, id, ctx);
		}

		return id != null ? id : "";
	}
}
