/*
 * Activity that sends one piece of text, plus an optional attachment, taken from its launch intent
 * through GonggamHelper.createLog, about 500 ms after it is first created. A caller hands over a
 * SendListener by setting the static slot before launching; onCreate moves it into the instance
 * and clears the slot. If building or starting the send throws, the listener gets onError and the
 * activity finishes.
 */
package com.selrelix.zenneto;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;

import com.selrelix.zenneto.data.Program;

import logging.Logger;

import org.json.JSONObject;

import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.helper.GonggamHelper;
import app.base.BaseActivity;
import app.playlist.NetworkUtil;
public class GonggamSendAt extends BaseActivity {
    public static final String INTENT_KEY_ATTACH = "INTENT_KEY_ATTACH";
    public static final String INTENT_KEY_ORIENTATION = "INTENT_KEY_ORIENTATION";
    public static final String INTENT_KEY_TEXT;
    /**
     * Hand-off slot read once in onCreate, so it must be set before the activity starts.
     */
    public static SendListener staticGonggamSendListener;
    public SendListener listener = null;
    public final AppInstance programManager = AppInstance.getInstance();
    public String attachment = null;

    /**
     * Adds code and message variants of onError, though sendText only calls the no-argument one.
     */
    public interface DetailedSendListener extends SendListener {
        @Override // com.selrelix.zenneto.GonggamSendAt.SendListener
        void onError();

        void onError(int code, String message);

        @Deprecated
        void onError(String message);

        @Override // com.selrelix.zenneto.GonggamSendAt.SendListener
        void onFinish();
    }

    public interface SendListener {
        void onError();

        void onFinish();
    }

    /**
     * An empty or null attachment is passed as "". Any exception, including one from
     * getCurrentProgram, reports onError at most once and finishes the activity.
     */
    public final void sendText(String text) {
        try {
            Program currentProgram = this.programManager.getCurrentProgram();
            String channel = GonggamHelper.getChannel(this.programManager);
            JSONObject json = new JSONObject();
            json.put("type", "emoticon");
            GonggamHelper.createLog(this, channel, currentProgram, text, NetworkUtil.isNotEmpty(this.attachment) ? this.attachment : "", new CreateLogCallback(this, channel, currentProgram));
        } catch (Exception e) {
            Logger.error(e);
            SendListener sendListener = this.listener;
            if (sendListener != null) {
                sendListener.onError();
            }
            finish();
        }
    }

    @Override // radio.base.app.ui.BaseActivity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity finishes at once, so the send only runs on first creation.
        if (savedInstanceState == null) {
            int orientation = getIntent().getIntExtra(INTENT_KEY_ORIENTATION, 0);
            Logger.info("++ orientation: [%d]", Integer.valueOf(orientation));
            // Only value 1 locks the screen to portrait; the default 0 leaves orientation
            // unchanged.
            if (orientation == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
            }
            setContentView(R.layout.gonggam_send_at);
            this.listener = staticGonggamSendListener;
            // Clearing the slot keeps a later launch from reusing this listener.
            staticGonggamSendListener = null;
            initSocialServices();
            final String text = getIntent().getStringExtra(INTENT_KEY_TEXT);
            if (getIntent().hasExtra(INTENT_KEY_ATTACH)) {
                this.attachment = getIntent().getStringExtra(INTENT_KEY_ATTACH);
            }
            Logger.info("++ mIsFacebook: [%d]", Boolean.FALSE);
            Logger.info("++ mIsTwitter: [%d]", Boolean.FALSE);
            // The Handler is bound to the thread running onCreate. The text may be null if the
            // extra is absent.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.info("++ start to send text.");
                    sendText(text);
                }
            }, 500L);
        } else {
            finish();
        }
    }

    @Override // radio.base.app.ui.BaseActivity
    public void onDestroy() {
        super.onDestroy();
    }

    static {
        INTENT_KEY_TEXT = "INTENT_KEY_TEXT";
    }
}
