package com.evmerel.superneuron.UI;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evmerel.superneuron.R;

/**
 * Notifications screen. Only home's notification icon opens it, and that icon is never shown
 * (HomeMainActivity.changeBackground hides it on every tab), so it holds just its title and back.
 */
public class NotificationActivity extends AppCompatActivity {

    LinearLayout back_lo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        back_lo = findViewById(R.id.back_lo);
        back_lo.setOnClickListener(view -> onBackPressed());
    }
}
