/*
 * Shows a download's status as one of three faces: an apply button, a ring gauge with a text
 * label, or a play button. setState records the state and, only when it changes, setVisibilities
 * shows the matching face and passes the state to the GaugeView. setProgress updates the label and
 * the gauge arc. Every constructor inflates the child views from a layout into this view.
 */
package com.selrelix.zenneto.archive.presentation.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelix.zenneto.R;

import logging.Logger;

/**
 * 다운로드 인디케이터
 */
public class IndicatorView extends RelativeLayout {
    // 다운로드가 아직 시작되지 않은 상태
    public static final int STATE_NONE = 0;

    // 다운로드가 진행되는 상태. 진행률을 표시한다.
    public static final int STATE_PROGRESS = 1;

    // 다운로드가 멈춘 상태. 진행률을 표시한다.
    public static final int STATE_PAUSE = 2;

    // 다운로드가 완료된 상태.
    public static final int STATE_COMPLETE = 3;

    // 다운로드가 완료됬을 때 재생 가능한 상태
    public static final int STATE_AVAILABLE_PLAY = 4;

    // 다운로드가 멈춰서 기다리는 상태. 진행률을 표시한다.
    public static final int STATE_CONTINUE = 5;

    /**
     * Starts at STATE_NONE, so calling setState(STATE_NONE) before any other state does nothing
     * and the layout's own visibilities stay.
     */
    public int state = STATE_NONE;
    public int progress = 0;

    public GaugeView gaugeView;
    public TextView gaugeText;
    public ImageView applyButton;
    public ImageView playButton;

    /**
     * Inflates the layout with this view as parent, then looks up the four children that every
     * other method uses.
     */
    public final void initViews() {
        try {
            inflate(getContext(), R.layout.view_download_indicator, this);

            applyButton = (ImageView) findViewById(R.id.indicator_apply);
            playButton = (ImageView) findViewById(R.id.indicator_play);
            gaugeText = (TextView) findViewById(R.id.indicator_gauge);
            gaugeView = (GaugeView) findViewById(R.id.indicator_gauge_circle);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Every branch hands the state to the gauge first, so the gauge knows which paint to draw
     * with.
     */
    private void setVisibilities(int state) {
        if (state == STATE_AVAILABLE_PLAY) {
            gaugeView.setState(state);
            applyButton.setVisibility(View.GONE);
            gaugeText.setVisibility(View.GONE);
            gaugeView.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        } else if (state == STATE_COMPLETE || state == STATE_PROGRESS || state == STATE_PAUSE || state == STATE_CONTINUE) {
            gaugeView.setState(state);
            applyButton.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            gaugeText.setVisibility(View.VISIBLE);
            gaugeView.setVisibility(View.VISIBLE);

            int colorResId = R.color.download_gauge_progress;

            // Pause and continue show the waiting text in the pause color; progress and complete
            // keep the progress color and whatever text setProgress last set.
            if (state == STATE_PAUSE || state == STATE_CONTINUE) {
                colorResId = R.color.download_gauge_pause;
                gaugeText.setText(getContext().getString(R.string.archive_list_waiting));
            }

            int color = getResources().getColor(colorResId);

            gaugeText.setTextColor(color);

            if (state == STATE_CONTINUE) {
                gaugeText.invalidate();
            }
        } else {
            gaugeView.setState(state);
            playButton.setVisibility(View.GONE);
            gaugeText.setVisibility(View.GONE);
            gaugeView.setVisibility(View.GONE);
            applyButton.setVisibility(View.VISIBLE);
        }
    }

    public IndicatorView(Context context) {
        super(context);
        initViews();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public int getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    public void setPlayState(boolean selected) {
        // If the state is already STATE_AVAILABLE_PLAY, this call returns early and only the image
        // below is applied.
        this.setState(STATE_AVAILABLE_PLAY);

        if (selected) {
            playButton.setImageResource(R.drawable.gopad_download_btn_play);
        } else {
            playButton.setImageResource(R.drawable.gopad_download_btn_play);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;

        // For 42 the label reads "42%" and the gauge sweeps 151.2 degrees; in pause or continue
        // the waiting text replaces the percentage.
        String progressString = progress + "%";

        if (state == STATE_PAUSE || state == STATE_CONTINUE) {
            gaugeText.setText(getContext().getString(R.string.archive_list_waiting));
        } else {
            gaugeText.setText(progressString);
        }

        gaugeView.setProgress(progress);
        gaugeView.requestLayout();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Reapplies the play image only when the play face is showing; the setState call inside
        // setPlayState changes nothing here because the state is the same.
        if (state == STATE_AVAILABLE_PLAY) {
            if (playButton.getVisibility() == View.VISIBLE) {
                this.setPlayState(selected);
            }
        }

    }

    public void setState(int state) {
        // Repeating the current state skips setVisibilities, so the views are not reset or
        // recolored.
        if (this.state == state) {
            return;
        }

        this.state = state;
        setVisibilities(state);
    }
}
