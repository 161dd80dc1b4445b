/*
 * Shows a list of thirteen display languages, lets the user mark one, and on the next button saves
 * that code, applies it as the app locale and opens the get-started screen. Before any of that,
 * onCreate fixes the font scale at 1, wires the rows and checks a first-install flag. If the flag
 * is already set, the picker is skipped and the activity forwards to an onboarding, login or home
 * screen. The tapped row's code is kept in selected_language_code by
 * changeSelectedLanguageVisibility and read later by selectedLanguage, so the last tap before next
 * wins. Preference access goes through small static helpers over the default shared preferences,
 * while the first-install flag sits in a separate file named "PREFERENCE".
 */
package com.evmerel.superneuron.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.evmerel.superneuron.Login.LoginActivity;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.NewOnBoardingFlow.activity.GetStartedActivity;
import com.evmerel.superneuron.UI.NewOnBoardingFlow.activity.OnBoardingMessagesNewActivity;
import com.evmerel.superneuron.UI.NewOnBoardingFlow.activity.PersonalizeYourDailyTrainingActivity;
import com.evmerel.superneuron.Utilities.ConstantData;

import java.util.Locale;

/**
 * Implements View.OnClickListener so all thirteen language rows share the single onClick dispatch
 * by view id. The next button uses its own anonymous listener instead.
 */
