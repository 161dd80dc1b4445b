package com.evmerel.superneuron.UI.NewOnBoardingFlow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.BaseLineTest.activity.BaseLineTestSpotItGameNew_1;

/**
 * Offers the baseline test (six short games that set the first brain profile): start opens the
 * first game, close or "not now" returns to where the user came from.
 */
public class BaseLineTestAlertActivity extends AppCompatActivity {

    RelativeLayout start_base_line_test_lo;
    TextView not_now_tv;
    ImageView close_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_line_test_alert);
        start_base_line_test_lo = findViewById(R.id.start_base_line_test_lo);
        not_now_tv = findViewById(R.id.not_now_tv);
        close_iv = findViewById(R.id.close_iv);

        start_base_line_test_lo.setOnClickListener(view -> {
            startActivity(new Intent(BaseLineTestAlertActivity.this, BaseLineTestSpotItGameNew_1.class));
            finish();
        });
        not_now_tv.setOnClickListener(view -> finish());
        close_iv.setOnClickListener(view -> finish());
    }
}
