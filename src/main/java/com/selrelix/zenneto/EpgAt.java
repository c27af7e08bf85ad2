package com.selrelix.zenneto;

import android.app.Activity;
import android.os.Bundle;

import com.selrelix.zenneto.epg.EpgView;

/**
 * The program chooser of the older screens: EpgView on its own screen. The opener puts its listener in
 * staticEpgListener before starting it; the view hands it the chosen program and closes the screen.
 */
public class EpgAt extends Activity {
    public static EpgView.EpgListener staticEpgListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epg_at);
        EpgView epgView = (EpgView) findViewById(R.id.epg_view);
        epgView.mActivity = this;
        epgView.listener = staticEpgListener;
    }

    @Override
    protected void onDestroy() {
        staticEpgListener = null;
        super.onDestroy();
    }
}
