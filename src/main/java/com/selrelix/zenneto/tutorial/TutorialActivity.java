/*
 * Shows a paged coach-mark tutorial whose images are chosen by the intent's "target" extra, with
 * one indicator dot per page. onCreate picks the image set, hands it to TutorialPagerAdapter and
 * wires the page, never-view, message and close listeners, each given this activity.
 * saveNeverViewAndFinish stores the never-view choice under the target key and closes the screen.
 * finish then tells the screen matching the target that its tutorial has ended.
 */
package com.selrelix.zenneto.tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.presentation.ArchivePlayerAt;
import com.selrelix.zenneto.onair.OnairRePlayerAt;

import com.selrelix.zenneto.archive.presentation.programs.ArchiveHomeView;

import java.util.ArrayList;

/**
 * 
 * 튜토리얼 및 코치마크 Activity
 * 
 * 파라미터 'target' 로 구분 홈화면   : target = home 다시보기 : target = podcastplayer Realtalk
 * : target = onarireplayer
 * 
 */
public class TutorialActivity extends Activity {

	public int currentPage = 0;
	public ViewPager viewPager;

	public Context appContext;
	public TextView messageView;
	public String target;

	public RadioButton neverViewRadio;
	public ImageView closeButton;
	public LinearLayout pageMarkLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);
		appContext = getApplicationContext();

		viewPager = (ViewPager) findViewById(R.id.vp_tutorial);
		messageView = (TextView) findViewById(R.id.tv_msg);
		pageMarkLayout = (LinearLayout) findViewById(R.id.page_mark);
		closeButton = (ImageView) findViewById(R.id.iv_close);
		neverViewRadio = (RadioButton) findViewById(R.id.rb_neverview);

		// A missing extra falls back to "home", so target is non-null for the switch below and for
		// the comparisons in finish().
		if (getIntent().getStringExtra("target") == null) {
			target = "home";
		} else {
			target = getIntent().getStringExtra("target");
		}

		ArrayList<Drawable> drawableList = new ArrayList<Drawable>();
		// A target other than the three known ones leaves the list empty, which gives no pages and
		// no indicator dots.
		switch (target) {
		case "home":
			drawableList.add(getResources().getDrawable(
					R.drawable.coachmark_gopad_01));
			drawableList.add(getResources().getDrawable(
					R.drawable.coachmark_gopad_02));
			drawableList.add(getResources().getDrawable(
					R.drawable.coachmark_gopad_03));
			drawableList.add(getResources().getDrawable(
					R.drawable.coachmark_gopad_04));
			break;
		case "podcastplayer":
			drawableList.add(getResources().getDrawable(
					R.drawable.coachmark_player_01));
			drawableList.add(getResources().getDrawable(
					R.drawable.coachmark_player_02));
			drawableList.add(getResources().getDrawable(
					R.drawable.coachmark_player_03));
			break;
		case "onarireplayer":
			drawableList.add(getResources().getDrawable(
					R.drawable.coachmark_mainplayer_01));
			drawableList.add(getResources().getDrawable(
					R.drawable.coachmark_mainplayer_02));
			drawableList.add(getResources().getDrawable(
					R.drawable.coachmark_mainplayer_03));
			break;
		}

		TutorialPagerAdapter pagerAdapter = new TutorialPagerAdapter(
				appContext, drawableList);
		viewPager.setAdapter(pagerAdapter);

		// One dot is added per page the adapter reports, in page order, so a dot's position in the
		// layout matches its page index; for example, "home" gets four dots.
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			addPageMark(i);
		}

		viewPager.setOnPageChangeListener(new TutorialPageChangeListener(this));
		neverViewRadio.setOnClickListener(new NeverViewCheckListener(this));
		messageView.setOnClickListener(new MessageClickListener(this));
		closeButton.setOnClickListener(new CloseClickListener(this));

	}

	public final void addPageMark(int pos) {
		ImageView pageMarkImage = new ImageView(getApplicationContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A 10-pixel right margin spaces the dots apart along the row.
		params.setMargins(0, 0, 10, 0);
		pageMarkImage.setLayoutParams(params);

		// Only the first dot starts lit, since the pager opens on page 0.
		if (pos == 0) {
			pageMarkImage.setBackgroundResource(R.drawable.gopad_btn_indicator_on);
		} else {
			pageMarkImage
					.setBackgroundResource(R.drawable.gopad_btn_indicator_off);
		}

		pageMarkLayout = (LinearLayout) findViewById(R.id.page_mark);
		pageMarkLayout.addView(pageMarkImage);
	}

	/**
	 * The preference key is the target itself, so each tutorial keeps its own flag in the
	 * "TUTORIAL" file, and an unchecked button writes false, which replaces an earlier true.
	 */
	public static void saveNeverViewAndFinish(TutorialActivity act) {
		SharedPreferences sp = act.getApplicationContext()
				.getSharedPreferences("TUTORIAL", Context.MODE_PRIVATE);
		SharedPreferences.Editor spEdit = sp.edit();
		if (act.neverViewRadio.isChecked()) {
			spEdit.putBoolean(act.target, true);
		} else {
			spEdit.putBoolean(act.target, false);
		}

		// commit() writes synchronously, so the flag is stored before finish() runs the end
		// callback.
		spEdit.commit();
		act.finish();
	}

	@Override
	public void finish() {
		// Each known target notifies its own screen's static tutorialEnd before closing, and any
		// other target simply closes.
		if (target.equals("home")) {
			ArchiveHomeView.tutorialEnd();
		} else if (target.equals("podcastplayer")) {
			ArchivePlayerAt.tutorialEnd();
		} else if (target.equals("onarireplayer")) {
			OnairRePlayerAt.tutorialEnd();
		}
		super.finish();
	}
}
