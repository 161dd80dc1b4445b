package com.evmerel.superneuron.UI.NewOnBoardingFlow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evmerel.superneuron.R;

/**
 * First onboarding screen after the language: a short welcome whose button opens the onboarding
 * messages. It is not finished, so back returns here, as the other onboarding screens do.
 */
public class GetStartedActivity extends AppCompatActivity {

    RelativeLayout get_started_lo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started);
        get_started_lo = findViewById(R.id.get_started_lo);
        get_started_lo.setOnClickListener(view ->
                startActivity(new Intent(GetStartedActivity.this, OnBoardingMessagesNewActivity.class)));
    }
}
