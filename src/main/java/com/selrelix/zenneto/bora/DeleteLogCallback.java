package com.selrelix.zenneto.bora;

import android.content.Context;
import android.view.View;

import com.selrelix.zenneto.BoraAt;
import com.selrelix.zenneto.helper.GonggamHelper;

import app.playlist.JsonHelper;

/** After one's own comment is deleted from a video radio comment view, the open video radio reloads its comments. */
public class DeleteLogCallback extends GonggamHelper.Listener {
    public final View view;
    public final Context context;

    public DeleteLogCallback(View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void parserDidEnd(JsonHelper helper, Object result) {
        BoraAt boraAt = BoraAt.staticBoraAt;
        if (boraAt != null) {
            boraAt.refreshSelteVik();
        }
    }
}
