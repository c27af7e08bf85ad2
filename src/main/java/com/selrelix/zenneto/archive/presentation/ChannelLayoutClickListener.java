package com.selrelix.zenneto.archive.presentation;

/** A tap on the header of SearchAt's channel results shows or hides them, as its button does. */
public class ChannelLayoutClickListener extends ChannelShowHideClickListener {

    public ChannelLayoutClickListener(SearchAt activity) {
        super(activity);
    }
}
