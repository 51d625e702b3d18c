/*
 * Shows a fixed guide layout; its only behaviour is the close button, which finishes the activity
 * and returns to whatever started it.
 */
package com.mivavan.quicksettings.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mivavan.quicksettings.R;

/**
 * First-run guide: how to add, replace, move and delete actions.
 */
public class GuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
