package com.selrelix.zenneto.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.selrelix.zenneto.WebPopupAgreementPrivacyAt;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.data.DataGonggamItem;
import com.selrelix.zenneto.data.Program;

import java.util.ArrayList;
import java.util.HashMap;

import app.playlist.JsonHelper;
import app.playlist.SecurePreferences;
import logging.Logger;

/**
 * The older screens' listener comments (gonggam) of one channel and program: the list (tag 304),
 * its short preview (tag 303) and the DJ's comment, read from the comment server and handed to a
 * SelteVikListener with the channel in mUserData1; also the channel a program's comments belong
 * to, the stored privacy agreement the comments need, and deleting one's own comment.
 */
public class GonggamHelper {
    public static final String BASE_URL = "https://api.example/g4/protocol/";
    public static final String KEY_AGREEMENT_PRIVACY = "KEY_AGREEMENT_PRIVACY";
    public static final int TAG_PREVIEW = 303;
    public static final int TAG_LIST = 304;
    public static final int PREVIEW_COUNT = 3;
    public static final int LIST_COUNT = 50;

    public interface SelteVikListener {
        void selteVikWillDonwload(JsonHelper helper);

        void selteVikItems(ArrayList<DataGonggamItem> items, JsonHelper helper);

        void selteVikDjComment(String djComment);
    }

    public final Context context;
    public SelteVikListener listener;
    public Program program;
    public String channel;

    public GonggamHelper(Context context, SelteVikListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(Program program, String channel) {
        this.program = program;
        this.channel = channel;
    }

    public void refreshSelteVik() {
        requestItems(TAG_LIST, LIST_COUNT);
    }

    public void refreshSelteVikPreview() {
        requestItems(TAG_PREVIEW, PREVIEW_COUNT);
    }

    public void refreshDjComment() {
        if (TextUtils.isEmpty(channel)) return;
        new JsonHelper(BASE_URL + "GetDjComment.jsp?ch_cd=" + Uri.encode(channel) + "&from=android", new Listener() {
            @Override
            public void parserDidEnd(JsonHelper helper, Object result) {
                if (listener == null) return;
                Object comment = result instanceof HashMap ? ((HashMap<?, ?>) result).get("dj_comment") : null;
                listener.selteVikDjComment(comment instanceof String ? (String) comment : "");
            }
        }).start();
    }

    public void release() {
        listener = null;
    }

    private void requestItems(int tag, int count) {
        if (TextUtils.isEmpty(channel)) return;
        String url = BASE_URL + "GetGonggam.jsp?ch_cd=" + Uri.encode(channel)
                + (program != null && program.vodId != null ? "&vod_id=" + Uri.encode(program.vodId) : "")
                + "&count=" + count + "&from=android";
        JsonHelper helper = new JsonHelper(url, new Listener() {
            @Override
            public void parserWillStart(JsonHelper helper) {
                if (listener != null) listener.selteVikWillDonwload(helper);
            }

            @Override
            public void parserDidEnd(JsonHelper helper, Object result) {
                ArrayList<DataGonggamItem> items = new ArrayList<>();
                Object list = result instanceof HashMap ? ((HashMap<?, ?>) result).get("list") : null;
                for (Object item : JsonHelper.getItemArray(list, "item")) {
                    items.add(new DataGonggamItem(item));
                }
                if (listener != null) listener.selteVikItems(items, helper);
            }

            @Override
            public void parserDidFailWithError(JsonHelper helper) {
                if (listener != null) listener.selteVikItems(null, helper);
            }
        });
        helper.tag = tag;
        helper.mUserData1 = channel;
        helper.start();
    }

    /** The channel whose comments are on: the current one (an event channel while one runs). */
    public static String getChannel(AppInstance data) {
        return data.getCurrentOnAirChannel();
    }

    /** A program's own comment channel when it has one, else the current one. */
    public static String getChannel(Program program, AppInstance data) {
        if (program != null && !TextUtils.isEmpty(program.gonggam_ch_cd)) return program.gonggam_ch_cd;
        return getChannel(data);
    }

    public static boolean isAgreementPrivacy(Context context) {
        return SecurePreferences.getBooleanValue(KEY_AGREEMENT_PRIVACY, context);
    }

    public static void setAgreementPrivacy(Context context, boolean agreed) {
        SecurePreferences.putBooleanValue(KEY_AGREEMENT_PRIVACY, agreed, context);
    }

    /** Opens the agreement page, which stores the agreement when it is confirmed. */
    public static void showPopupAgreementPrivacy(Context context) {
        Intent intent = new Intent(context, WebPopupAgreementPrivacyAt.class);
        intent.putExtra(WebPopupAgreementPrivacyAt.INTENT_KEY_URL, BASE_URL + "agreement_privacy.jsp?from=android");
        context.startActivity(intent);
    }

    /** Deletes one's own comment; the callback hears the server's answer. */
    public static void deleteLog(Context context, DataGonggamItem item, JsonHelper.ParserListener callback) {
        if (item == null) return;
        String url = BASE_URL + "DelGonggam.jsp?uniq_no=" + Uri.encode(item.uniqNo)
                + "&id=" + Uri.encode(AppInstance.getInstance().getUserId()) + "&from=android";
        Logger.info("++ deleteLog: [%s]", url);
        new JsonHelper(url, callback).start();
    }

    /** Posts a comment (with an optional attachment, such as an emoticon) as the signed-in listener. */
    public static void createLog(Context context, String channel, Program program, String text, String attachment,
                                 JsonHelper.ParserListener callback) {
        String url = BASE_URL + "SetGonggam.jsp?ch_cd=" + Uri.encode(channel)
                + (program != null && program.vodId != null ? "&vod_id=" + Uri.encode(program.vodId) : "")
                + "&id=" + Uri.encode(AppInstance.getInstance().getUserId()) + "&content=" + Uri.encode(text)
                + "&attach=" + Uri.encode(attachment) + "&from=android";
        new JsonHelper(url, callback).start();
    }

    /** A ParserListener that only needs some of its callbacks. */
    public static class Listener implements JsonHelper.ParserListener {
        @Override
        public void parserWillStart(JsonHelper helper) {
        }

        @Override
        public void parserWillEnd(JsonHelper helper, Object result) {
        }

        @Override
        public void parserDidEnd(JsonHelper helper, Object result) {
        }

        @Override
        public void parserDidFailWithError(JsonHelper helper) {
        }
    }
}
