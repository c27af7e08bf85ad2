package com.selrelix.zenneto.archive.presentation.programs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.epg.EpgViewListener;
import com.selrelix.zenneto.onair.OnairView;
import com.selrelix.zenneto.tutorial.TutorialActivity;

/**
 * The older screens' podcast home (the main screen's archive menu and the on-air podcast panel):
 * the title bar (podcast_rl_title: the menu button, the title image, the panel's handle) over the
 * tabs home (ArchiveTotalView_new), channels (ArchiveRecommendationView_new) and chart
 * (ArchiveChartView_new), one at a time in its content area. Until the home coach marks are marked
 * seen ("TUTORIAL" preferences, key "home") it shows them first (TutorialActivity, target "home")
 * and builds the home tab when they end, as ArchivePlayerAt does with its own.
 */
public class ArchiveHomeView extends RelativeLayout implements View.OnClickListener {
	/** The podcast home on screen, whose tabs the static calls reach. */
	public static ArchiveHomeView current;

	public final TextView[] tabs;
	public EpgViewListener menuClickListener;
	public OnairView onairView;

	public ArchiveHomeView(Context context) {
		super(context);
		inflate(context, R.layout.archive_home_view, this);
		current = this;
		tabs = new TextView[] { findViewById(R.id.podcast_tab_home), findViewById(R.id.podcast_tab_channel),
				findViewById(R.id.podcast_tab_chart) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		findViewById(R.id.podcast_iv_title_menu).setOnClickListener(this);
		if (context.getApplicationContext().getSharedPreferences("TUTORIAL", Context.MODE_PRIVATE).getBoolean("home", false)) {
			showTab(0);
		} else {
			Intent intent = new Intent(context, TutorialActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("target", "home");
			context.startActivity(intent);
		}
	}

	/** The home coach marks ended: the home tab is built. */
	public static void tutorialEnd() {
		if (current != null) {
			current.showTab(0);
		}
	}

	/** Marks the tab whose page a tab view put in the content area itself (0 home, 1 channels, 2 chart). */
	public static void changeMenuTab(int index) {
		if (current != null) {
			current.selectTab(index);
		}
	}

	public void setMenuClickListener(EpgViewListener listener) {
		menuClickListener = listener;
	}

	/** With state, a tap on the title bar closes the on-air screen's podcast panel. */
	public void setHandleClickEnabled(OnairView onairView, boolean state) {
		this.onairView = state ? onairView : null;
		findViewById(R.id.podcast_rl_title).setOnClickListener(state ? this : null);
	}

	public void selectTab(int index) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
			tabs[i].setTypeface(i == index ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		}
	}

	public void showTab(int index) {
		ViewGroup content = findViewById(R.id.podcast_fl_content);
		content.removeAllViews();
		if (index == 0) {
			ArchiveTotalView_new view = (ArchiveTotalView_new) inflate(getContext(), R.layout.archive_total_view_new, null);
			content.addView(view);
			view.initUI();
		} else if (index == 1) {
			ArchiveRecommendationView_new view = (ArchiveRecommendationView_new) inflate(getContext(), R.layout.archive_recommendation_list_view_new, null);
			content.addView(view);
			view.initUI();
		} else {
			ArchiveChartView_new view = (ArchiveChartView_new) inflate(getContext(), R.layout.archive_chart_list_view_new, null);
			content.addView(view);
			view.initUI();
		}
		selectTab(index);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (v == tabs[i]) {
				showTab(i);
				return;
			}
		}
		if (v.getId() == R.id.podcast_iv_title_menu) {
			if (menuClickListener != null) {
				menuClickListener.onOpenLeftMenu();
			}
		} else if (v.getId() == R.id.podcast_rl_title && onairView != null) {
			onairView.clickPodCastTab();
		}
	}
}
