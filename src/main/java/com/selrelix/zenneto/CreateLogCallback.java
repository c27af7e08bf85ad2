/*
 * Answers arrive through the two JsonHelper callbacks. parserDidEnd reads the parsed map and picks
 * which of the screen's listener calls to make, while parserDidFailWithError reports a plain
 * error. Both finish GonggamSendAt afterwards.
 */
package com.selrelix.zenneto;

import com.selrelix.zenneto.data.Program;
import com.selrelix.zenneto.helper.GonggamHelper;

import java.util.HashMap;

import app.playlist.JsonHelper;
import logging.Logger;

/**
 * The answer to GonggamSendAt's comment: "Y" tells its listener the comment is posted; otherwise the
 * listener hears the server's code and message (451 prohibited words, 452 blocked id). The screen closes either way.
 */
public class CreateLogCallback extends GonggamHelper.Listener {
    public final GonggamSendAt activity;
    public final String channel;
    public final Program program;

    public CreateLogCallback(GonggamSendAt activity, String channel, Program program) {
        this.activity = activity;
        this.channel = channel;
        this.program = program;
    }

    @Override
    public void parserDidEnd(JsonHelper helper, Object result) {
        // A result that is not a map is read as an empty one, which takes the error path.
        HashMap<?, ?> answer = result instanceof HashMap ? (HashMap<?, ?>) result : new HashMap<>();
        GonggamSendAt.SendListener listener = activity.listener;
        // Only the exact string Y counts as success. With no listener, nothing is told before the
        // screen closes.
        if ("Y".equals(answer.get("result"))) {
            if (listener != null) listener.onFinish();
        } else if (listener instanceof GonggamSendAt.DetailedSendListener) {
            // Stays -1 when the code is missing or not a number: String.valueOf(null) gives
            // "null", which fails to parse.
            int code = -1;
            try {
                code = Integer.parseInt(String.valueOf(answer.get("code")));
            } catch (NumberFormatException e) {
                Logger.error(e);
            }
            ((GonggamSendAt.DetailedSendListener) listener).onError(code, (String) answer.get("message"));
        } else if (listener != null) {
            // Listeners without the detailed interface get neither the code nor the message.
            listener.onError();
        }
        activity.finish();
    }

    @Override
    public void parserDidFailWithError(JsonHelper helper) {
        if (activity.listener != null) activity.listener.onError();
        activity.finish();
    }
}
