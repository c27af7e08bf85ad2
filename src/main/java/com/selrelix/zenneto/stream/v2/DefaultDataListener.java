package com.selrelix.zenneto.stream.v2;

import com.selrelix.zenneto.data.AppInstance;
import app.playlist.JsonHelper;

import logging.Logger;

/**
 * PlayerService's answer to the broadcast plan request: the program and error listeners that the service registers
 * hear the result itself, so this only records it.
 */
public class DefaultDataListener implements AppInstance.OnResultListener {
    public final PlayerService service;

    public DefaultDataListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onSuccessd(JsonHelper parser) {
        Logger.debug("## broadcast plan read for [%s]", service.channel);
    }

    @Override
    public void onFailed(JsonHelper parser) {
        Logger.warning("-- broadcast plan failed for [%s]", service.channel);
    }
}