public class SelectLanguageActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout next_lo;

    /**
     * Clickable row containers, one per language; each is registered with this activity as its
     * click listener in onCreate.
     */
    LinearLayout english_lan_lo, spanish_lan_lo, hindi_lan_lo, chinese_lan_lo, french_lan_lo, japanese_lan_lo, russian_lan_lo, korean_lan_lo, german_lan_lo, turkish_lan_lo, portuguese_lan_lo, italian_lan_lo, arabic_lan_lo;

    /**
     * Labels whose typeface and colour are switched between a bold, darker selected style and a
     * regular, lighter style.
     */
    TextView english_tv, spanish_tv, hindi_tv, chinese_tv, french_tv, japanese_tv, russian_tv, korean_tv, german_tv, turkish_tv, portuguese_tv, italian_tv, arabic_tv;

    /**
     * Marker images; after any tap exactly one of these is VISIBLE, and the other twelve are GONE.
     */
    ImageView english_lan_circle, spanish_lan_circle, hindi_lan_circle, chinese_lan_circle, french_lan_circle, japanese_lan_circle, russian_lan_circle, korean_lan_circle, german_lan_circle, turkish_lan_circle, portuguese_lan_circle, italian_lan_circle, arabic_lan_circle;

    /**
     * Starts as "en", so pressing next without tapping any row saves and applies English.
     */
    String selected_language_code = "en";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the views inflated from the layout use the forced font
        // scale and the recomputed scaled density.
        getAdjustFontScale();

        setContentView(R.layout.select_language_activity);

        // One try covers all setup, including a null action bar from getSupportActionBar. Any
        // exception is printed and the remaining wiring and routing below it are skipped.
        try {
            getSupportActionBar().hide();
            // JELLY_BEAN is API 16, so the fullscreen flag is applied only on API 17 and later.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            next_lo = findViewById(R.id.next_lo);

            english_lan_lo = findViewById(R.id.english_lan_lo);
            spanish_lan_lo = findViewById(R.id.spanish_lan_lo);
            hindi_lan_lo = findViewById(R.id.hindi_lan_lo);
            chinese_lan_lo = findViewById(R.id.chinese_lan_lo);
            french_lan_lo = findViewById(R.id.french_lan_lo);
            japanese_lan_lo = findViewById(R.id.japanese_lan_lo);
            russian_lan_lo = findViewById(R.id.russian_lan_lo);
            korean_lan_lo = findViewById(R.id.korean_lan_lo);
            german_lan_lo = findViewById(R.id.german_lan_lo);
            turkish_lan_lo = findViewById(R.id.turkish_lan_lo);
            portuguese_lan_lo = findViewById(R.id.portuguese_lan_lo);
            italian_lan_lo = findViewById(R.id.italian_lan_lo);
            arabic_lan_lo = findViewById(R.id.arabic_lan_lo);

            english_tv = findViewById(R.id.english_tv);
            spanish_tv = findViewById(R.id.spanish_tv);
            hindi_tv = findViewById(R.id.hindi_tv);
            chinese_tv = findViewById(R.id.chinese_tv);
            french_tv = findViewById(R.id.french_tv);
            japanese_tv = findViewById(R.id.japanese_tv);
            russian_tv = findViewById(R.id.russian_tv);
            korean_tv = findViewById(R.id.korean_tv);
            german_tv = findViewById(R.id.german_tv);
            turkish_tv = findViewById(R.id.turkish_tv);
            portuguese_tv = findViewById(R.id.portuguese_tv);
            italian_tv = findViewById(R.id.italian_tv);
            arabic_tv = findViewById(R.id.arabic_tv);

            english_lan_circle = findViewById(R.id.english_lan_circle);
            spanish_lan_circle = findViewById(R.id.spanish_lan_circle);
            hindi_lan_circle = findViewById(R.id.hindi_lan_circle);
            chinese_lan_circle = findViewById(R.id.chinese_lan_circle);
            french_lan_circle = findViewById(R.id.french_lan_circle);
            japanese_lan_circle = findViewById(R.id.japanese_lan_circle);
            russian_lan_circle = findViewById(R.id.russian_lan_circle);
            korean_lan_circle = findViewById(R.id.korean_lan_circle);
            german_lan_circle = findViewById(R.id.german_lan_circle);
            turkish_lan_circle = findViewById(R.id.turkish_lan_circle);
            portuguese_lan_circle = findViewById(R.id.portuguese_lan_circle);
            italian_lan_circle = findViewById(R.id.italian_lan_circle);
            arabic_lan_circle = findViewById(R.id.arabic_lan_circle);


            // Every row sends its click to onClick below, which tells the rows apart by view id.
            english_lan_lo.setOnClickListener(this);
            spanish_lan_lo.setOnClickListener(this);
            hindi_lan_lo.setOnClickListener(this);
            chinese_lan_lo.setOnClickListener(this);
            french_lan_lo.setOnClickListener(this);
            japanese_lan_lo.setOnClickListener(this);
            russian_lan_lo.setOnClickListener(this);
            korean_lan_lo.setOnClickListener(this);
            german_lan_lo.setOnClickListener(this);
            turkish_lan_lo.setOnClickListener(this);
            portuguese_lan_lo.setOnClickListener(this);
            italian_lan_lo.setOnClickListener(this);
            arabic_lan_lo.setOnClickListener(this);

            // The next button starts the save, locale and navigation sequence in selectedLanguage.
            next_lo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedLanguage();
                }
            });

            // This named file is distinct from the default shared preferences read by
            // getPrefBoolean and getPrefString. The install flag lives here, while the onboarding
            // flags and user id live there.
            SharedPreferences myPrefs = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
            // Any stored value other than exactly "Yes", including the missing-key default "",
            // counts as a first launch. In that case the picker stays on screen and the else
            // branch records the flag.
            if (myPrefs.getString("FirstTimeInstall", "").equals("Yes")) {
                // Branches are tried in order. Both onboarding flags false leads to
                // GetStartedActivity. Only the messages flag false leads to the onboarding
                // messages screen. Only the personalize flag false leads to the personalize
                // screen. Both true leads to login or home. For example, messages true and
                // personalize false falls to the third branch.
                if (getPrefBoolean(SelectLanguageActivity.this, ConstantData.ON_BOARDING_MESSAGES_VIEW, false) == false && getPrefBoolean(SelectLanguageActivity.this, ConstantData.PERSONALIZE_YOUR_DAILY_TRAINING_VIEW, false) == false) {
                    startActivity(new Intent(SelectLanguageActivity.this, GetStartedActivity.class));
                    finish();
                } else if (getPrefBoolean(SelectLanguageActivity.this, ConstantData.ON_BOARDING_MESSAGES_VIEW, false) == false) {
                    startActivity(new Intent(SelectLanguageActivity.this, OnBoardingMessagesNewActivity.class));
                    finish();
                } else if (getPrefBoolean(SelectLanguageActivity.this, ConstantData.PERSONALIZE_YOUR_DAILY_TRAINING_VIEW, false) == false) {
                    startActivity(new Intent(SelectLanguageActivity.this, PersonalizeYourDailyTrainingActivity.class));
                    finish();
                } else {
                    // The key is the text of the used_id string resource. A missing entry returns
                    // the default "-5", and so does a stored "-5", and both send the user to
                    // LoginActivity. Any other stored id opens HomeMainActivity.
                    if (getPrefString(getApplicationContext(), getResources().getString(R.string.used_id), "-5").equalsIgnoreCase("-5")) {
                        startActivity(new Intent(SelectLanguageActivity.this, LoginActivity.class));
                    } else
                        startActivity(new Intent(getApplicationContext(), HomeMainActivity.class));
                    // Each redirect branch finishes the picker so Back from the next screen does
                    // not return here.
                    finish();
                }
            } else {
                // The flag is written when the picker is first shown, not when a language is
                // confirmed, so every later launch takes the redirect branch above. apply() writes
                // asynchronously.
                SharedPreferences.Editor editor = myPrefs.edit();
                editor.putString("FirstTimeInstall", "Yes");
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each case passes the tapped row's code, label and circle first, then the other twelve labels
     * and the other twelve circles. For example, the Spanish row passes "es", spanish_tv, then the
     * remaining labels, then spanish_lan_circle and the remaining circles. The order of the
     * unselected views does not matter because all twelve get the same reset. A view id not listed
     * here does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.english_lan_lo:
                changeSelectedLanguageVisibility("en", english_tv, spanish_tv, hindi_tv, chinese_tv, french_tv, japanese_tv, russian_tv, korean_tv, german_tv, turkish_tv, portuguese_tv, italian_tv, arabic_tv, english_lan_circle, spanish_lan_circle, hindi_lan_circle, chinese_lan_circle, french_lan_circle, japanese_lan_circle, russian_lan_circle, korean_lan_circle, german_lan_circle, turkish_lan_circle, portuguese_lan_circle, italian_lan_circle, arabic_lan_circle);
                break;
            case R.id.spanish_lan_lo:
                changeSelectedLanguageVisibility("es", spanish_tv, english_tv, hindi_tv, chinese_tv, french_tv, japanese_tv, russian_tv, korean_tv, german_tv, turkish_tv, portuguese_tv, italian_tv, arabic_tv, spanish_lan_circle, english_lan_circle, hindi_lan_circle, chinese_lan_circle, french_lan_circle, japanese_lan_circle, russian_lan_circle, korean_lan_circle, german_lan_circle, turkish_lan_circle, portuguese_lan_circle, italian_lan_circle, arabic_lan_circle);
                break;
            case R.id.hindi_lan_lo:
                changeSelectedLanguageVisibility("hi", hindi_tv, english_tv, spanish_tv, chinese_tv, french_tv, japanese_tv, russian_tv, korean_tv, german_tv, turkish_tv, portuguese_tv, italian_tv, arabic_tv, hindi_lan_circle, english_lan_circle, spanish_lan_circle, chinese_lan_circle, french_lan_circle, japanese_lan_circle, russian_lan_circle, korean_lan_circle, german_lan_circle, turkish_lan_circle, portuguese_lan_circle, italian_lan_circle, arabic_lan_circle);
                break;
            case R.id.chinese_lan_lo:
                changeSelectedLanguageVisibility("zh", chinese_tv, hindi_tv, english_tv, spanish_tv, french_tv, japanese_tv, russian_tv, korean_tv, german_tv, turkish_tv, portuguese_tv, italian_tv, arabic_tv, chinese_lan_circle, hindi_lan_circle, english_lan_circle, spanish_lan_circle, french_lan_circle, japanese_lan_circle, russian_lan_circle, korean_lan_circle, german_lan_circle, turkish_lan_circle, portuguese_lan_circle, italian_lan_circle, arabic_lan_circle);
                break;
            case R.id.french_lan_lo:
                changeSelectedLanguageVisibility("fr", french_tv, hindi_tv, english_tv, spanish_tv, chinese_tv, japanese_tv, russian_tv, korean_tv, german_tv, turkish_tv, portuguese_tv, italian_tv, arabic_tv, french_lan_circle, hindi_lan_circle, english_lan_circle, spanish_lan_circle, chinese_lan_circle, japanese_lan_circle, russian_lan_circle, korean_lan_circle, german_lan_circle, turkish_lan_circle, portuguese_lan_circle, italian_lan_circle, arabic_lan_circle);
                break;
            case R.id.japanese_lan_lo:
                changeSelectedLanguageVisibility("ja", japanese_tv, hindi_tv, english_tv, spanish_tv, chinese_tv, french_tv, russian_tv, korean_tv, german_tv, turkish_tv, portuguese_tv, italian_tv, arabic_tv, japanese_lan_circle, hindi_lan_circle, english_lan_circle, spanish_lan_circle, chinese_lan_circle, french_lan_circle, russian_lan_circle, korean_lan_circle, german_lan_circle, turkish_lan_circle, portuguese_lan_circle, italian_lan_circle, arabic_lan_circle);
                break;
            case R.id.russian_lan_lo:
                changeSelectedLanguageVisibility("ru", russian_tv, hindi_tv, english_tv, spanish_tv, chinese_tv, french_tv, japanese_tv, korean_tv, german_tv, turkish_tv, portuguese_tv, italian_tv, arabic_tv, russian_lan_circle, hindi_lan_circle, english_lan_circle, spanish_lan_circle, chinese_lan_circle, french_lan_circle, japanese_lan_circle, korean_lan_circle, german_lan_circle, turkish_lan_circle, portuguese_lan_circle, italian_lan_circle, arabic_lan_circle);
                break;
            case R.id.korean_lan_lo:
                changeSelectedLanguageVisibility("ko", korean_tv, hindi_tv, english_tv, spanish_tv, chinese_tv, french_tv, japanese_tv, russian_tv, german_tv, turkish_tv, portuguese_tv, italian_tv, arabic_tv, korean_lan_circle, hindi_lan_circle, english_lan_circle, spanish_lan_circle, chinese_lan_circle, french_lan_circle, japanese_lan_circle, russian_lan_circle, german_lan_circle, turkish_lan_circle, portuguese_lan_circle, italian_lan_circle, arabic_lan_circle);
                break;
            case R.id.german_lan_lo:
                changeSelectedLanguageVisibility("de", german_tv, hindi_tv, english_tv, spanish_tv, chinese_tv, french_tv, japanese_tv, russian_tv, korean_tv, turkish_tv, portuguese_tv, italian_tv, arabic_tv, german_lan_circle, hindi_lan_circle, english_lan_circle, spanish_lan_circle, chinese_lan_circle, french_lan_circle, japanese_lan_circle, russian_lan_circle, korean_lan_circle, turkish_lan_circle, portuguese_lan_circle, italian_lan_circle, arabic_lan_circle);
                break;
            case R.id.turkish_lan_lo:
                changeSelectedLanguageVisibility("tr", turkish_tv, hindi_tv, english_tv, spanish_tv, chinese_tv, french_tv, japanese_tv, russian_tv, korean_tv, german_tv, portuguese_tv, italian_tv, arabic_tv, turkish_lan_circle, hindi_lan_circle, english_lan_circle, spanish_lan_circle, chinese_lan_circle, french_lan_circle, japanese_lan_circle, russian_lan_circle, korean_lan_circle, german_lan_circle, portuguese_lan_circle, italian_lan_circle, arabic_lan_circle);
                break;
            case R.id.portuguese_lan_lo:
                changeSelectedLanguageVisibility("pt", portuguese_tv, hindi_tv, english_tv, spanish_tv, chinese_tv, french_tv, japanese_tv, russian_tv, korean_tv, german_tv, turkish_tv, italian_tv, arabic_tv, portuguese_lan_circle, hindi_lan_circle, english_lan_circle, spanish_lan_circle, chinese_lan_circle, french_lan_circle, japanese_lan_circle, russian_lan_circle, korean_lan_circle, german_lan_circle, turkish_lan_circle, italian_lan_circle, arabic_lan_circle);
                break;
            case R.id.italian_lan_lo:
                changeSelectedLanguageVisibility("it", italian_tv, hindi_tv, english_tv, spanish_tv, chinese_tv, french_tv, japanese_tv, russian_tv, korean_tv, german_tv, turkish_tv, portuguese_tv, arabic_tv, italian_lan_circle, hindi_lan_circle, english_lan_circle, spanish_lan_circle, chinese_lan_circle, french_lan_circle, japanese_lan_circle, russian_lan_circle, korean_lan_circle, german_lan_circle, turkish_lan_circle, portuguese_lan_circle, arabic_lan_circle);
                break;
            case R.id.arabic_lan_lo:
                changeSelectedLanguageVisibility("ar", arabic_tv, hindi_tv, english_tv, spanish_tv, chinese_tv, french_tv, japanese_tv, russian_tv, korean_tv, german_tv, turkish_tv, portuguese_tv, italian_tv, arabic_lan_circle, hindi_lan_circle, english_lan_circle, spanish_lan_circle, chinese_lan_circle, french_lan_circle, japanese_lan_circle, russian_lan_circle, korean_lan_circle, german_lan_circle, turkish_lan_circle, portuguese_lan_circle, italian_lan_circle);
                break;
        }
    }

    /**
     * Restyles the selected label as bold with colour #454545 and the other twelve as regular with
     * colour #787878. It then shows the selected circle and sets the other twelve to GONE, which
     * also removes them from layout rather than only hiding them. Exactly one marker stays visible
     * as long as the caller passes all thirteen views with the tapped one first. Any failure, such
     * as a font that cannot be loaded, is printed and leaves the styling partly applied.
     */
    private void changeSelectedLanguageVisibility(String selected_language_code, TextView selectedTv, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, TextView tv12, ImageView selectedCircle, ImageView circle1, ImageView circle2, ImageView circle3, ImageView circle4, ImageView circle5, ImageView circle6, ImageView circle7, ImageView circle8, ImageView circle9, ImageView circle10, ImageView circle11, ImageView circle12) {
        try {
            // The parameter shadows the field, so "this." is required. Without it the assignment
            // would write the parameter to itself and next would keep the previous code.
            this.selected_language_code = selected_language_code;
            selectedTv.setTypeface(ResourcesCompat.getFont(SelectLanguageActivity.this, R.font.opensans_bold));
            selectedTv.setTextColor(Color.parseColor("#454545"));

            tv1.setTypeface(ResourcesCompat.getFont(SelectLanguageActivity.this, R.font.opensans_regular));
            tv1.setTextColor(Color.parseColor("#787878"));

            tv2.setTypeface(ResourcesCompat.getFont(SelectLanguageActivity.this, R.font.opensans_regular));
            tv2.setTextColor(Color.parseColor("#787878"));

            tv3.setTypeface(ResourcesCompat.getFont(SelectLanguageActivity.this, R.font.opensans_regular));
            tv3.setTextColor(Color.parseColor("#787878"));

            tv4.setTypeface(ResourcesCompat.getFont(SelectLanguageActivity.this, R.font.opensans_regular));
            tv4.setTextColor(Color.parseColor("#787878"));

            tv5.setTypeface(ResourcesCompat.getFont(SelectLanguageActivity.this, R.font.opensans_regular));
            tv5.setTextColor(Color.parseColor("#787878"));

            tv6.setTypeface(ResourcesCompat.getFont(SelectLanguageActivity.this, R.font.opensans_regular));
            tv6.setTextColor(Color.parseColor("#787878"));

            tv7.setTypeface(ResourcesCompat.getFont(SelectLanguageActivity.this, R.font.opensans_regular));
            tv7.setTextColor(Color.parseColor("#787878"));

            tv8.setTypeface(ResourcesCompat.getFont(SelectLanguageActivity.this, R.font.opensans_regular));
            tv8.setTextColor(Color.parseColor("#787878"));

            tv9.setTypeface(ResourcesCompat.getFont(SelectLanguageActivity.this, R.font.opensans_regular));
            tv9.setTextColor(Color.parseColor("#787878"));

            tv10.setTypeface(ResourcesCompat.getFont(SelectLanguageActivity.this, R.font.opensans_regular));
            tv10.setTextColor(Color.parseColor("#787878"));

            tv11.setTypeface(ResourcesCompat.getFont(SelectLanguageActivity.this, R.font.opensans_regular));
            tv11.setTextColor(Color.parseColor("#787878"));

            tv12.setTypeface(ResourcesCompat.getFont(SelectLanguageActivity.this, R.font.opensans_regular));
            tv12.setTextColor(Color.parseColor("#787878"));

            selectedCircle.setVisibility(View.VISIBLE);
            circle1.setVisibility(View.GONE);
            circle2.setVisibility(View.GONE);
            circle3.setVisibility(View.GONE);
            circle4.setVisibility(View.GONE);
            circle5.setVisibility(View.GONE);
            circle6.setVisibility(View.GONE);
            circle7.setVisibility(View.GONE);
            circle8.setVisibility(View.GONE);
            circle9.setVisibility(View.GONE);
            circle10.setVisibility(View.GONE);
            circle11.setVisibility(View.GONE);
            circle12.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The steps run in this order: store the code under "language" in the default preferences,
     * change the locale, then open the get-started screen. The picker is not finished here, so
     * Back from that screen returns to it. A failure at any step is printed and skips the steps
     * after it.
     */
    private void selectedLanguage() {
        try {
            setPrefString(getApplicationContext(), "language", selected_language_code);
            setLocale(SelectLanguageActivity.this, selected_language_code);
            startActivity(new Intent(SelectLanguageActivity.this, GetStartedActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one string into the default shared preferences. apply() commits asynchronously and
     * does not report failure.
     */
    private static void setPrefString(Context mContext, String keyId, String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(keyId, value);
        editor.apply();
    }

    /**
     * Returns defaultBool when the key is absent. If the key holds a non-boolean value,
     * SharedPreferences throws ClassCastException, which the try in onCreate catches.
     */
    private static boolean getPrefBoolean(Context mContext, String keyId, boolean defaultBool) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getBoolean(keyId, defaultBool);
    }

    /**
     * Returns defaultValue when the key is absent. The same default shared preferences file is
     * used by setPrefString and getPrefBoolean.
     */
    private static String getPrefString(Context mContext, String keyId, String defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString(keyId, defaultValue);
    }

    /**
     * Builds a language-only Locale from the code, for example "ar" becomes Locale("ar"). It makes
     * that locale the JVM default, sets it on the configuration object obtained from the
     * activity's resources, and pushes that configuration back with the current display metrics.
     * Only resource lookups made after this call see the new language; views already on screen
     * keep their text.
     */
    public static void setLocale(Activity activity, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * The default Back handling runs first, then finish() is called explicitly. Any exception from
     * finish() is printed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overrides the user's system font size. It sets fontScale to 1 and recomputes scaledDensity
     * as 1 times density, so sp and dp become equal. For example, at a density of 2.75, 16sp text
     * renders at 44 px whatever the device font setting is. Any exception is printed and leaves
     * the system scale in effect.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1; // 1 is the normal size
            DisplayMetrics metrics = new DisplayMetrics();
            // Fills metrics from the default display, so density reflects the real screen before
            // scaledDensity is derived from it.
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            // Applied to the base context's resources, which are what setContentView later
            // inflates against.
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
