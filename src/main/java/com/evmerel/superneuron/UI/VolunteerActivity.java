/*
 * Collects a volunteer sign-up form and posts it as JSON to the backend via Retrofit. Three
 * read-only text fields each open a hidden Spinner, and the spinner's selection is copied back
 * into the field. One boolean per spinner swallows the first selection callback so the placeholder
 * at position 0 is not written on startup. On submit the form is validated and connectivity is
 * checked. The request is then sent with the logged-in token, or the guest token when no login
 * token is stored. Logged-in users have their name and e-mail filled from preferences, and those
 * inputs are hidden.
 */
package com.evmerel.superneuron.UI;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gbksoft.countrycodepickerlib.CountryCodePicker;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Adapter.DropDownAdapter.BestMediumToContactAdapter;
import com.evmerel.superneuron.UI.TrainingReminder.model.create_alarm.ResponseCreateAlarm;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VolunteerActivity extends AppCompatActivity {
    LinearLayout back_lo;
    RelativeLayout submit_lo;
    ProgressBar progress_bar;
    TextInputEditText name_et,email_address_et,phone_number_et,primary_language_et,best_medium_contact_et,how_can_you_help_et;
    TextInputEditText description_et;
    CountryCodePicker countryCodePicker;
    Spinner primary_language_spinner,best_medium_contact_spinner,how_can_you_help_spinner;
    TextInputLayout name_til,email_til;
    /**
     * Each flag starts false and is set on the first onItemSelected call, which the Spinner fires
     * for the initial position 0 once laid out; only later selections reach the text field.
     */
    boolean bestMediumDropDownEnable = false;
    boolean howCanYouHelpDropDownEnable = false;
    boolean primaryLanguageDropDownEnable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with the fixed font scale rather
        // than the system one.
        getAdjustFontScale();
        setContentView(R.layout.activity_volunteering);
        try{
            updateStatusBarColorMain();
            back_lo=findViewById(R.id.back_lo);
            progress_bar=findViewById(R.id.progress_bar);
            name_et=findViewById(R.id.name_et);
            email_address_et=findViewById(R.id.email_address_et);
            phone_number_et=findViewById(R.id.phone_number_et);
            primary_language_et=findViewById(R.id.primary_language_et);
            best_medium_contact_et=findViewById(R.id.best_medium_contact_et);
            how_can_you_help_et=findViewById(R.id.how_can_you_help_et);
            description_et=findViewById(R.id.description_et);
            submit_lo=findViewById(R.id.submit_lo);
            primary_language_spinner=findViewById(R.id.primary_language_spinner);
            best_medium_contact_spinner=findViewById(R.id.best_medium_contact_spinner);
            how_can_you_help_spinner=findViewById(R.id.how_can_you_help_spinner);
            name_til=findViewById(R.id.name_til);
            email_til=findViewById(R.id.email_til);
            countryCodePicker=findViewById(R.id.ccp);

            // The token's preference key comes from a string resource, and null is the "not logged
            // in" signal used again on submit.
            String token = getPrefString(getApplicationContext(), getResources().getString(R.string.token), null);

            if(token==null){
                name_til.setVisibility(View.VISIBLE);
                email_til.setVisibility(View.VISIBLE);
            }else{
                name_til.setVisibility(View.GONE);
                email_til.setVisibility(View.GONE);
                // Hidden fields still hold values, so validation and the request body see the
                // stored name and e-mail ("" when absent).
                name_et.setText(getPrefString(VolunteerActivity.this, getResources().getString(R.string.name), ""));
                email_address_et.setText(getPrefString(VolunteerActivity.this, getResources().getString(R.string.email), ""));
            }


            back_lo.setOnClickListener(v-> onBackPressed());
            // These text fields act only as displays: a tap opens the matching spinner's dropdown,
            // and the spinner listener writes the chosen label back.
            primary_language_et.setOnClickListener(v->{
                try{
                    primary_language_spinner.performClick();
                }catch (Exception e){
                    e.printStackTrace();
                }
            });

            best_medium_contact_et.setOnClickListener(v->{
                try{
                    best_medium_contact_spinner.performClick();
                }catch (Exception e){
                    e.printStackTrace();
                }
            });

            how_can_you_help_et.setOnClickListener(v->{
                try{
                    how_can_you_help_spinner.performClick();
                }catch (Exception e){
                    e.printStackTrace();
                }
            });

            // Adapters are attached before any user input, so each spinner's initial callback is
            // consumed by its flag before the user can pick anything.
            createDropDownSelectLanguage();
            createDropDownBestMedium();
            createDropDownHowCanYouHelp();

            submit_lo.setOnClickListener(v->{
                try{
                    if(validation()){
                        if (CheckNetwork.isInternetAvailable(VolunteerActivity.this)) {
                            // Re-read on each submit rather than reused from onCreate, falling
                            // back to the guest token when no login token exists.
                            String customTokenRequest=getPrefString(VolunteerActivity.this, getResources().getString(R.string.token), null);
                            if(customTokenRequest==null){
                                customTokenRequest=getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.guest_token), null);
                            }
                            getSaveVolunteer(customTokenRequest);
                        }else{
                            Toast.makeText(VolunteerActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void getSaveVolunteer(String custom_token) {
        try {
            // Shown here and hidden in every outcome: response, failure, or an exception while
            // building the call.
            progress_bar.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headers = new HashMap<String, String>();
            // The token travels as a custom header, not in the JSON body.
            headers.put("X-Custom-Token", custom_token);
            JsonObject gsonObject = new JsonObject();
            gsonObject.addProperty("name",name_et.getText().toString());
            gsonObject.addProperty("email",email_address_et.getText().toString());
            // Concatenates a literal "+", the picker's formatted number and the typed digits into
            // one string with no separator.
            gsonObject.addProperty("mobileNo","+"+countryCodePicker.getFormattedFullNumber()+phone_number_et.getText().toString());
            gsonObject.addProperty("language",primary_language_et.getText().toString());
            gsonObject.addProperty("medium",best_medium_contact_et.getText().toString());
            gsonObject.addProperty("howCanIHelp",how_can_you_help_et.getText().toString());
            gsonObject.addProperty("description",description_et.getText().toString());

            // The response type is reused from another endpoint; only the HTTP status is examined,
            // never the body.
            Call<ResponseCreateAlarm> call = apiInterface.getSaveVolunteer(headers,gsonObject);
            call.enqueue(new Callback<ResponseCreateAlarm>() {
                @Override
                public void onResponse(Call<ResponseCreateAlarm> call, Response<ResponseCreateAlarm> response) {
                    try {
                        progress_bar.setVisibility(View.GONE);
                        // Only exactly 200 counts as success and closes the screen; any other
                        // status, including other 2xx codes, shows the generic error toast and
                        // keeps the form.
                        if (response.code() == 200) {
                            Toast.makeText(VolunteerActivity.this  , getResources().getString(R.string.submitted_successfully), Toast.LENGTH_LONG).show();
                            finish();
                        }else {
                            Toast.makeText(VolunteerActivity.this  , "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseCreateAlarm> call, Throwable t) {
                    t.printStackTrace();
                    progress_bar.setVisibility(View.GONE);
                    Toast.makeText(VolunteerActivity.this  , "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progress_bar.setVisibility(View.GONE);
        }
    }

    private void createDropDownSelectLanguage(){
        try{
            // The icon and label arrays are parallel, 14 entries each, with index 0 the
            // placeholder and icon 0 meaning no image. For example, position 3 pairs hindi_lan_ic
            // with the Hindi label.
            int[] icons = {0,R.mipmap.english_lan_ic, R.mipmap.spanish_lan_ic, R.mipmap.hindi_lan_ic, R.mipmap.chinese_lan_ic, R.mipmap.french_lan_ic, R.mipmap.japenese_lan_ic, R.mipmap.russian_lan_ic, R.mipmap.korean_lan_ic, R.mipmap.german_lan_ic, R.mipmap.turkish_lan_ic, R.mipmap.portugese_lan_ic, R.mipmap.italian_lan_ic, R.mipmap.arabic_lan_ic};
            String[] language={getString(R.string.select_your_language),getString(R.string.english),getString(R.string.spanish),getString(R.string.hindi),getString(R.string.chinese),getString(R.string.french),getString(R.string.japanese),getString(R.string.russian),getString(R.string.korean),getString(R.string.german),getString(R.string.turkish),getString(R.string.portuguese),getString(R.string.italian),getString(R.string.arabic)};
            BestMediumToContactAdapter adapter = new BestMediumToContactAdapter(getApplicationContext(), icons, language);
            primary_language_spinner.setAdapter(adapter);
            primary_language_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // After the first call, choosing position 0 again writes the placeholder text,
                    // which validation then rejects.
                    if(primaryLanguageDropDownEnable) {
                        primary_language_et.setText(language[position]);
                    }else
                        primaryLanguageDropDownEnable = true;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void createDropDownBestMedium(){
        try{
            // Five parallel entries again: a localized placeholder at 0, then four fixed
            // untranslated names matched to the icons below.
            String[] contact={getResources().getString(R.string.select_a_medium),"Mail","Mobile","WhatsApp","Telegram"};
             int[] icons = {0,R.mipmap.mail_img_volunteer, R.mipmap.mobile_img_volunteer, R.mipmap.whatsapp_img_volunteer, R.mipmap.telegram_img_volunteer};
            BestMediumToContactAdapter adapter = new BestMediumToContactAdapter(getApplicationContext(), icons, contact);
            best_medium_contact_spinner.setAdapter(adapter);
            best_medium_contact_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    if(bestMediumDropDownEnable) {
                        best_medium_contact_et.setText(contact[position]);
                    }else
                        bestMediumDropDownEnable = true;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void createDropDownHowCanYouHelp(){
        try{
            // Holds the same four options as the medium list with a different placeholder, shown
            // through plain ArrayAdapter layouts instead of the icon adapter.
            final List<String> list = new ArrayList<String>();
            list.add(getResources().getString(R.string.select_a_option));
            list.add("Mail");
            list.add("Mobile");
            list.add("WhatsApp");
            list.add("Telegram");

            ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(VolunteerActivity.this, R.layout.custom_spinner_item, list);
            arrayadapter.setDropDownViewResource(R.layout.volunteer_item);
            how_can_you_help_spinner.setAdapter(arrayadapter);
            how_can_you_help_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Like the other spinners, but this field is never checked in validation, so
                    // it may be empty or hold the placeholder when submitted.
                    if(howCanYouHelpDropDownEnable) {
                        how_can_you_help_et.setText(list.get(position));
                    }else
                        howCanYouHelpDropDownEnable = true;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own toast: name, e-mail
     * presence, e-mail format, phone, language, medium.
     */
    private boolean validation(){
        try{
            if(name_et.getText().toString().length()==0){
                Toast.makeText(VolunteerActivity.this, getResources().getString(R.string.please_enter_your_name), Toast.LENGTH_SHORT).show();
                return false;
            }else if(email_address_et.getText().toString().length()==0){
                Toast.makeText(VolunteerActivity.this, getResources().getString(R.string.please_enter_your_email_address), Toast.LENGTH_SHORT).show();
                return false;
            }else if(!Utils.isEmailAddressValid(email_address_et.getText().toString())){
                Toast.makeText(VolunteerActivity.this, getResources().getString(R.string.please_enter_your_valid_email_address), Toast.LENGTH_SHORT).show();
                return false;
            }else if(phone_number_et.getText().toString().length()==0){
                Toast.makeText(VolunteerActivity.this, getResources().getString(R.string.please_enter_your_phone_number), Toast.LENGTH_SHORT).show();
                return false;
            }else if(primary_language_et.getText().toString().equalsIgnoreCase(getResources().getString(R.string.select_your_language))){
                Toast.makeText(VolunteerActivity.this, getResources().getString(R.string.please_select_your_primary_language), Toast.LENGTH_SHORT).show();
                return false;
            }else if(best_medium_contact_et.getText().toString().equalsIgnoreCase(getResources().getString(R.string.select_a_medium))){
                Toast.makeText(VolunteerActivity.this, getResources().getString(R.string.please_select_a_medium_to_contact_you), Toast.LENGTH_SHORT).show();
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached when every check passes, and also when a check throws, since the exception is
        // only logged.
        return true;
    }

    /**
     * Returns defaultStr when the key is absent, which callers use both for null token checks and
     * for empty-string prefills.
     */
    private static String getPrefString(Context mContext, String key, String defaultStr) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return preferences.getString(key, defaultStr);
    }

    public void updateStatusBarColorMain() {

        // From API 21 the window may draw the status bar background, and it is painted white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Lollipop specific call
            Window window = VolunteerActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }

        // From API 23 the light-status-bar flag is OR-ed into the existing flags so icons turn
        // dark on the white bar without clearing other UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Marshmallow specific call
            int flags = VolunteerActivity.this.getWindow().getDecorView().getSystemUiVisibility(); // get current flag
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;// add LIGHT_STATUS_BAR to flag
            VolunteerActivity.this.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    public void getAdjustFontScale() {
        try {
            //Disable the font scaling according to the system.
            Configuration configuration = getResources().getConfiguration();
            // Forcing fontScale to 1 and setting scaledDensity equal to density makes sp equal dp.
            // For example, at density 2.75 a 14sp text is 38.5px whatever the user's font size
            // setting.
            configuration.fontScale = (float) 1;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
