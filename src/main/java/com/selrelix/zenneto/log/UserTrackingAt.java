/*
 * Collects user-tracking answers (sex, birth year, job, region, preferred channel, inflow path)
 * and a consent tick, and hands them to UserTrackingManager. onCreate builds the label lists and
 * sets each row's description to a placeholder prompt. Tapping a row opens showChoiceDialog, whose
 * confirm button copies the chosen label into that row's TextView. save reads the answers back
 * from those TextViews: it treats a placeholder as not chosen and turns each label into a code by
 * its index in the matching list. The agree button, the cancel button and the back key all end in
 * save, which finishes the activity unless a check fails.
 */
package com.selrelix.zenneto.log;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrelix.zenneto.R;

import app.base.BaseActivity;
import analytics.raas.UserTrackingManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import logging.Logger;
public class UserTrackingAt extends BaseActivity implements View.OnClickListener {

	/**
	 * Index picked in the open choice dialog, shared by every dialog. It is reset to the dialog's
	 * preselection each time one opens, and -1 means nothing is picked.
	 */
	public int selected;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_tracking_at);

		// -1 means no sex chosen. After a gender row is tapped it holds that row's view id, which
		// save checks against -1 and compares with ut_ll_male.
		this.sex = -1;

		// 생년 목록 만들기 (현재 년도 부터 100년 전까지)
		final int YEARS = 100;
		this.birthList = new ArrayList<String>();
		// The current year as an int, taken by formatting today's date with "yyyy".
		final int currentYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date()));
		int year = currentYear;
		// idx and year step together, so the list runs from newest to oldest. For current year Y,
		// index 0 is Y and index 100 is Y - 100, which gives 101 entries.
		for (int idx = 0; year >= (currentYear - YEARS); idx++, year--) {
			this.birthList.add(idx, String.valueOf(year));
		}

		// 직업 목록 만들기
		this.jobList = new ArrayList<String>();
		// The order of these lists must match UserTrackingManager's code lists. save() maps a chosen label
		// to its code by index.
		this.jobList.add(0, getString(R.string.ut_job_st));
		this.jobList.add(1, getString(R.string.ut_job_wk));
		this.jobList.add(2, getString(R.string.ut_job_hw));
		this.jobList.add(3, getString(R.string.ut_job_pb));
		this.jobList.add(4, getString(R.string.ut_job_etc));

		// 지역 목록 만들기
		this.regionList = new ArrayList<String>();
		this.regionList.add(0, getString(R.string.ut_region_00));
		this.regionList.add(1, getString(R.string.ut_region_01));
		this.regionList.add(2, getString(R.string.ut_region_02));
		this.regionList.add(3, getString(R.string.ut_region_03));
		this.regionList.add(4, getString(R.string.ut_region_04));
		this.regionList.add(5, getString(R.string.ut_region_05));
		this.regionList.add(6, getString(R.string.ut_region_06));
		this.regionList.add(7, getString(R.string.ut_region_07));
		this.regionList.add(8, getString(R.string.ut_region_08));
		this.regionList.add(9, getString(R.string.ut_region_09));
		this.regionList.add(10, getString(R.string.ut_region_10));
		this.regionList.add(11, getString(R.string.ut_region_11));
		this.regionList.add(12, getString(R.string.ut_region_12));
		this.regionList.add(13, getString(R.string.ut_region_13));
		this.regionList.add(14, getString(R.string.ut_region_14));
		this.regionList.add(15, getString(R.string.ut_region_15));
		this.regionList.add(16, getString(R.string.ut_region_16));
		this.regionList.add(17, getString(R.string.ut_region_17));

		// 선호채널 목록 만들기
		this.preferredList = new ArrayList<String>();
		this.preferredList.add(0, getString(R.string.ut_preferred_00));
		this.preferredList.add(1, getString(R.string.ut_preferred_01));
		this.preferredList.add(2, getString(R.string.ut_preferred_02));
		this.preferredList.add(3, getString(R.string.ut_preferred_03));

		// 유입경로 목록 만들기
		this.inflowList = new ArrayList<String>();
		this.inflowList.add(0, getString(R.string.ut_inflow_00));
		this.inflowList.add(1, getString(R.string.ut_inflow_01));
		this.inflowList.add(2, getString(R.string.ut_inflow_02));
		this.inflowList.add(3, getString(R.string.ut_inflow_03));
		this.inflowList.add(4, getString(R.string.ut_inflow_99));

		// 생년 초기화
		final LinearLayout birthLayout = (LinearLayout) findViewById(R.id.ut_inc_birth);
		birthLayout.setOnClickListener(this);
		TextView title = (TextView) birthLayout.findViewById(R.id.ut_ll_title);
		title.setText(this.getString(R.string.ut_birth));
		this.birthText = (TextView) birthLayout.findViewById(R.id.ut_tv_description);
		// This placeholder is the marker that save compares against to tell that no birth year has
		// been picked. The job, region, preferred and inflow rows below work the same way.
		this.birthText.setText(R.string.ut_required_birth);

		// 직업 초기화
		final LinearLayout jobLayout = (LinearLayout) findViewById(R.id.ut_inc_job);
		jobLayout.setOnClickListener(this);
		title = (TextView) jobLayout.findViewById(R.id.ut_ll_title);
		title.setText(this.getString(R.string.ut_job));
		this.jobText = (TextView) jobLayout.findViewById(R.id.ut_tv_description);
		this.jobText.setText(this.getString(R.string.ut_required_job));

		// 지역 초기화
		final LinearLayout regionLayout = (LinearLayout) findViewById(R.id.ut_inc_region);
		regionLayout.setOnClickListener(this);
		title = (TextView) regionLayout.findViewById(R.id.ut_ll_title);
		title.setText(this.getString(R.string.ut_region));
		this.regionText = (TextView) regionLayout.findViewById(R.id.ut_tv_description);
		this.regionText.setText(this.getString(R.string.ut_required_region));

		// 선호채널 초기화
		final LinearLayout preferredLayout = (LinearLayout) findViewById(R.id.ut_inc_preferred);
		preferredLayout.setOnClickListener(this);
		title = (TextView) preferredLayout.findViewById(R.id.ut_ll_title);
		title.setText(this.getString(R.string.ut_preferred));
		this.preferredText = (TextView) preferredLayout.findViewById(R.id.ut_tv_description);
		this.preferredText.setText(this.getString(R.string.ut_required_preferred));

		// 유입경로 초기화
		final LinearLayout inflowtLayout = (LinearLayout) findViewById(R.id.ut_inc_inflow);
		inflowtLayout.setOnClickListener(this);
		title = (TextView) inflowtLayout.findViewById(R.id.ut_ll_title);
		title.setText(this.getString(R.string.ut_inflow));
		this.inflowText = (TextView) inflowtLayout.findViewById(R.id.ut_tv_description);
		this.inflowText.setText(this.getString(R.string.ut_required_inflow));

		// 동의 체크 초기화
		final LinearLayout checkLayout = (LinearLayout) findViewById(R.id.ut_ll_check);
		checkLayout.setOnClickListener(this);
		// checkImage only shows the agreed state. The toggle itself happens in onClick.
		this.checkImage = (ImageView) findViewById(R.id.ut_iv_check);

		// 개인정보 동의 초기화
		final ImageView preambleImage = (ImageView) findViewById(R.id.ut_iv_preamble);
		// The preamble image opens the consent terms rather than toggling consent.
		preambleImage.setOnClickListener(this);

		// 성별(남성) 초기화
		final LinearLayout maleLayout = (LinearLayout) findViewById(R.id.ut_ll_male);
		maleLayout.setOnClickListener(this);
		maleImage = (ImageView) findViewById(R.id.ut_iv_male);

		// 성별(여성) 초기화
		final LinearLayout femaleLayout = (LinearLayout) findViewById(R.id.ut_ll_female);
		femaleLayout.setOnClickListener(this);
		this.femaleImage = (ImageView) findViewById(R.id.ut_iv_female);

		// 하단 버튼 초기화
		this.cancelLayout = (FrameLayout) findViewById(R.id.ut_fl_cancel);
		this.cancelLayout.setOnClickListener(this);
		this.agreeLayout = (FrameLayout) findViewById(R.id.ut_fl_agree);
		this.agreeLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Logger.info(">> onClick()");
		Logger.info("++ id : " + view.getId());

		final int id = view.getId();
		switch (id) {
		
			case R.id.ut_ll_male:
			case R.id.ut_ll_female:
				// Both gender rows share one branch. The tapped row gets the "on" image and the
				// other gets "none", so after the first tap exactly one looks checked.
				if (id== R.id.ut_ll_male){
					this.maleImage.setImageResource(R.drawable.archive_btn_check_on);
					this.femaleImage.setImageResource(R.drawable.archive_btn_check_none);
				} else {
					this.maleImage.setImageResource(R.drawable.archive_btn_check_none);
					this.femaleImage.setImageResource(R.drawable.archive_btn_check_on);
				}
				// Stores the tapped view id, not a boolean.
				this.sex = id;
				break;

			case R.id.ut_ll_check:
				if (this.agreed) {
					this.checkImage.setImageResource(R.drawable.archive_btn_check_none);
				} else {
					this.checkImage.setImageResource(R.drawable.archive_btn_check_on);
				}
				// The image is set from the old value before it is flipped, so the picture always
				// matches the new state.
				this.agreed = !agreed;
				break;

			case R.id.ut_iv_preamble:
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				// ACTION_VIEW lets whichever app handles web links show the terms page.
				intent.setData(Uri.parse("https://m.radio.example/main/customer_rules_07.do"));
				startActivity(intent);
				break;

			case R.id.ut_inc_birth: {
				final int size = this.birthList.size();
				// Preselects index 20, which in birthList is the year twenty before the current
				// one. The other dialogs pass -1, so no row starts checked there. Because selected
				// starts at 20, confirming without tapping still fills in that year.
				this.showChoiceDialog(this.getString(R.string.ut_birth), 20, this.birthList.toArray(new String[size]), this.birthText);
			}
				break;

			case R.id.ut_inc_job: {
				final int size = this.jobList.size();
				this.showChoiceDialog(this.getString(R.string.ut_job), -1, this.jobList.toArray(new String[size]), this.jobText);
			}
				break;

			case R.id.ut_inc_region: {
				final int size = this.regionList.size();
				this.showChoiceDialog(this.getString(R.string.ut_region), -1, this.regionList.toArray(new String[size]), this.regionText);
			}
				break;

			case R.id.ut_inc_preferred: {
				final int size = this.preferredList.size();
				this.showChoiceDialog(this.getString(R.string.ut_preferred_dialog), -1, this.preferredList.toArray(new String[size]),
						this.preferredText);
			}
				break;

			case R.id.ut_inc_inflow: {
				final int size = this.inflowList.size();
				this.showChoiceDialog(this.getString(R.string.ut_inflow_dialog), -1, this.inflowList.toArray(new String[size]), this.inflowText);
			}
				break;

			case R.id.ut_fl_agree:
			// Both buttons go through save, which uses the id to decide whether to validate and
			// record consent.
			case R.id.ut_fl_cancel:
				this.save(id);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back counts as cancel. super is not called because save finishes the activity itself.
		this.save(R.id.ut_fl_cancel);
	}

	/**
	 * For agree, it checks consent, sex, birth, job and region in that order; it toasts the first
	 * missing one and returns with the screen still open. Preferred channel and inflow are
	 * optional and are stored on both paths whenever picked. agree() runs only for the agree id,
	 * so cancel never stores sex, birth, job, region or consent.
	 */
	public final void save(int id) {
		// The manager is built before the checks, even when a check then returns early.
		final UserTrackingManager ml = new UserTrackingManager(getApplicationContext());
		if (id == R.id.ut_fl_agree) {
			if (!this.agreed) {
				showToast(R.string.ut_required_agreement);
				return;
			}
			if (this.sex == -1) {
				showToast(R.string.ut_required_sex);
				return;
			} else if (this.birthText.getText().equals(this.getString(R.string.ut_required_birth))) {
				showToast(R.string.ut_required_birth);
				return;
			} else if (this.jobText.getText().equals(this.getString(R.string.ut_required_job))) {
				showToast(R.string.ut_required_job);
				return;
			} else if (this.regionText.getText().equals(this.getString(R.string.ut_required_region))) {
				showToast(R.string.ut_required_region);
				return;
			}
			// true when the male row was the last gender row tapped.
			ml.setSex(this.sex ==  R.id.ut_ll_male);
			ml.setBirth(this.birthText.getText().toString());
			// indexOf finds the label because the dialog copied exactly items[selected] into the
			// TextView. Picking the third job label, for example, gives index 2 and
			// JOB_CODE.get(2).
			ml.setJob(UserTrackingManager.JOB_CODE.get(this.jobList.indexOf(this.jobText.getText().toString())));
			ml.setRegion(UserTrackingManager.REGION_CODE.get(this.regionList.indexOf(this.regionText.getText().toString())));
		}
		// Optional: skipped while the row still shows its placeholder.
		if (!this.preferredText.getText().equals(this.getString(R.string.ut_required_preferred))) {
			ml.setPreferred(UserTrackingManager.PREFERRED_CODE.get(this.preferredList.indexOf(this.preferredText.getText().toString())));
		}
		if (!this.inflowText.getText().equals(this.getString(R.string.ut_required_inflow))) {
			ml.setInfow(UserTrackingManager.INFLOW_CODE.get(this.inflowList.indexOf(this.inflowText.getText().toString())));
		}
		if (id == R.id.ut_fl_agree) {
			ml.agree();
		}
		// Reached on cancel and on agree alike, but on agree only after every check has passed.
		finish();
	}

	/**
	 * Radio taps only update selected. Only the confirm button writes items[selected] into
	 * textView, in orange, so cancelling leaves the row as it was. A null textView gets nothing
	 * written.
	 */
	public final void showChoiceDialog(final String title, final int preSelected, final String[] items, final TextView textView) {
		// Reset here so that a pick left over from an earlier dialog cannot carry into this one.
		this.selected = preSelected;
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setSingleChoiceItems(items, preSelected, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Logger.info(">> SingleChoiceItems.onClick()");
				Logger.info("++ which : " + which);
				UserTrackingAt.this.selected = which;
			}
		});
		builder.setPositiveButton(R.string.popup_btn_positive_confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Logger.info(">> PositiveButton.onClick()");
				Logger.info("++ which : " + which);
				if (null != textView) {
					// With preSelected -1 and no tap, selected stays -1 and confirm changes
					// nothing.
					if (UserTrackingAt.this.selected >= 0) {
						textView.setTextColor(Color.parseColor("#ff6e00"));
						textView.setText(items[UserTrackingAt.this.selected]);
					}
				}
			}
		});
		// Cancel does nothing beyond closing the dialog.
		builder.setNegativeButton(R.string.popup_btn_negative_cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	/**
	 * Shows the string resource's text as a long toast.
	 */
	public final void showToast(int id) {
		Toast.makeText(this, this.getString(id), Toast.LENGTH_LONG).show();
	}

	/**
	 * Consent state, toggled by the check row and false by default. save refuses agree while it is
	 * false.
	 */
	public boolean agreed;
	public FrameLayout cancelLayout;
	public FrameLayout agreeLayout;
	public ImageView checkImage;
	/**
	 * Label lists whose order defines the index that save uses to pick codes.
	 */
	public List<String> birthList;
	/**
	 * The row description TextViews double as the store for the chosen answers.
	 */
	public TextView birthText;
	public List<String> jobList;
	public TextView jobText;
	public List<String> regionList;
	public TextView regionText;
	public List<String> preferredList;
	public TextView preferredText;
	
	public List<String> inflowList;
	public TextView inflowText;
	public ImageView maleImage;
	public ImageView femaleImage;
	public int sex;
}
