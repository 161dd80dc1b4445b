package com.evmerel.superneuron.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.evmerel.superneuron.R;

/**
 * Launcher. Re-applies the saved language, shows the logo briefly and hands over to
 * SelectLanguageActivity, which routes to the next unfinished step.
 */
public class Splash extends AppCompatActivity {

    static final long SPLASH_TIME = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelectLanguageActivity.setLocale(this, PreferenceManager.getDefaultSharedPreferences(this).getString("language", "en"));
        setContentView(R.layout.activity_splash);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            startActivity(new Intent(Splash.this, SelectLanguageActivity.class));
            finish();
        }, SPLASH_TIME);
    }
}
