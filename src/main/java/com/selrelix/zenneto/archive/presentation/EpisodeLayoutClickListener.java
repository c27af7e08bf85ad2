package com.selrelix.zenneto.archive.presentation;

/** A tap on the header of SearchAt's episode results shows or hides them, as its button does. */
public class EpisodeLayoutClickListener extends EpisodeShowHideClickListener {

    public EpisodeLayoutClickListener(SearchAt activity) {
        super(activity);
    }
}
