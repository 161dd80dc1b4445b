/*
 * Shows a settings screen whose language entry opens a dialog of thirteen languages. A tap on one
 * of them stores its two-letter code in the default shared preferences and applies it as this
 * activity's locale. It then reopens HomeMainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes.
 * The back arrow and the system back key both go through onBackPressed, which also returns to
 * HomeMainActivity. The dialog is kept in a field so the shared onClick handler can dismiss it
 * after a choice.
 */
package com.evmerel.superneuron.UI;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evmerel.superneuron.R;

import java.util.Locale;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView back;
    TextView select_lang_tv;
    /**
     * Built again on every tap of the language entry. selectedLanguage dismisses it through this
     * field, which is safe because the language views only get their listener after this field is
     * assigned.
     */
    Dialog dialog_language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        select_lang_tv=findViewById(R.id.select_lang_tv);
        back=findViewById(R.id.back);

        // Routes the on-screen back arrow through the same onBackPressed path as the hardware key,
        // so both end on HomeMainActivity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        select_lang_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguageDialog();
            }
        });


    }

    private  void selectLanguageDialog()
    {
        try{
            dialog_language = new Dialog(SettingActivity.this);
            dialog_language.setContentView(R.layout.dialog_select_language);

            // Sizes the dialog from the screen in pixels, for example 1080 x 1920 gives 972 x
            // 1344; the int cast drops any fraction.
            int width = (int)(getResources().getDisplayMetrics().widthPixels * 0.90);
            int height = (int)(getResources().getDisplayMetrics().heightPixels * 0.70);
            dialog_language.getWindow().setLayout(width, height);
            // A transparent window background removes the default dialog frame so only the
            // layout's own drawing shows.
            dialog_language.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog_language.setCancelable(true);
            dialog_language.setCanceledOnTouchOutside(true);

            TextView english_tv=dialog_language.findViewById(R.id.english_tv);
            TextView spanish_tv=dialog_language.findViewById(R.id.spanish_tv);
            TextView hindi_tv=dialog_language.findViewById(R.id.hindi_tv);
            TextView chinese_tv=dialog_language.findViewById(R.id.chinese_tv);
            TextView french_tv=dialog_language.findViewById(R.id.french_tv);
            TextView japanese_tv=dialog_language.findViewById(R.id.japanese_tv);
            TextView russian_tv=dialog_language.findViewById(R.id.russian_tv);
            TextView korean_tv=dialog_language.findViewById(R.id.korean_tv);
            TextView german_tv=dialog_language.findViewById(R.id.german_tv);
            TextView turkish_tv=dialog_language.findViewById(R.id.turkish_tv);
            TextView portuguese_tv=dialog_language.findViewById(R.id.portuguese_tv);
            TextView italian_tv=dialog_language.findViewById(R.id.italian_tv);
            TextView arabic_tv=dialog_language.findViewById(R.id.arabic_tv);


            // Every language view shares this activity as its listener; onClick(View) tells them
            // apart by view id.
            english_tv.setOnClickListener(this);
            spanish_tv.setOnClickListener(this);
            hindi_tv.setOnClickListener(this);
            chinese_tv.setOnClickListener(this);
            french_tv.setOnClickListener(this);
            japanese_tv.setOnClickListener(this);
            russian_tv.setOnClickListener(this);
            korean_tv.setOnClickListener(this);
            german_tv.setOnClickListener(this);
            turkish_tv.setOnClickListener(this);
            portuguese_tv.setOnClickListener(this);
            italian_tv.setOnClickListener(this);
            arabic_tv.setOnClickListener(this);
            dialog_language.show();



        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Maps each language view id to a two-letter ISO 639-1 code; any other id falls through
        // the switch and does nothing.
        switch (view.getId()){
            case R.id.english_tv:{
                selectedLanguage("en");
                break;
            }
            case R.id.spanish_tv:{
                selectedLanguage("es");
                break;
            }
            case R.id.hindi_tv:{
                selectedLanguage("hi");

                break;
            }
            case R.id.chinese_tv:{
                selectedLanguage("zh");
                break;
            }
            case R.id.french_tv:{
                selectedLanguage("fr");
                break;
            }
            case R.id.japanese_tv:{
                selectedLanguage("ja");
                break;
            }
            case R.id.russian_tv:{
                selectedLanguage("ru");
                break;
            }
            case R.id.korean_tv:{
                selectedLanguage("ko");
                break;
            }
            case R.id.german_tv:{
                selectedLanguage("de");
                break;
            }
            case R.id.turkish_tv:{
                selectedLanguage("tr");
                break;
            }
            case R.id.portuguese_tv:{
                selectedLanguage("pt");
                break;
            }
            case R.id.italian_tv:{
                selectedLanguage("it");
                break;
            }
            case R.id.arabic_tv:{
                selectedLanguage("ar");
                break;
            }
        }
    }

    private void selectedLanguage(String language){
        try{
            // The dialog is dismissed first so its window is gone before finish() tears down the
            // activity that owns it.
            dialog_language.dismiss();
            // Stored under the plain key "language" in the default shared preferences, so other
            // screens can read the choice back.
            setPrefString(getApplicationContext(),"language",language);

            setLocale(this, language);

            // CLEAR_TOP removes any activities above an existing HomeMainActivity in the task, so
            // the user lands on the home screen rather than stacking a new copy on top.
            startActivity(new Intent(SettingActivity.this,HomeMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private static void setPrefString(Context mContext, String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString(key, value);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the next read already sees the new code.
        editor.apply();
    }
    public static  void setLocale(Activity activity, String languageCode) {
        // Only a language is given, with no country, so resources are chosen by language folder
        // alone.
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);

        // Changes the configuration of the shared Resources object. Views that are already
        // inflated keep their old text, which is why the caller restarts the home screen
        // afterwards.
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this activity. The home screen is then started explicitly
        // so back from settings always lands there.
        super.onBackPressed();
        try{
            startActivity(new Intent(SettingActivity.this,HomeMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
