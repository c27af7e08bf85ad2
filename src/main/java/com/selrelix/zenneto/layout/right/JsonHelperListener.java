package com.selrelix.zenneto.layout.right;

import android.content.Context;

import com.selrelix.zenneto.helper.GonggamHelper;

import app.playlist.JsonHelper;

/** After one's own comment is deleted from RightLayout, the comment list is read again. */
public class JsonHelperListener extends GonggamHelper.Listener {
    public final RightLayout layout;
    public final Context context;

    public JsonHelperListener(RightLayout layout, Context context) {
        this.layout = layout;
        this.context = context;
    }

    @Override
    public void parserDidEnd(JsonHelper helper, Object result) {
        layout.refreshSelteVik();
    }
}
