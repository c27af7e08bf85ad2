/*
 * Static helpers that let a host app use a separate agent app only after three checks pass: the
 * agent package is installed, its version code is at or above a fixed minimum, and the user has
 * agreed, as read from a content provider. When a check fails, init starts the matching dialog or
 * activity and marks initialization as pending in the "PrefName2" preferences. isOnOff later
 * reconciles that pending mark with the checks and with the on/off flag kept in "PrefName". The
 * onButtonChanged overloads link a UI toggle to this logic: they start or stop a binder and report
 * the resulting state through a callback. Install paths copy an APK from assets into private
 * storage and pass it to the system installer.
 */
package com.lanverio.agent.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class Utility {

	/**
	 * applyDimension multiplies dp by the display density, so 10 dp at density 2.0 gives 20.0 px.
	 * Callers cast the result to int, which truncates it.
	 */
	private static float dpToPx(Context context, int dp) {
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, context.getResources().getDisplayMetrics());
		return px;
	}

	/**
	 * commit writes synchronously, so isInitializing and isOnOff see the new value as soon as this
	 * returns.
	 */
	private static void setInitializing(Context context, boolean initail) {

		SharedPreferences pref = context.getSharedPreferences("PrefName2", Activity.MODE_PRIVATE);

		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("initializing", initail);
		editor.commit();
	}

	/**
	 * The Ko strings are chosen when the locale language is "ko". In every other case, including a
	 * null locale, the En strings are used, and labelOk and labelCancel serve as the English
	 * button labels.
	 */
	static final private String messageInstallKo = "AirSocket 기능을 사용하시면, 재생 중 끊김을 막아주고, 자동으로 최적의 Wi-Fi를 최대한 사용하게 하여 데이터 요금도 절약할 수 있습니다. \n\n AirSocket 을 설치하시겠습니까? (무료)";
	static final private String messageInstallEn = "AirSocket provides seamless video experience while saving your data charges by finding and using the best Wi-Fi as much as possible. \n\n Install AirSocket? (Free of charge)";
	static final private String messageUpdateKo = "최신버전의 LanveRio Agent 로 업데이트가 가능합니다. 업데이트 하시겠습니까?";
	static final private String messageUpdateEn = "Update to the latest version of the LanveRio Agent is available. Do you want to update?";

	/**
	 * Both strings start with a space because they are appended directly after the host app's
	 * label, giving for example "MyApp does not interwork ...".
	 */
	static final private String messageVersionMismatchKo = " 는 현재 설치된 AirSocket 버전과 연동 되지 않습니다. AirSocket을 이용하시려면, 새 버전으로 꼭 업데이트 하신 후에 다시 사용 설정을 해주세요.";
	static final private String messageVersionMismatchEn = " does not interwork with the current version of AirSocket. Update AirSocket with the new version, and then make settings again.";

	static final private String labelInstallKo = "설치";
	static final private String labelOk = "OK";

	static final private String labelCancelKo = "취소";
	static final private String labelCancel = "Cancel";

	static final private String labelLaterKo = "나중에";
	static final private String labelLater = "Later";

	private static final String messagePackageNotAllowedKo = "허용되지 않은 패키지입니다.";
	private static final String messagePackageNotAllowedEn = "It is a package that is not allowed.";

	/**
	 * A process-wide flag that defaults to true. It is read and written only through
	 * getRedirectAgent and setRedirectAgent, and it returns to true whenever the process restarts.
	 */
	private static boolean redirectAgent = true;

	/**
	 * Package-private so other classes in this package can read it. It is set through
	 * setAgentApkFileName and is null until then.
	 */
	static String agentApkFileName = null;

	/**
	 * Builds the same dialog as the version branch of init, but it does not mark initialization as
	 * pending.
	 */
	private static void showVersionMismatchDialog(Context context) {

		AgentLog.d("allowVersionShowUpdateDialog");

		// If the locale or its language is null, the code falls through to the English branch.
		Locale local = context.getResources().getConfiguration().locale;
		String language = null;
		if (local != null)
			language = local.getLanguage();

		String message = null;
		String label_ok = null;
		String label_cancel = null;
		String compatibleText = null;

		if (language != null) {
			if (language.equalsIgnoreCase("ko")) {
				//한국어
				message = new String(messageVersionMismatchKo);
				label_ok = new String(labelInstallKo);
				label_cancel = new String(labelCancelKo);
				compatibleText = "AirSocket을 업데이트 합니다.";
			} else {
				message = new String(messageVersionMismatchEn);
				label_ok = new String(labelOk);
				label_cancel = new String(labelCancel);
				compatibleText = "updating AirSocket";
			}
		} else {
			message = new String(messageVersionMismatchEn);
			label_ok = new String(labelOk);
			label_cancel = new String(labelCancel);
			compatibleText = "updating AirSocket";
		}

		// PACKAGE_ADDED broadcasts carry a "package:" data URI. A filter that declares no data
		// scheme would not match them, so the scheme is required for the receiver to fire.
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED); 
		filter.addDataScheme("package"); 
		context.registerReceiver(packageAddedReceiver, filter);


		AlertDialog.Builder ad = new AlertDialog.Builder(context);				
		ad.setTitle(compatibleText);
		ad.setMessage(applicationLabel(context)+message);
		// Because the dialog is not cancelable, back and outside taps are ignored and the user
		// must press one of the two buttons.
		ad.setCancelable(false);
		ad.setPositiveButton(label_ok, new VersionDialogPositiveListener(context));
		ad.setNegativeButton(label_cancel, new VersionDialogNegativeListener(context));

		ad.show();
	}

	/**
	 * Returns false until setInitializing has written the key at least once.
	 */
	private static boolean isInitializing(Context context) {

		SharedPreferences pref = context.getSharedPreferences("PrefName2", Activity.MODE_PRIVATE);
		boolean initializing = pref.getBoolean("initializing",false);
		AgentLog.d("initializing : "+initializing);
		return initializing;        			
	}

	/**
	 * Does nothing when the agent package is absent. The explicit component targets the agent's
	 * main activity, and the host's own PackageInfo travels as an extra under the enum name. If
	 * the host lookup fails, the activity still starts, just without that extra. NEW_TASK is set
	 * because the context may not be an Activity.
	 */
	public static void callAgentActivity(Context context) {
		AgentLog.d("callAgentActivity");

		if (isInstalled(context)) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(new ComponentName("com.lanverio.mao.agent", "com.lanverio.mao.activity.AgentMainActivity"));

			PackageInfo packageInfo = null;
			try {
				packageInfo =  context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				intent.putExtra(Types.Extra.AGENT_PACKAGE_INFO.name(), packageInfo);
			} catch (NameNotFoundException e) {}

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Asks the agent activity to show its agreement screen through the "agree" extra. Installation
	 * is not checked here; init calls this only after isInstalled has returned true.
	 */
	public static void callAgreePopup(Context context)
	{
		Intent agentIntent = new Intent();
		agentIntent.setComponent(new ComponentName("com.lanverio.mao.agent", "com.lanverio.mao.activity.AgentMainActivity"));

		agentIntent.putExtra("agree", true);
		agentIntent.setPackage(context.getPackageName());
		agentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(agentIntent);
	}

	/**
	 * The "first_install" flag in "preferences" makes this run only once per install. It is set to
	 * true even when init has just opened a dialog, so later calls do nothing, whatever the
	 * outcome of that dialog.
	 */
	public static void firstInstall(Context context) {

		AgentLog.d("firstInstall = "+context);

		SharedPreferences pref = context.getSharedPreferences("preferences", Activity.MODE_PRIVATE);
		boolean firstInstall = pref.getBoolean("first_install",false);
		if (firstInstall == false) {
			if (isInitialized(context) == false) {
				init(context);
			}
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("first_install", true);
			editor.commit();
		}		
	}

	/**
	 * Copies the asset into the private files folder and reads the archive's version code. It
	 * returns -1 when the file cannot be parsed as a package, throws IOException when the copy
	 * fails, and leaves the copied file in place.
	 */
	@SuppressWarnings({"deprecation", "resource"})
	@SuppressLint("WorldReadableFiles")
	public static int getApkVersionInAsset(Context context, String assetApkFileName) throws IOException {
		AgentLog.d("getApkVersionInAsset");

		PackageManager pm = context.getPackageManager();

		copyAssetToFile(context, assetApkFileName, Context.MODE_PRIVATE);

		PackageInfo info = pm.getPackageArchiveInfo(context.getFileStreamPath(assetApkFileName).getAbsolutePath(), 0);

		if (info != null) {
			return info.versionCode;
		}

		return -1;
	}

	/**
	 * Unlike isInstalled, this lets NameNotFoundException escape when the agent package is absent,
	 * so callers must handle that case.
	 */
	public static int getInstalledVersion(Context context) throws NameNotFoundException {
		AgentLog.d("getInstalledVersion");

		PackageManager pm = context.getPackageManager();

		PackageInfo pi = null;
		pi = pm.getPackageInfo("com.lanverio.mao.agent", 0);

		return pi.versionCode;
	}


	/**
	 * Queries the same provider URI as getUserAgreed and reads the "policychanged" column instead.
	 */
	public static boolean getPolicyChanged(Context context) {

		boolean policyChanged = false; 

		Cursor cursor = context.getContentResolver().query(Types.CONTENT_URI, null,null, null, null);	
		if (cursor != null) {
			// Only the first row is read. The cursor is always closed. A missing column leaves
			// the result false.
			cursor.moveToFirst();	

			int column = cursor.getColumnIndex("policychanged");
			if( column != -1) {
				// Only the value 1 counts as changed. For example, 0 or 2 both yield false.
				if (cursor.getInt(column) == 1) {
					policyChanged = true;
				} else {
					policyChanged = false;
				}
				AgentLog.d("policychanged : "+policyChanged);
			}
			cursor.close();
		}

		return policyChanged;
	}

	public static boolean getRedirectAgent() {
		AgentLog.d("getRedirectAgent : "+redirectAgent);
		return redirectAgent;
	}

	public static boolean getUserAgreed(Context context) {

		boolean agreed = false; 

		Cursor cursor = context.getContentResolver().query(Types.CONTENT_URI, null, null, null, null);	
		if (cursor != null) {
			cursor.moveToFirst();			
			// An empty cursor or a missing "agreed" column leaves the result false. The cursor
			// is closed whenever it is non-null.
			int column = cursor.getColumnIndex("agreed");
			// Because && short-circuits, getCount() > 0 is checked before getInt, so an empty
			// cursor is never read.
			if (column != -1 && cursor.getCount() > 0 && cursor.getInt(column) == 1) {
				agreed = true;
			} else {
				agreed = false;
			}

			AgentLog.d("agreed : "+agreed);
			cursor.close();
		}

		return agreed;
	}


	/**
	 * The three branches are exclusive and are checked in this priority order: installed but too
	 * old leads to the update dialog, not installed leads to the market install dialog, and
	 * installed with a valid version but no agreement or a changed policy leads to the agreement
	 * popup. Each branch marks initialization as pending so that isOnOff can switch the feature on
	 * once every check passes. When nothing is missing, no flag or dialog is touched.
	 */
	public static void init(Context context) {

		if( isInstalled(context) == true &&  allowAgentVersion(context) == false) {

			AgentLog.d("allowVersionShowUpdateDialog");

			Locale local = context.getResources().getConfiguration().locale;
			String language = null;
			if (local != null)
				language = local.getLanguage();

			String message = null;
			String label_ok = null;
			String label_cancel = null;
			String compatibleText = null;

			if (language != null) {
				if (language.equalsIgnoreCase("ko")) {
					//한국어
					message = new String(messageVersionMismatchKo);
					label_ok = new String(labelInstallKo);
					label_cancel = new String(labelCancelKo);
					compatibleText = "AirSocket을 업데이트 합니다.";
				} else {
					message = new String(messageVersionMismatchEn);
					label_ok = new String(labelOk);
					label_cancel = new String(labelCancel);
					compatibleText = "updating AirSocket";
				}
			} else {
				message = new String(messageVersionMismatchEn);
				label_ok = new String(labelOk);
				label_cancel = new String(labelCancel);
				compatibleText = "updating AirSocket";
			}

			IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED); 
			filter.addDataScheme("package"); 
			context.registerReceiver(packageAddedReceiver, filter);


			AlertDialog.Builder ad = new AlertDialog.Builder(context);				
			ad.setTitle(compatibleText);
			ad.setMessage(applicationLabel(context)+message);
			ad.setCancelable(false);
			ad.setPositiveButton(label_ok, new VersionDialogPositiveListener(context));
			ad.setNegativeButton(label_cancel, new VersionDialogNegativeListener(context));

			ad.show();
			// show() does not block, so the pending mark is written before the user answers the
			// dialog.
			setInitializing(context, true);
		}
		else if (Utility.isInstalled(context) == false) {

			Utility.showInstallDialogForMarket(context);
			setInitializing(context, true);
		} else if (Utility.getUserAgreed(context) == false || getPolicyChanged(context) == true) {

			Utility.callAgreePopup(context);
			setInitializing(context, true);
		}
	}

	/**
	 * Copies the asset to a file of the same name in the app's files folder, opened with the
	 * given mode. Both streams are closed, also when the copy fails.
	 */
	private static void copyAssetToFile(Context context, String assetApkFileName, int mode) throws IOException {
		// open
		InputStream is = context.getAssets().open(assetApkFileName);

		FileOutputStream fos = null;
		try {
			// output
			fos = context.openFileOutput(assetApkFileName, mode);

			// copy
			byte[] buff = new byte[1024];
			// Reads in chunks of up to 1024 bytes. For example, a 2,500-byte asset may arrive as
			// reads of 1024, 1024 and 452 bytes, after which -1 ends the loop.
			int read = 0;

			//BUFF SIZE 만큼 읽는다
			while(true) {
				read = is.read(buff);
				if(read==-1) break;
				//읽은 만큼 파일에 쓴다.
				fos.write(buff, 0, read);
			}
		} finally {
			// close
			try {
				// The nested finally closes the input stream even when closing the output stream
				// throws.
				if (fos != null) fos.close();
			} finally {
				is.close();
			}
		}
	}

	/**
	 * MODE_PRIVATE replaces any earlier copy of the file. The authority "<package>.fileprovider"
	 * must match a FileProvider declared for the app's files folder; otherwise getUriForFile
	 * throws IllegalArgumentException.
	 */
	public static void installApkInAssets(Context context, String assetApkFileName) throws IOException {

		AgentLog.d("installApkInAssets");

		int mode = Context.MODE_PRIVATE;
		copyAssetToFile(context, assetApkFileName, mode);

		// get URI from file: a content URI of the app's FileProvider (file:// URIs are refused from API 24)
		Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", context.getFileStreamPath(assetApkFileName));

		// make intent for install apk
		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		// This MIME type routes the intent to the system package installer. NEW_TASK is needed
		// because the context may not be an Activity; the read grant lets the installer open the URI.
		installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
		installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

		// start install
		context.startActivity(installIntent);
	}

	/**
	 * All three checks must pass. Because of short-circuiting, the provider is queried first, even
	 * when the agent package is absent.
	 */
	public static boolean isInitialized(Context context) {

		boolean initialized = false;

		if (Utility.getUserAgreed(context) && Utility.isInstalled(context) && Utility.allowAgentVersion(context)) {
			initialized = true;
			AgentLog.d("TEST isInitialized : true");
		} else {
			AgentLog.d("TEST isInitialized : false");
			initialized = false;
		}

		return initialized;
	}

	/**
	 * The package name is compared as well as being non-null. A missing package is reported as
	 * false, not as an exception.
	 */
	public static boolean isInstalled(Context context) {

		boolean installed = false;

		AgentLog.d("isInstalled");
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = null;
			pi = pm.getPackageInfo("com.lanverio.mao.agent", 0);
			if ( pi != null &&  "com.lanverio.mao.agent".equals(pi.packageName) == true) {
				installed = true;
			} else {
				installed = false;
			}
		} catch (NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}	

	/**
	 * Returns true at once when the host is on the embedded-package list. Otherwise it updates the
	 * stored flag and then reads it. Example: the pending mark is set and every check now passes,
	 * so the flag is switched on, the mark is cleared, and the method returns true. Example: no
	 * pending mark and a failing check, so the flag is forced off and the method returns false
	 * unless testMode is set or the host is the agent package itself.
	 */
	public static boolean isOnOff(Context context) {

		boolean selectByPass = false;
		AgentLog.d("isOnOff : "+context.getPackageName()+" length = "+Types.EMBED_APP_PACKAGE_NAME.length);
		for(int i = 0; i < Types.EMBED_APP_PACKAGE_NAME.length; i++) {			
			AgentLog.d("EMBED_APP_PACKAGE_NAME : "+Types.EMBED_APP_PACKAGE_NAME[i]);
			if (context.getPackageName().equals(Types.EMBED_APP_PACKAGE_NAME[i])) {
				selectByPass = true;
				break;
			}
		}

		if (selectByPass) {
			// 임베드 패키지로 선택된 경우 무조건 on
			return true;
		}

		Log.d("sdkdebug", "getpackagename : "+context.getPackageName());
		Log.d("sdkdebug", "Types.package_name : com.lanverio.mao.agent");

		// This is the same file and key that setInitializing and isInitializing use.
		SharedPreferences pref = context.getSharedPreferences("PrefName2", Activity.MODE_PRIVATE);
		boolean initializing = pref.getBoolean("initializing",false);
		AgentLog.d("initializing : "+initializing);

		if (initializing ) { // 초기화 진행 중
			if (isInitialized(context)) { // 동의, 설치, 버전 모두 확인됨
				boolean on = true;
				Utility.setOnOff(context, on);
				Utility.setInitializing(context, false);

			} else {
				// 동의, 설치, 버전 중 하나라도 확인되지 않음
				boolean on = false;
				Utility.setOnOff(context, on);
			}
		} else {
			// When nothing is pending and every check passes, the stored flag is left unchanged,
			// so an earlier off stays off.
			if (isInitialized(context)) {
				// 동의, 설치, 버전 모두 확인됨

			} else {
				// 동의, 설치, 버전 중 하나라도 확인되지 않음
				boolean on = false;
				Utility.setOnOff(context, on);
			}
		}

		// This is the file and key that setOnOff writes. The value defaults to false when it has
		// never been written.
		SharedPreferences pref_onoff = context.getSharedPreferences("PrefName", Activity.MODE_PRIVATE);

		boolean onoff = pref_onoff.getBoolean("airsocekt_onoff",false);
		Log.d("sdkdebug", "isOnOff : "+onoff);
		Log.d("sdkdebug", "testMode : "+testMode);
		AgentLog.d("TEST isOnOff : "+onoff);

		if (onoff || testMode || context.getPackageName().equals("com.lanverio.mao.agent")) {

			selectByPass = true;
		}

		return selectByPass;

	}

	/**
	 * Turns a toggle change into a binder state and returns the binder the caller must keep for
	 * its next call. A change made while the system restores the button's saved state is treated
	 * as unchecked, so a restored toggle never starts the agent on its own. When the toggle is
	 * checked but a check fails, init starts the fix-up flow and the binder is left unchanged. The
	 * callback receives the isOnOff result, or false in the restore case.
	 */
	public static AgentBinder onButtonChanged(Context context, boolean checked, AgentBinder agentBinder, CallbackOnButtonChanged callback) {

		// Frames are joined with no separator. That is enough for contains(), because each
		// element's toString includes the full class and method name.
		StringBuffer stackTrace = new StringBuffer();
		Exception exception = new Exception();

		StackTraceElement stackTraceElement[];
		stackTraceElement = exception.getStackTrace();

		if (stackTraceElement != null) {
			for (int j = 0; j < stackTraceElement.length ; ++j) {
				if (stackTraceElement[j] != null) {
					stackTrace.append(stackTraceElement[j].toString());
				}
			}			
		}

		String stackTraceStr = stackTrace.toString();

		// 상태 복원 중 시스템이 호출한 경우 off 로 처리
		if (stackTraceStr != null && stackTraceStr!= null) {
			if (stackTraceStr.contains("CompoundButton.onRestoreInstanceState")) {
				AgentLog.d("onButtonChanged System Call");
				// The callback is checked for null here, as in the later branches.
				if (callback != null) {
					callback.updateButton(false);
				}
				checked = false;
			}
		}

		AgentLog.d("onButtonChanged isChecked = "+checked);

		if(checked){

			if(Utility.isInitialized(context)){
				//실제 기능 수행

				if (agentBinder == null) {

					agentBinder = new AgentBinder(context);
					agentBinder.on();	
				} else {

					agentBinder.on();
				}

				if(callback != null) {

					boolean isOff = Utility.isOnOff(context);
					AgentLog.d("onButtonChanged checked updateButton 11 isOff = "+isOff);
					callback.updateButton(isOff);
				}

			} else {

				// init may show a dialog and return immediately, so the isOnOff value reported
				// next is normally false until the user completes that flow.
				Utility.init(context);

				if(callback != null) {
					boolean isOff = Utility.isOnOff(context);
					AgentLog.d("onButtonChanged checked updateButton 22 isOff = "+isOff);
					callback.updateButton(isOff);
				}
			}				
		} else {

			if (agentBinder != null) {
				agentBinder.off();
				// The binder is set to null so that the returned value tells the caller no binder
				// is active.
				agentBinder = null;
			}

			if(callback != null) {

				boolean isOff = Utility.isOnOff(context);
				AgentLog.d("onButtonChanged uncheked updateButton 33 isOff = "+isOff);
				callback.updateButton(isOff);
			}
		}

		AgentLog.d("onButtonChanged agentBinder = "+agentBinder);

		return agentBinder;
	}

	/**
	 * The same logic as the AgentBinder overload, applied to a ServiceBinder.
	 */
	public static ServiceBinder onButtonChanged(Context context, boolean checked, ServiceBinder serviceBinder, CallbackOnButtonChanged callback) {

		AgentLog.d("onButtonChanged serviceBinder 11 = "+serviceBinder);

		StringBuffer stackTrace = new StringBuffer();
		Exception exception = new Exception();

		StackTraceElement stackTraceElement[];
		stackTraceElement = exception.getStackTrace();

		if (stackTraceElement != null) {
			for (int j = 0; j < stackTraceElement.length ; ++j) {
				if (stackTraceElement[j] != null) {
					stackTrace.append(stackTraceElement[j].toString());
				}
			}			
		}

		String stackTraceStr = stackTrace.toString();

		// 상태 복원 중 시스템이 호출한 경우 off 로 처리
		if (stackTraceStr != null && stackTraceStr!= null) {
			if (stackTraceStr.contains("CompoundButton.onRestoreInstanceState")) {
				AgentLog.d("onButtonChanged System Call");
				// The callback is checked for null here, as in the later branches.
				if (callback != null) {
					callback.updateButton(false);
				}
				checked = false;
			}
		}
		AgentLog.d("onButtonChanged isChecked = "+checked);

		if(checked){

			if(Utility.isInitialized(context)){
				//실제 기능 수행

				if (serviceBinder == null) {

					serviceBinder = new ServiceBinder(context);
					serviceBinder.on();		
				} else {

					serviceBinder.on();					
				}

				if(callback != null) {
					boolean isOff = Utility.isOnOff(context);
					AgentLog.d("onButtonChanged checked updateButton 11 isOff = "+isOff);
					callback.updateButton(isOff);

				}

			} else {

				Utility.init(context);

				if(callback != null) {

					boolean isOff = Utility.isOnOff(context);
					AgentLog.d("onButtonChanged checked updateButton 22 isOff = "+isOff);
					callback.updateButton(isOff);
				}
			}				
		} else {

			if (serviceBinder != null) {
				serviceBinder.off();
				serviceBinder = null;
			}

			if(callback != null) {

				boolean isOff = Utility.isOnOff(context);
				AgentLog.d("onButtonChanged uncheked updateButton 33 isOff = "+isOff);
				callback.updateButton(isOff);
			}
		}

		AgentLog.d("onButtonChanged serviceBinder 22 = "+serviceBinder);
		return serviceBinder;
	}


	/**
	 * Stores the value through AgentValue and then broadcasts it together with the host package
	 * name. Here the AGENT_PACKAGE_INFO extra is a String, whereas callAgentActivity sends a
	 * PackageInfo under that key. Any exception is logged and swallowed, so if setValue throws, no
	 * broadcast is sent and the caller is not told.
	 */
	public static void set(Context context, String key, boolean value) {

		try
		{
			AgentLog.d("Utility set name = "+key+" value "+value);

			AgentValue.setValue(context, key, value);

			Intent i = new Intent ("lanverio.intent.action.AGENT2.BROADCAST_PARAMETER");
			i.putExtra(Types.Extra.AGENT_PACKAGE_INFO.name(),context.getPackageName());
			i.putExtra(key, value);
			context.sendBroadcast(i);
		}
		catch (Exception e)
		{
			AgentLog.d("sendBroadcast : "+e);
		}
	}

	public static void setAgentApkFileName(String agentApkFileNameParam) {
		agentApkFileName =  agentApkFileNameParam;
	}

	/**
	 * The key "airsocekt_onoff" must stay spelled exactly as isOnOff reads it. commit writes
	 * synchronously.
	 */
	public static void setOnOff(Context context, boolean on) {

		SharedPreferences pref_onoff = context.getSharedPreferences("PrefName", Activity.MODE_PRIVATE);

		SharedPreferences.Editor editor = pref_onoff.edit();
		editor.putBoolean("airsocekt_onoff",on);
		editor.commit();

		AgentLog.d("setOnOff : "+on);

	}

	public static void setRedirectAgent(boolean redirect) {
		redirectAgent = redirect;		
	}


	/**
	 * A static flag that defaults to false. While it is true, isOnOff returns true whatever the
	 * stored flag says.
	 */
	private static boolean testMode = false; 
	public static void setTestMode(Context context, boolean test) {		
		AgentLog.d("TEST testMode AgentLog.exportType "+AgentLog.exportType.name());
		testMode = test;
		AgentLog.d("TEST testMode : "+testMode);
	}

	/**
	 * Unlike the other dialogs, this one is left cancelable and registers no package receiver.
	 * Installing from the named asset is handled by InstallApkClickListener.
	 */
	public static void showInstallDialogForApk(Context context, String assetApkFileName) {
		AgentLog.d("showInstallDialogForApk");

		Locale local = context.getResources().getConfiguration().locale;
		String language = null;
		if (local != null)
			language = local.getLanguage();

		String message = null;
		String label_ok = null;
		String label_cancel = null;

		if (language != null) {
			if (language.equalsIgnoreCase("ko")) {
				//한국어
				message = new String(messageInstallKo);
				label_ok = new String(labelInstallKo);
				label_cancel = new String(labelCancelKo);
			} else {
				message = new String(messageInstallEn);
				label_ok = new String(labelOk);
				label_cancel = new String(labelCancel);
			}
		} else {
			message = new String(messageInstallEn);
			label_ok = new String(labelOk);
			label_cancel = new String(labelCancel);
		}

		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setTitle("Lanverio Agent");
		ad.setMessage(message);
		ad.setPositiveButton(label_ok, new InstallApkClickListener(context, assetApkFileName));
		ad.setNegativeButton(label_cancel, new InstallDialogCancelListener());
		ad.show();

	}

	/**
	 * A single shared receiver instance. It is registered each time one of the dialogs that need
	 * it is shown.
	 */
	static BroadcastReceiver packageAddedReceiver = new PackageAddedReceiver();

	/**
	 * Builds a custom dialog from top to bottom: a coloured title bar, the message, a horizontal
	 * divider, and a row of two equal buttons split by a vertical divider. The package-added
	 * receiver is registered before the dialog is built.
	 */
	@SuppressLint("NewApi")
	public static void showInstallDialogForMarket(Context context) {

		AgentLog.d("showInstallDialogForMarket");

		Locale local = context.getResources().getConfiguration().locale;
		String language = null;
		if (local != null)
			language = local.getLanguage();

		String message = null;
		String label_ok = null;
		String label_cancel = null;
		String compatibleText = null;
		if (language != null) {
			if (language.equalsIgnoreCase("ko")) {
				//한국어
				message = new String(messageInstallKo);
				label_ok = new String(labelInstallKo);
				label_cancel = new String(labelCancelKo);
				compatibleText = "AirSocket을 설치합니다.";
			} else {
				message = new String(messageInstallEn);
				label_ok = new String(labelOk);
				label_cancel = new String(labelCancel);
				compatibleText = "Installing AirSocket";
			}
		} else {
			message = new String(messageInstallEn);
			label_ok = new String(labelOk);
			label_cancel = new String(labelCancel);
			compatibleText = "Installing AirSocket";
		}

		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED); 
		filter.addDataScheme("package"); 
		context.registerReceiver(packageAddedReceiver, filter);

		Dialog dlg = new Dialog(context);
		// requestWindowFeature must be called before setContentView, which comes later in this
		// method.
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE); // 타이틀 영역 없이 커스텀 레이아웃만 표시


		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layout.setBackgroundColor(Color.WHITE);

		// For example, at density 3.0 this gives 30 px on every side of the message.
		int padding = (int) dpToPx(context, 10);

		TextView dialogMessage = new TextView(context);

		dialogMessage.setText(message);
		dialogMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);// 글자사이즈는 SP로 해야합니다.
		dialogMessage.setPadding(padding, padding, padding, padding);// ( 왼쪽, 위쪽, 오른쪽, 아래쪽)
		dialogMessage.setBackgroundColor(Color.WHITE);
		dialogMessage.setTextColor(Color.BLACK);


		LinearLayout subLayout = new LinearLayout(context);
		subLayout.setFocusable(true);
		subLayout.setOrientation(LinearLayout.HORIZONTAL);
		subLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));		
		subLayout.setBackgroundColor(Color.WHITE);

		//취소 버튼
		Button btnCancel = new Button(context);
		btnCancel.setText(label_cancel);
		btnCancel.setTextColor(Color.BLACK);

		btnCancel.clearFocus();
		btnCancel.setFocusable(true);

		btnCancel.setOnClickListener(new DialogCancelClickListener(context, dlg));// 취소 클릭 리스너
		btnCancel.setOnTouchListener(new DialogCancelTouchListener());// 취소 터치 리스터		

		//설치/ok 버튼
		Button btnOk = new Button(context);
		btnOk.setText(label_ok);
		btnOk.setTextColor(Color.BLACK);

		btnOk.clearFocus();
		btnOk.setFocusable(true);

		btnOk.setOnClickListener(new DialogOkClickListener(context,dlg));// 설치/OK 클릭 리스너
		btnOk.setOnTouchListener(new DialogOkTouchListener());// 설치/OK 터치 리스너			

		// 버튼마다 가중치 부여   
		LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);        	
		btnParam.weight = 1; // 버튼에 가중치 1을 부여. 두  버튼이 동등한 비율로 배경화면 사이즈를 채웁니다.

		btnCancel.setLayoutParams(btnParam); // 버튼에 설정해줍니다.
		btnOk.setLayoutParams(btnParam);

		// 버튼의 기본 배경을 제거합니다.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			btnCancel.setBackground(null);
			btnOk.setBackground(null);
		}

		//버튼 색상 설정
		btnCancel.setBackgroundColor(Color.TRANSPARENT);
		btnOk.setBackgroundColor(Color.TRANSPARENT);

		subLayout.addView(btnCancel); // 더하여 줍니다.

		// 버튼 사이 세로 구분선
		View separator = new View(context);
		// This width is in raw pixels, not dp, so the line is 1 px on any screen.
		separator.setLayoutParams(new LayoutParams(1, LayoutParams.MATCH_PARENT));
		separator.setBackgroundColor(Color.GRAY);
		subLayout.addView(separator);
		subLayout.addView(btnOk);

		TextView tv = new TextView(context);
		tv.setText(compatibleText);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// The title bar height is 35 dp converted to px, for example 105 px at density 3.0.
		LayoutParams tvparam = new LayoutParams(LayoutParams.MATCH_PARENT, (int) dpToPx(context, 35));
		tv.setLayoutParams(tvparam);
		tv.setBackgroundColor(0xff2c9dcb);
		tv.setGravity(Gravity.CENTER);

		layout.addView(tv);	
		layout.addView(dialogMessage);

		// 메시지와 버튼 사이 가로 구분선
		View horizontalSeparator = new View(context);
		horizontalSeparator.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
		horizontalSeparator.setBackgroundColor(Color.GRAY);
		layout.addView(horizontalSeparator);
		layout.addView(subLayout);

		// Not cancelable, so the dialog closes only through its buttons; both button listeners
		// receive dlg.
		dlg.setCancelable(false);
		dlg.setContentView(layout);
		dlg.show();

	}

	/**
	 * Shows nothing at all when the locale or its language is null; there is no English fallback
	 * in that case.
	 */
	public static void showToastNotAllowPackage(Context context) {
		Locale local = context.getResources().getConfiguration().locale;
		if (local != null) {
			String language = local.getLanguage();
			if (language != null) {
				if (language.equalsIgnoreCase("ko")) {
					Toast toast = Toast.makeText(context, messagePackageNotAllowedKo, Toast.LENGTH_LONG);
					toast.show();
				} else {
					Toast toast = Toast.makeText(context, messagePackageNotAllowedEn, Toast.LENGTH_LONG);
					toast.show();
				}
			}
		} 
	}

	/**
	 * The "later" label takes the place of cancel. The positive button is handled by
	 * UpdateDialogPositiveListener.
	 */
	public static void showUpdateDialog(Context context, String assetApkFilePath, String assetApkFileName) {

		AgentLog.d("showUpdateDialog");
		Locale local = context.getResources().getConfiguration().locale;
		String language = null;
		if (local != null)
			language = local.getLanguage();

		String message = null;
		String label_ok = null;
		String label_later = null;

		if (language != null) {
			if (language.equalsIgnoreCase("ko")) {
				//한국어
				message = new String(messageUpdateKo);
				label_ok = new String(labelInstallKo);
				label_later = new String(labelLaterKo);
			} else {
				message = new String(messageUpdateEn);
				label_ok = new String(labelOk);
				label_later = new String(labelLater);
			}
		} else {
			message = new String(messageUpdateEn);
			label_ok = new String(labelOk);
			label_later = new String(labelLater);
		}

		AlertDialog.Builder ad = new AlertDialog.Builder(context);				
		ad.setTitle("Lanverio Agent");
		ad.setMessage(message);
		ad.setCancelable(false);
		ad.setPositiveButton(label_ok, new UpdateDialogPositiveListener(context));
		ad.setNegativeButton(label_later, new UpdateDialogLaterListener());

		ad.show();
	}

	/**
	 * If a check fails, init starts the fix-up flow. Otherwise the feature is switched on right
	 * away, which overrides an earlier off.
	 */
	public static void tryToUseByDefault(Context context) {
		AgentLog.d("tryToUseByDefault = "+context);
		if (isInitialized(context) == false) {
			init(context);
		} else {
			boolean on = true;
			Utility.setOnOff(context, on);

		}
	}

	/**
	 * Version codes below 30032 are refused. For example, 30031 returns false and 30032 or higher
	 * returns true. A missing package logs a stack trace and returns false.
	 */
	public static boolean allowAgentVersion(Context context) {
		int agentVersion = -1;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.lanverio.mao.agent", 0);
			if (packageInfo != null) {

				agentVersion = packageInfo.versionCode;
				AgentLog.d("TEST Types.AGENT_VERSION: 30032");
				AgentLog.d("TEST agentVersion: "+agentVersion);
				if (agentVersion < 30032) {
					// 이전 버전
					AgentLog.d("TEST allowAgentVersion: old version ");
					return false;
				} else {
					// 현재 버전 및 이후 버전
					AgentLog.d("TEST allowAgentVersion: new version ");
					return true;
				}
			} else {
				//설치 되지 않음
				return false;
			}

		} catch (NameNotFoundException e) {
			e.printStackTrace();

			AgentLog.d("TEST allowAgentVersion : "+e);

			return false;
		}
	}

	/**
	 * Returns an empty string when the host's own info cannot be found, so the version-mismatch
	 * message then starts with its leading space.
	 */
	public static String applicationLabel(Context context) {

		String labelName = null;
		PackageManager pm = context.getPackageManager();
		ApplicationInfo ai;
		try {
			ai = pm.getApplicationInfo( context.getPackageName(), 0 );
		} catch (final NameNotFoundException e) {
			e.printStackTrace();   
			return "";
		}
		labelName = pm.getApplicationLabel(ai).toString();
		
		return labelName;
	}

	/**
	 * Receives the state the toggle should show: the isOnOff result, or false when the change came
	 * from a state restore.
	 */
	public interface CallbackOnButtonChanged {
		void updateButton(boolean on);
	}

}
