package com.selrelix.zenneto;

import android.view.View;

/** The video radio's quality button opens or closes BoraAt's quality choice. */
public class QualityButtonListener implements View.OnClickListener {
    public final BoraAt activity;

    public QualityButtonListener(BoraAt activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setQualitySelectionVisible(!activity.isShowingQualitySelection());
    }
}
