/*
 * Shows a permission guide screen whose single button finishes the activity with RESULT_OK.
 */
package com.selrelix.zenneto;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.base.BaseActivity;

public class PermissionGuideAt extends BaseActivity {

    public Button permissionButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.permission_guide_at);

        permissionButton = findViewById(R.id.permission_bt);
        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is the only path shown here that sets RESULT_OK, so the caller can
                // tell it apart from other exits.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
