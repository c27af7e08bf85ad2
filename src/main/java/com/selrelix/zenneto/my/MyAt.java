package com.selrelix.zenneto.my;

import android.os.Bundle;

import app.base.BaseActivity;
import app.podcast2.AppUtilsKt;

/**
 * The older screens' "My" button: hands over to the main screen's My page as the other screens
 * reach it (the finish broadcast with "next"): the podcast screens' callers open its
 * subscriptions, the others ("listening") its recent plays.
 */
public class MyAt extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String caller = getIntent().getStringExtra("CALL_ACTIVITY");
        AppUtilsKt.sendFinishActivitiesWithoutHome(this,
                "podcast".equals(caller) ? "my_zenneto_subscribing" : "my_zenneto_recent_play");
        finish();
    }
}
