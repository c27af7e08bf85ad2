/*
 * Shows a dimmed popup with a banner image, builds it from a parcelable intent extra, and records
 * a daily "don't show" choice. onCreate reads the data and the transition flag, then showPopup
 * checks the data, inflates the layout, attaches onClick to the clickable views and loads the
 * image. onClick sends taps to the opt-out toggle, to an external view of the link, or to finish,
 * which plays the exit animation that useSlideTransition selects. The static helpers build and
 * parse preference keys of the form KEY_BANNER_CHECK/type/id and read the value stored under them.
 */
package com.selrelix.zenneto.ad;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.data.BannerPopupData;

import logging.Logger;
import app.share.Analytics;
import app.playlist.SecurePreferences;
import app.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BannerPopupAt extends BaseActivity implements View.OnClickListener {
	/**
	 * Extra name under which onCreate expects the BannerPopupData parcelable.
	 */
	public static final String KEY_INTRO_POPUP_DATA = "KEY_INTENT_BANNER_POPUP_DATA";
	public BannerPopupData popupData;
	public ImageView checkView; // 오늘 열지 않기 ImageView
	public TextView checkText; // 오늘 열지 않기 TextView
	public static final String TYPE_CHECK_ONEDAY = "00";
	public static final String TYPE_CHECK_ALWAYS = "01";

	/**
	 * Set from the KEY_TRANSITION_SLIDE extra; finish uses it to choose a slide-out instead of a
	 * fade-out exit animation.
	 */
	public boolean useSlideTransition = false;

	public final void showPopup()
	{
		// Missing or invalid data closes the activity before any layout is set, so no "show"
		// analytics event is sent.
		if (popupData == null || !BannerPopupData.valid(popupData)) {
			Logger.info("-- 데이터 오류!");
			finish();
			return;
		}

		// Dims whatever lies behind this window with a dim amount of 0.8.
		WindowManager.LayoutParams lpWindow = getWindow().getAttributes();
		lpWindow.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.8f;
		getWindow().setAttributes(lpWindow);

		setContentView(R.layout.banner_popup_at);

		checkView = findViewById(R.id.check);
		checkView.setOnClickListener(this);

		findViewById(R.id.btn_detail).setOnClickListener(this);

		checkText = findViewById(R.id.text_check);
		checkText.setText(popupData.popup_check_msg);
		checkText.setOnClickListener(this);

		findViewById(R.id.close).setOnClickListener(this);

		View banner_popup_root = findViewById(R.id.banner_popup_root);
		// The root view may be absent, hence the null check; when it is present, tapping it closes
		// the popup through onClick.
		if (banner_popup_root != null) banner_popup_root.setOnClickListener(this);

		String imageUrl = popupData.popup_img_file_path;

		AsyncImage imageSub = new AsyncImage(this, imageUrl).setUseGlide(true);

		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		int iImageWidth = res.getDimensionPixelSize(R.dimen.px540);
		int iImageHeight = res.getDimensionPixelSize(R.dimen.px100);

		int iScreenWidth = dm.widthPixels;

		// The height comes from the screen width minus the px100 dimension, scaled by px722/px540.
		// If these resolve to 100, 722 and 540 on a 1080-pixel-wide screen, 1080-100 = 980 and
		// 980*722/540 = 1310 after integer truncation.
		iScreenWidth -= iImageHeight;

		int width = res.getDimensionPixelSize(R.dimen.px722);

		int iScreenHeight = iScreenWidth * width / iImageWidth;

		Logger.info("++ [%d : %d = %d : %d]", iImageWidth, width, iScreenWidth, iScreenHeight);

		// The width fills the container and only the height is fixed, so the computed height sets
		// the banner's shape.
		RelativeLayout.LayoutParams vpImage = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iScreenHeight);
		RelativeLayout rl = findViewById(R.id.banner_image);

		rl.addView(imageSub, vpImage);
		// banner_image matches no branch in onClick, so taps on it are consumed and do nothing.
		rl.setOnClickListener(this);

		// Loading starts only after the image view is attached to its container.
		imageSub.loadGlide();

		Analytics.sendFA(this, "intro_popup", "show");
	}

	/**
	 * Formats the current date as yyyyMMdd in the default time zone and returns null if formatting
	 * throws.
	 */
	public static String getToday()
	{
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

			Date date = new Date();

			return simpleDateFormat.format(date);
		}
		catch(Exception e)
		{
			Logger.error(e);
		}
		return null;
	}

	public static String getBannerPopupKey(BannerPopupData data)
	{
		// For check type 00 and id 123 this gives KEY_BANNER_CHECK/00/123, the form that
		// getTypeFromKey splits.
		return "KEY_BANNER_CHECK/" + data.popup_check_type + "/" + data.popup_id;
	}

	public static String getTypeFromKey(String key)
	{
		// Returns the segment after the first slash, which is the check type for a key from
		// getBannerPopupKey; a key with no slash throws ArrayIndexOutOfBoundsException.
		return key.split("/")[1];
	}

	public static boolean isCheckedBannerPopupKey(String key, Context context)
	{
		// A key counts as checked only when it exists and holds a non-empty string.
		boolean bRet = SecurePreferences.isExistKey(key, context);
		if (bRet)
		{
			if (TextUtils.isEmpty(SecurePreferences.getStringValue(key, context)))
				return false;
		}
		return bRet;
	}

	public static String getCheckedBannerPopupDate(String key, Context context)
	{
		// Returns the stored string as is, without the emptiness check that
		// isCheckedBannerPopupKey applies.
		return SecurePreferences.getStringValue(key, context);
	}

	public final void toggleDontShowToday()
	{
		boolean bCheck = true;

		// The view's tag holds the toggle state as Y or N. A null tag on the first tap counts as
		// unchecked, so the first tap checks it.
		String sTag = (String) checkView.getTag();

		if (sTag != null && sTag.equals("Y")) {
			sTag = "N";

			bCheck = false;
		} else
			sTag = "Y";

		// Checking stores today's date; unchecking stores 0 under the same key.
		if (bCheck) {
			Calendar calendar = Calendar.getInstance();

			// Encodes the date as year*10000 + month*100 + day, adding 1 because Calendar.MONTH
			// starts at 0, so larger ints are later dates.
			int yearToDay = calendar.get(Calendar.YEAR) * 10000;
			yearToDay += (calendar.get(Calendar.MONTH) + 1) * 100;
			yearToDay += calendar.get(Calendar.DAY_OF_MONTH);

			SecurePreferences.putIntValue("KEY_POPUP_DONT_SHOW_DATE", yearToDay, this);
		} else
			SecurePreferences.putIntValue("KEY_POPUP_DONT_SHOW_DATE", 0, this);

		checkView.setTag(sTag);
		checkView.setSelected(bCheck);
	}

	@Override
	public void finish()
	{
		super.finish();

		int enterAni = 0;
		// An enter animation of 0 means none for the activity being revealed; the override comes
		// after super.finish so it applies to this close.
		int exitAni = useSlideTransition ? R.anim.slide_bottom_to_top_end : android.R.anim.fade_out;

		overridePendingTransition(enterAni, exitAni);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		try {
			if (id == R.id.check || id == R.id.text_check) {
				toggleDontShowToday();
			} else if (id == R.id.btn_detail) {
				// Opening the link leaves the popup open. A null URL or a URL with no handler
				// throws, and the catch below logs the exception.
				String url = popupData.popup_link_url;

				Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(webIntent);
				Analytics.sendFA(this, "intro_popup", "click");
			} else if (id == R.id.close) {
				finish();
			} else if (id == R.id.banner_popup_root) {
				finish();
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try {
			Intent intent = getIntent();
			// If the intent has no extras, getExtras returns null and the exception is caught
			// below, so showPopup never runs and nothing is shown.
			popupData = intent.getExtras().getParcelable(KEY_INTRO_POPUP_DATA);
			useSlideTransition = intent.getBooleanExtra("KEY_TRANSITION_SLIDE", false);

			showPopup();
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
