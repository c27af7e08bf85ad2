package com.selrelix.zenneto.stream.v2;

import android.content.ContextWrapper;

/** A screen's binding to PlayerService, made by FmPlayer.bindToService and given back to unbindFromService. */
public class ServiceToken {
    final ContextWrapper wrappedContext;

    ServiceToken(ContextWrapper context) {
        wrappedContext = context;
    }
}
