package com.evmerel.superneuron.UI;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evmerel.superneuron.R;

/**
 * Language picker opened from home and profile (which close themselves). A tapped language is
 * saved under "language" and applied, and home opens again in it.
 */
public class SelectLanguageFromHomeActivity extends AppCompatActivity implements View.OnClickListener {

    /** The rows of the list and the language code each one saves, in the same order. */
    static final int[] LANGUAGE_ROWS = {R.id.english_tv, R.id.spanish_tv, R.id.hindi_tv, R.id.chinese_tv, R.id.french_tv, R.id.japanese_tv, R.id.russian_tv, R.id.korean_tv, R.id.german_tv, R.id.turkish_tv, R.id.portuguese_tv, R.id.italian_tv, R.id.arabic_tv};
    static final String[] LANGUAGE_CODES = {"en", "es", "hi", "zh", "fr", "ja", "ru", "ko", "de", "tr", "pt", "it", "ar"};

    LinearLayout back_lo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language_from_home);
        back_lo = findViewById(R.id.back_lo);
        back_lo.setOnClickListener(view -> onBackPressed());
        for (int row : LANGUAGE_ROWS) {
            findViewById(row).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < LANGUAGE_ROWS.length; i++) {
            if (LANGUAGE_ROWS[i] == view.getId()) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString("language", LANGUAGE_CODES[i]).apply();
                SelectLanguageActivity.setLocale(this, LANGUAGE_CODES[i]);
                // CLEAR_TOP closes a home screen still below this one, so only the new one stays.
                startActivity(new Intent(this, HomeMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        }
    }
}
