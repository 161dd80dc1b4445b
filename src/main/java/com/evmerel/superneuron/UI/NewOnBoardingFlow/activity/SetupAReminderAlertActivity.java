package com.evmerel.superneuron.UI.NewOnBoardingFlow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.HomeMainActivity;

/**
 * Last step after the baseline report: offers to set a training reminder
 * (SetReminderFromOnBoardingActivity creates it on the server) or goes to a fresh home screen.
 */
public class SetupAReminderAlertActivity extends AppCompatActivity {

    RelativeLayout set_reminder_lo;
    TextView go_home_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_a_reminder_alert);
        set_reminder_lo = findViewById(R.id.set_reminder_lo);
        go_home_tv = findViewById(R.id.go_home_tv);

        set_reminder_lo.setOnClickListener(view -> {
            startActivity(new Intent(SetupAReminderAlertActivity.this, SetReminderFromOnBoardingActivity.class));
            finish();
        });
        go_home_tv.setOnClickListener(view -> {
            startActivity(new Intent(SetupAReminderAlertActivity.this, HomeMainActivity.class));
            finishAffinity();
        });
    }
}
