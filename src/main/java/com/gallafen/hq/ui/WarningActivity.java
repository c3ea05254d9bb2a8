/*
 * Shows the message passed in the "message" extra on a blocking screen whose close button ends the
 * whole app.
 */
package com.gallafen.hq.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.hq.databinding.ActivityWarningBinding;
import com.gallafen.hq.util.Ui;

public class WarningActivity extends AppCompatActivity {
    ActivityWarningBinding bind;
    Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = ActivityWarningBinding.inflate(getLayoutInflater());
        Ui.statusBar(this);
        setContentView(bind.getRoot());
        activity = this;

        bind.tvDesc.setText(getIntent().getStringExtra("message"));

        bind.close.setOnClickListener(v -> {
            bind.close.startAnimation(Ui.viewAnimation(activity));
            // Finishing the affinity first removes every activity of this task, then the process
            // exits.
            finishAffinity();
            System.exit(0);
        });
    }
}
