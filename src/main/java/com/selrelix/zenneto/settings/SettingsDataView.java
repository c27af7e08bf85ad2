/*
 * Shows and toggles two mobile-data switches. The FM setting is stored through the multi-process
 * SecurePreferences accessors under KEY_3G_ACCESS_FM, and the other through the plain accessors
 * under KEY_3G_ACCESS_BORA. reloadData finds both ImageViews, attaches the shared click listener
 * and paints each one from its stored value. A click flips the stored value and calls reloadData
 * to repaint. When the network check returns 1 and the player state is nonzero, an FM click opens
 * a confirmation popup instead of writing the value.
 */
package com.selrelix.zenneto.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.selrelix.zenneto.R;

import com.selrelix.zenneto.stream.v2.FmPlayer;
import app.playlist.NetworkUtils;
import app.playlist.SecurePreferences;

import logging.Logger;

public class SettingsDataView extends SettingsContentView {

    public ImageView fmSwitch;
    public ImageView boraSwitch;

    /**
     * Index 0 is drawn for a stored false and index 1 for a stored true, so reloadData picks the
     * icon from the boolean.
     */
    public final int[] switchIcons = {
            R.drawable.switch_off,
            R.drawable.switch_on
    };

    /**
     * 생성자
     * @param context
     */
    public SettingsDataView(Context context) {
        super(context);
    }

    /**
     * 생성자
     * @param context
     * @param attrs
     */
    public SettingsDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Matches clicks by identity against the views reloadData last assigned, so a click that
     * arrives before reloadData has run falls through both branches and does nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            boolean enabled;
            if (v == fmSwitch) {
                int networkState = NetworkUtils.getCheckNetwork(getContext());
                int playerState = FmPlayer.getPlayerState();
                Logger.info("++ networkState: [%d]", networkState);
                Logger.info("++ playerState: [%d]", playerState);
                // mobile & on air
                if (networkState == 1 && playerState != 0) {
                    // Nothing is written on this path: the popup gets the negated value, which the
                    // setting would become, and the stored value changes only if the popup's
                    // listener writes it.
                    enabled = SecurePreferences.getBooleanValueMultiProcess("KEY_3G_ACCESS_FM", getContext());
                    showSimpleMobileUsagePopup(!enabled);
                } else {
                    enabled = SecurePreferences.getBooleanValueMultiProcess("KEY_3G_ACCESS_FM", getContext());
                    // reloadData repaints from storage, not from the local variable, so the icon
                    // shows what was actually saved.
                    SecurePreferences.putBooleanValueMultiProcess("KEY_3G_ACCESS_FM", !enabled, getContext());
                    reloadData();
                }
            } else if (v == boraSwitch) {
                // Unlike the FM key, this one goes through the non-multi-process accessors, so the
                // two settings are read and written by different preference paths.
                enabled = SecurePreferences.getBooleanValue("KEY_3G_ACCESS_BORA", getContext());
                SecurePreferences.putBooleanValue("KEY_3G_ACCESS_BORA", !enabled, getContext());
                reloadData();
            }
        }

    };

    /**
     * 재생 중 모바일 데이터 설정을 바꿀 때 확인 팝업을 띄운다
     * @param enabled 바뀔 설정값
     */
    private void showSimpleMobileUsagePopup(boolean enabled) {
        Logger.debug("## showSimpleMobileUsagePopup");
        Logger.info("++ enabled: [%d]", enabled);
        // Only a positive button is attached, and it carries this view and the target value, so
        // closing the dialog any other way never reaches MobileDataConfirmListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("").setMessage(R.string.popup_message_settings_stop_player_for_use_mobile_data);
        builder.setPositiveButton(R.string.popup_btn_positive_confirm, new MobileDataConfirmListener(this, enabled)).show();
    }

    @Override
    public void onDetachedFromWindow() {
        Logger.debug("## onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    @Override
    public void reloadData() {
        Logger.debug("## reloadData");
        boolean enabled;

        // The views are looked up and the listener reattached on every call, so this must run
        // after the layout holding these IDs is in place.
        fmSwitch = (ImageView)findViewById(R.id.settings_data_switch_fm);
        fmSwitch.setOnClickListener(clickListener);

        boraSwitch = (ImageView)findViewById(R.id.settings_data_switch_bora);
        boraSwitch.setOnClickListener(clickListener);

        enabled = SecurePreferences.getBooleanValueMultiProcess("KEY_3G_ACCESS_FM", getContext());
        boolean boraEnabled = SecurePreferences.getBooleanValue("KEY_3G_ACCESS_BORA", getContext());

        if (!enabled) {
            fmSwitch.setImageResource(switchIcons[0]);
            fmSwitch.setContentDescription("일반라디오 켜짐");
        } else {
            fmSwitch.setImageResource(switchIcons[1]);
            fmSwitch.setContentDescription("일반라디오 꺼짐");
        }

        if (!boraEnabled) {
            boraSwitch.setImageResource(switchIcons[0]);
            boraSwitch.setContentDescription("보는라디오 켜짐");
        } else {
            boraSwitch.setImageResource(switchIcons[1]);
            boraSwitch.setContentDescription("보는라디오 꺼짐");
        }
    }
}
