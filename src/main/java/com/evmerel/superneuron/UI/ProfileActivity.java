/*
 * Shows the user's profile screen: account details, subscription status and challenge win/loss
 * statistics, plus shortcuts that open other screens. Sign-in state is the presence of a token in
 * the default shared preferences. onResume uses it to choose between the locked and unlocked
 * layouts. When signed in, onResume calls getProfileDetails, whose callback passes the response
 * data to setData to fill the views. The statistics spinner stores the chosen period in
 * filter_str, which every later fetch sends, and dropDownEnable makes the spinner ignore selection
 * events the code itself causes. Logout needs a confirmation tap; it then clears stored session
 * values, queues an offline request and restarts the task at the login screen.
 */
package com.evmerel.superneuron.UI;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.idlestar.ratingstar.RatingStarView;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.Login.LoginActivity;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LiveChallenge.history.activity.MyAllGamePlayHistoryActivityNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentActivity;
import com.evmerel.superneuron.UI.TrainingReminder.activity.TrainingReminderActivityNew;
import com.evmerel.superneuron.UI.responsemodel.GetProfileDetail.Data;
import com.evmerel.superneuron.UI.responsemodel.GetProfileDetail.ResponseGetProfileDetails;
import com.evmerel.superneuron.UI.subscription.activity.SubcriptionPlans;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends AppCompatActivity {

    // init view objects
    ImageView back_iv,selected_language_iv;
    CircleImageView user_profile_img;
    ProgressBar progress_bar;
    /**
     * Text views bound once in onCreate; most are refilled by setData on every profile response,
     * so their layout-file text shows only until the first successful fetch.
     */
    TextView change_language_tv,selected_language_tv,user_name_txt,user_email_tv,total_game_tv,snq_change_tv,overall_snq_tv,rank_tv,
            win_percentage_tv,win_count_tv,lose_percentage_tv,lose_count_tv,see_detail_tv,renewal_tv,plan_tv,upgrade_plan_tv,drop_down_selected_tv,
            sign_in_with_google_tv,wins_txt,losses_txt;
    /**
     * Containers whose visibility setData switches between premium and free layouts and between
     * loss-only, win-only and mixed statistics; win_stat_ll and lose_stats_ll also get new layout
     * params on each fill.
     */
    LinearLayout privacy_policy_ll,rate_us_ll,share_ll,logout_ll,renewal_ll,plan_ll,upgrade_to_premium_ll,
            upgrade_to_premium_txt_lo,premium_member_txt_lo,training_reminder_cv,game_play_history_cv,refer_a_frnd_cv,challenge_stats_lo,no_challenge_stats_data_lo,
            wins_score_lo,losses_score_lo,challenge_stat_ll,win_stat_ll,lose_stats_ll;

    /**
     * lock_ui_lo and unlock_ui_lo are shown one at a time by onResume, depending on whether a
     * token is stored.
     */
    RelativeLayout challenge_a_friend_lo,drop_down_lo,lock_ui_lo,unlock_ui_lo,personalize_training_cv;

    /**
     * Both bars are set to a progress of 1 only when the user has no finished challenges;
     * otherwise the row widths come from layout weights, not from these progress values.
     */
    ProgressBar win_progress_bar,lose_progress_bar;

    /**
     * Opened indirectly through drop_down_lo; its listener is installed by createDropDown.
     */
    Spinner stats_spinner;

    /**
     * Period in days sent with every profile request. It starts as "0", matching the first spinner
     * entry, and the spinner listener only ever sets "0", "7", "30" or "365".
     */
    String filter_str = "0";
    /**
     * False means the next onItemSelected call is ignored and only re-arms the flag. It starts
     * false to absorb the automatic selection after setAdapter. It is cleared again before leaving
     * for the language picker and after sending an unsubscribed user to the plans screen.
     */
    boolean dropDownEnable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so the inflated views already use the fixed font scale.
        getAdjustFontScale();
        setContentView(R.layout.activity_profile_new);
        try {
            // Everything below shares one try block, so an exception in any lookup or listener
            // setup skips all the remaining bindings; data is loaded in onResume, not here.
            updateStatusBarColorMain();
            back_iv = findViewById(R.id.back_iv);
            progress_bar = findViewById(R.id.progress_bar);

            drop_down_lo = findViewById(R.id.drop_down_lo);
            drop_down_selected_tv = findViewById(R.id.drop_down_selected_tv);
            stats_spinner = findViewById(R.id.stats_spinner);

            change_language_tv = findViewById(R.id.change_language_tv);

            selected_language_iv = findViewById(R.id.selected_language_iv);
            selected_language_tv = findViewById(R.id.selected_language_tv);

            user_profile_img = findViewById(R.id.user_profile_img);
            user_name_txt = findViewById(R.id.user_name_txt);
            user_email_tv = findViewById(R.id.user_email_tv);
            total_game_tv = findViewById(R.id.total_game_tv);
            snq_change_tv = findViewById(R.id.snq_change_tv);
            overall_snq_tv = findViewById(R.id.overall_snq_tv);
            rank_tv = findViewById(R.id.rank_tv);
            win_progress_bar = findViewById(R.id.win_progress_bar);
            lose_progress_bar = findViewById(R.id.lose_progress_bar);
            win_percentage_tv = findViewById(R.id.win_percentage_tv);
            win_count_tv = findViewById(R.id.win_count_tv);
            lose_percentage_tv = findViewById(R.id.lose_percentage_tv);
            lose_count_tv = findViewById(R.id.lose_count_tv);
            challenge_stat_ll = findViewById(R.id.challenge_stat_ll);
            win_stat_ll = findViewById(R.id.win_stat_ll);
            lose_stats_ll = findViewById(R.id.lose_stats_ll);

            see_detail_tv = findViewById(R.id.see_detail_tv);

            premium_member_txt_lo = findViewById(R.id.premium_member_txt_lo);
            renewal_tv = findViewById(R.id.renewal_tv);
            plan_tv = findViewById(R.id.plan_tv);

            renewal_ll = findViewById(R.id.renewal_ll);
            plan_ll = findViewById(R.id.plan_ll);
            upgrade_to_premium_ll = findViewById(R.id.upgrade_to_premium_ll);
            upgrade_to_premium_txt_lo = findViewById(R.id.upgrade_to_premium_txt_lo);
            upgrade_plan_tv = findViewById(R.id.upgrade_plan_tv);

            privacy_policy_ll = findViewById(R.id.privacy_policy_ll);
            rate_us_ll = findViewById(R.id.rate_us_ll);
            share_ll = findViewById(R.id.share_ll);
            logout_ll = findViewById(R.id.logout_ll);

            // unlock and lock Ui layout
            lock_ui_lo = findViewById(R.id.lock_ui_lo);
            unlock_ui_lo = findViewById(R.id.unlock_ui_lo);

            sign_in_with_google_tv = findViewById(R.id.sign_in_with_google_tv);

            challenge_a_friend_lo = findViewById(R.id.challenge_a_friend_lo);
            training_reminder_cv = findViewById(R.id.training_reminder_cv);
            game_play_history_cv = findViewById(R.id.game_play_history_cv);
            refer_a_frnd_cv = findViewById(R.id.refer_a_frnd_cv);
            personalize_training_cv = findViewById(R.id.personalize_training_cv);

            // win lose layout
            wins_txt = findViewById(R.id.wins_txt);
            losses_txt = findViewById(R.id.losses_txt);
            wins_score_lo = findViewById(R.id.wins_score_lo);
            losses_score_lo = findViewById(R.id.losses_score_lo);
            challenge_stats_lo = findViewById(R.id.challenge_stats_lo);
            no_challenge_stats_data_lo = findViewById(R.id.no_challenge_stats_data_lo);

            // back arrow click listener
            back_iv.setOnClickListener(view ->
                    finish()
            );

            // Opens the in-app web view, passing the page address and a localized header as
            // extras; if starting it fails, the exception is printed and the tap has no effect.
            privacy_policy_ll.setOnClickListener(view ->    {
                try {
                    Intent intent = new Intent(ProfileActivity.this, WebViewActivity.class);
                    intent.putExtra("link","https://app.example/privacy");
                    intent.putExtra("header",getString(R.string.PrivacyPolicy));
                    startActivity(intent);

                }catch (Exception e){
                    e.printStackTrace();
                }
            });

            rate_us_ll.setOnClickListener(view ->
                    showRatingDialog()
            );

            // Builds a plain-text invitation from three localized strings and the store listing
            // address, then lets the user pick the sending app from a system chooser.
            share_ll.setOnClickListener(view ->    {
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");

                    i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.invite_msg_part_1) + " " +
                            getResources().getString(R.string.app_name) + " " +
                            getResources().getString(R.string.invite_msg_part_2) +
                            " https://play.google.com/store/apps/details?id=com.evmerel.superneuron");
                    startActivity(Intent.createChooser(i, "choose one"));

                }catch (Exception e){
                    e.printStackTrace();
                }
            });

            // Logout only opens a confirmation dialog; nothing is cleared until its yes button is
            // tapped.
            logout_ll.setOnClickListener(view ->   {
                try {
                    showLogoutDialog();
                }catch (Exception e){
                    e.printStackTrace();
                }
            });

            // The custom drop-down row forwards its tap to the spinner, so the spinner's own popup
            // list opens and its listener handles the choice.
            drop_down_lo.setOnClickListener(view ->  {
                try {
                    stats_spinner.performClick();
                }catch (Exception e){
                    e.printStackTrace();
                }

            });

            // Clears dropDownEnable, starts the language picker and finishes this screen. Going
            // back from the picker therefore does not return to this instance, and any newly
            // created profile screen reads the stored language again in onCreate.
            change_language_tv.setOnClickListener(view ->    {
                try {
                    dropDownEnable = false;
                    Intent intent = new Intent(ProfileActivity.this, SelectLanguageFromHomeActivity.class);
                    startActivity(intent);
                    finish();

                }catch (Exception e){
                    e.printStackTrace();
                }
            });

            // Only users whose is_subscribed flag is false or absent are sent to the plans screen;
            // for subscribers this tap does nothing.
            upgrade_to_premium_ll.setOnClickListener(view ->    {
                try {
                    if(!getPrefBoolean(ProfileActivity.this,"is_subscribed", false)){
                        Intent intent = new Intent(ProfileActivity.this, SubcriptionPlans.class);
                        startActivity(intent);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            });

            // to make textview underline
            see_detail_tv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

            // Same token gate as the other shortcuts: with no stored token the user goes to login;
            // otherwise the history screen opens with "challenge_click" as its origin extra.
            see_detail_tv.setOnClickListener(view ->    {
                try {
                    if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) == null) {
                        Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(ProfileActivity.this, MyAllGamePlayHistoryActivityNew.class);
                        intent.putExtra("from","challenge_click");
                        startActivity(intent);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            });

            // Always opens login, whatever the stored token.
            sign_in_with_google_tv.setOnClickListener(view ->   {
                try {
                    Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
                    startActivity(intent);

                }catch (Exception e){
                    e.printStackTrace();
                }
            });

            // When user is Unlocked Ui
            // challenge Friend Click Listner
            challenge_a_friend_lo.setOnClickListener(view ->  {
                // Needs both a stored token and a network connection. With no token the user goes
                // to login; without connectivity only a toast appears and the user stays here.
                try {
                    if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) == null) {
                        Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else{
                        if (CheckNetwork.isInternetAvailable(ProfileActivity.this)) {
                            Intent intent = new Intent(ProfileActivity.this, LiveChallengeOpponentActivity.class);
                            intent.putExtra("from","button_click");
                            startActivity(intent);
                        } else {
                            Toast.makeText(ProfileActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            });


            // To Start Training reminder Activity
            training_reminder_cv.setOnClickListener(view ->  {
                // With no token the user goes to login instead of the reminder screen.
                try {
                    if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) == null) {
                        Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(ProfileActivity.this, TrainingReminderActivityNew.class);
                        startActivity(intent);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            });


            // To  Start new  All game play activity
            game_play_history_cv.setOnClickListener(view -> {
                // Opens the same history screen as see_detail_tv but with "all_history_click" as
                // the origin, so the two entry points pass different values.
                try {
                    if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) == null) {
                        Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(ProfileActivity.this, MyAllGamePlayHistoryActivityNew.class);
                        intent.putExtra("from","all_history_click");
                        startActivity(intent);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            });

            // Personalization also requires a stored token; without one, login opens.
            personalize_training_cv.setOnClickListener(view -> {
                try {
                    if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) == null) {
                        Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(ProfileActivity.this, PersonalizationFromProfileActivity.class);
                        startActivity(intent);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            });


            // The referral list likewise opens only with a stored token; without one, login opens.
            refer_a_frnd_cv.setOnClickListener(view ->  {
                try {
                    if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) == null) {
                        Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(ProfileActivity.this, MyReferralList.class);
                        startActivity(intent);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            });

            // Falls back to "en" when no language has been stored, so a first run labels English.
            String language = getPrefString(getApplicationContext(), "language", "en");

            // Only the thirteen codes handled by checkPreSelectedLanguage change the label and
            // icon.
            checkPreSelectedLanguage(language,selected_language_tv,selected_language_iv);

            // Attaching the adapter inside createDropDown fires one automatic onItemSelected call,
            // which the initial false value of dropDownEnable absorbs.
            createDropDown();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs every time the screen comes back to the front, so a sign-in or logout done elsewhere
     * updates the lock state and the data. Each fetch reuses the current filter_str, so a chosen
     * period stays in effect while this instance lives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A null token means signed out: the locked layout is shown and no request is sent.
            if (getPrefString(getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                lock_ui_lo.setVisibility(View.VISIBLE);
                unlock_ui_lo.setVisibility(View.GONE);

            } else {
                lock_ui_lo.setVisibility(View.GONE);
                unlock_ui_lo.setVisibility(View.VISIBLE);
                // Without connectivity only a toast appears, and the unlocked views keep whatever
                // values they already show.
                if (CheckNetwork.isInternetAvailable(getApplicationContext())) {
                    getProfileDetails();

                } else {
                    Toast.makeText(ProfileActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress bar, sends the stored token as the X-Custom-Token header and filter_str
     * as the period, and hides the bar on success, on failure and when building the call throws.
     * It is called from onResume and from the spinner listener.
     */
    public void getProfileDetails() {
        try {
            progress_bar.setVisibility(View.VISIBLE);
            ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> map = new HashMap<>();
            // The token is read from preferences at call time rather than passed in by the caller.
            map.put("X-Custom-Token", getPrefString(getApplicationContext(),
                    getApplication().getResources().getString(R.string.token), null));

            // enqueue runs the request on a background thread, and Retrofit on Android delivers
            // these callbacks on the main thread, so the views can be updated directly.
            ai.getProfileDetails(map,filter_str).enqueue(new Callback<ResponseGetProfileDetails>() {
                @Override
                public void onResponse(Call<ResponseGetProfileDetails> call, Response<ResponseGetProfileDetails> response) {
                    try {
                        // update UI For Profile Data
                        progress_bar.setVisibility(View.GONE);
                        // setData runs only for HTTP 200 with a non-null data object; any other
                        // status, or a missing data field, shows a generic toast.
                        if (response.code() == 200 && response.body().getData() != null) {
                            setData(response.body().getData());

                        } else {
                            Toast.makeText(ProfileActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Call<ResponseGetProfileDetails> call, Throwable t) {
                    // Network and conversion failures only print the error and hide the progress
                    // bar; no message is shown to the user.
                    t.printStackTrace();
                        progress_bar.setVisibility(View.GONE);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            progress_bar.setVisibility(View.GONE);
        }
    }

    // update UI for user profile data
    private void setData(Data profileData) {
        // Fills every profile view from one response. The numeric fields arrive as strings and are
        // parsed here; if any value fails to parse, the catch at the end leaves all later views
        // unchanged.
        try {
            // Load Profile Pic
            if (getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null) != null && !getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, "")
                    .equalsIgnoreCase("") && !getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, "").equalsIgnoreCase("string")) {
                // The picture address comes from preferences, not from the response. It is used
                // only when it is stored, non-empty and not the literal "string"; then a border of
                // width 5 is drawn and Glide shows a fallback avatar if loading fails.
                user_profile_img.setBorderWidth(5);
                Glide.with(ProfileActivity.this)
                        .load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4)
                        .into(user_profile_img);

            } else {
                // With no usable address the border is removed and the image is not loaded.
                user_profile_img.setBorderWidth(0);
            }

            // User Name
            user_name_txt.setText(profileData.getUserName());

            // User Email
            user_email_tv.setText(profileData.getUserEmail());

            // total game data
            total_game_tv.setText(profileData.getTotalGames());

            // show snq % change
            snq_change_tv.setText(String.format("%s%%", profileData.getSnqChange()));


            // Parsed separately from the displayed text to choose the arrow. For example, "-2.5"
            // shows "-2.5%" with the down arrow, "3" shows "3%" with the up arrow, and "0" or
            // "0.0" shows the no-change icon.
            double snq_change = Double.parseDouble(profileData.getSnqChange());
            if(snq_change<0){
                // (start, top, end, bottom)
                snq_change_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ProfileActivity.this,
                        R.mipmap.arrow_down_new), null);

            }else if(snq_change>0){
                // (start, top, end, bottom)
                snq_change_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ProfileActivity.this,
                        R.mipmap.arrow_up_new), null);

            }else {
                // (start, top, end, bottom)
                snq_change_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ProfileActivity.this,
                        R.mipmap.no_change_new), null);

            }

            // overall snq
            overall_snq_tv.setText(profileData.getOverAllSnq());

            // set rank of user
            rank_tv.setText(profileData.getRank());

            // To Manage premium membership section
            if (profileData.isPremiumMember()) {
                // The renewal date is formatted by Utils. The plan name is matched
                // case-insensitively against three English names and shown as the localized
                // string; any other name leaves plan_tv with its previous text.
                renewal_ll.setVisibility(View.VISIBLE);
                plan_ll.setVisibility(View.VISIBLE);
                renewal_tv.setText(Utils.getPremiumExpireDateFormat(profileData.getPlanRenewalDate()));
                if(profileData.getPlanName().equalsIgnoreCase("Monthly")){
                    plan_tv.setText(getString(R.string.monthly));
                }else if(profileData.getPlanName().equalsIgnoreCase("Half Yearly")){
                    plan_tv.setText(getString(R.string.half_yearly));
                }else if(profileData.getPlanName().equalsIgnoreCase("Yearly")){
                    plan_tv.setText(getString(R.string.yearly));
                }

                // Premium members see the member badge, and both upgrade prompts are hidden.
                premium_member_txt_lo.setVisibility(View.VISIBLE);
                upgrade_to_premium_txt_lo.setVisibility(View.GONE);
                upgrade_plan_tv.setVisibility(View.GONE);


            } else {
                // Free users see the upgrade prompts, and the renewal and plan rows are hidden.
                renewal_ll.setVisibility(View.GONE);
                plan_ll.setVisibility(View.GONE);
                premium_member_txt_lo.setVisibility(View.GONE);
                upgrade_to_premium_txt_lo.setVisibility(View.VISIBLE);
                upgrade_plan_tv.setVisibility(View.VISIBLE);

            }

            // check user Won or loss the challenge
            int won = Integer.parseInt(profileData.getCallengeWon());
            // parseInt accepts only whole-number text; a blank or decimal count throws and skips
            // the rest of this method.
            int lose = Integer.parseInt(profileData.getChallengeLoss());

            // A total of zero selects the empty-state layout instead of the bar chart.
            int total = won + lose;

            if (total == 0) {

                // Both bars are set to 1 before the statistics block is hidden in favour of the
                // empty-state layout.
                win_progress_bar.setProgress(1);
                lose_progress_bar.setProgress(1);

                challenge_stats_lo.setVisibility(View.GONE);
                no_challenge_stats_data_lo.setVisibility(View.VISIBLE);

            }else {
                // At least one challenge exists, so the bar chart replaces the empty-state layout.
                challenge_stats_lo.setVisibility(View.VISIBLE);
                no_challenge_stats_data_lo.setVisibility(View.GONE);

                // calculate win and lose % from total game
                float win_per = (float) won / (float) total * 100;
                float lose_per = (float) lose / (float) total * 100;

                // to set progress bar
                LinearLayout.LayoutParams winParam = null;
                LinearLayout.LayoutParams loseParam = null ;
                // Exact zero comparisons hold here because 0 divided by a positive total is
                // exactly 0.0f. When one side is zero, its bar gets weight 0 and its labels are
                // hidden, and the other bar takes weight 1, the whole row.
                if (win_per == 0) {
                    winParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,0.0f);
                    winParam.setMarginEnd(4);
                    loseParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);

                    lose_stats_ll.setVisibility(View.VISIBLE);
                    losses_txt.setVisibility(View.VISIBLE);
                    losses_score_lo.setVisibility(View.VISIBLE);

                    win_stat_ll.setVisibility(View.GONE);
                    wins_txt.setVisibility(View.GONE);
                    wins_score_lo.setVisibility(View.GONE);

                } else if (lose_per == 0) {
                    // Mirror of the case above: no losses, so the win bar fills the row and every
                    // loss view is hidden.
                    winParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
                    winParam.setMarginEnd(4);
                    loseParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,0.0f);

                    lose_stats_ll.setVisibility(View.GONE);
                    losses_txt.setVisibility(View.GONE);
                    losses_score_lo.setVisibility(View.GONE);

                    win_stat_ll.setVisibility(View.VISIBLE);
                    wins_txt.setVisibility(View.VISIBLE);
                    wins_score_lo.setVisibility(View.VISIBLE);

                } else{
                    // Weights are each side's fraction of the total. For 3 won and 1 lost they are
                    // 0.75 and 0.25, so the bars split the row width three to one, and the 4-pixel
                    // end margin on the win bar separates them.
                    winParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,win_per/100);
                    winParam.setMarginEnd(4);
                    loseParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,lose_per/100);

                    lose_stats_ll.setVisibility(View.VISIBLE);
                    losses_txt.setVisibility(View.VISIBLE);
                    losses_score_lo.setVisibility(View.VISIBLE);

                    win_stat_ll.setVisibility(View.VISIBLE);
                    wins_txt.setVisibility(View.VISIBLE);
                    wins_score_lo.setVisibility(View.VISIBLE);
                }

                // format to at most one decimal place
                DecimalFormat df = new DecimalFormat("#.#");

                // to set text on textview
                win_count_tv.setText(String.format("(%s)", profileData.getCallengeWon()));
                // Both counts are shown as the raw response strings inside parentheses.
                lose_count_tv.setText(String.format("(%s)", profileData.getChallengeLoss()));
                // With 2 won and 1 lost, win_per is 66.67 and prints as "66.7%" and lose_per
                // prints as "33.3%"; whole values such as 75.0 print as "75%" because "#.#" drops
                // a zero fraction.
                win_percentage_tv.setText(df.format(win_per).concat("%"));
                lose_percentage_tv.setText(df.format(lose_per).concat("%"));

                // These params replace the views' existing layout params entirely, so margins or
                // weights from the layout file are dropped. The weights only take effect while
                // both views sit in a horizontal LinearLayout with zero width.
                win_stat_ll.setLayoutParams(winParam);
                lose_stats_ll.setLayoutParams(loseParam);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills the spinner with four localized periods. Their order must match the positions the
     * listener maps to filter_str: 0 today, 1 seven days, 2 month and 3 year.
     */
    private void createDropDown(){
        try {

            List<String> filter_list = new ArrayList<>();
            filter_list.add(getString(R.string.today));
            filter_list.add(getString(R.string.last_seven_days));
            filter_list.add(getString(R.string.last_month));
            filter_list.add(getString(R.string.last_year));

            // The closed spinner uses the app's own item layout; the open list uses the platform's
            // default drop-down row.
            ArrayAdapter<String> adapter_minute = new ArrayAdapter<String>(ProfileActivity.this, R.layout.custom_spinner_item, filter_list);

            adapter_minute.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            stats_spinner.setAdapter(adapter_minute);
            stats_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    try {
                        // The automatic call after setAdapter, and the first call after the flag
                        // is cleared, only re-arm the flag and change nothing else.
                        if(dropDownEnable){
                            // Unsubscribed users cannot change the period: they are sent to the
                            // plans screen and the spinner returns to the first entry. Clearing
                            // the flag makes the listener ignore the selection event that this
                            // reset delivers later.
                            if(!getPrefBoolean(ProfileActivity.this,"is_subscribed", false)){
                                Intent intent = new Intent(ProfileActivity.this, SubcriptionPlans.class);
                                startActivity(intent);
                                stats_spinner.setSelection(0);
                                dropDownEnable = false;
                            }else {
                                // Subscribers get the label updated, the position mapped to a
                                // number of days and the profile fetched again. Positions run 0 to
                                // 3, so filter_str always receives one of the four mapped values.
                                drop_down_selected_tv.setText(filter_list.get(position));
                                if(position == 0){
                                    filter_str = "0";
                                }else if(position == 1){
                                    filter_str = "7";
                                }else if(position == 2){
                                    filter_str = "30";
                                }else if(position == 3){
                                    filter_str = "365";
                                }
                                getProfileDetails();
                            }
                        }else {
                            // ignore the initial selection made when the adapter is set
                            dropDownEnable = true;
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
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
     * Maps thirteen two-letter language codes to a localized name and a flag icon. A code with no
     * matching case leaves both views as they were.
     */
    private void checkPreSelectedLanguage(String language,TextView selectedLanguageTv,ImageView selectedLanguageIv){
        try {
            switch (language) {
                case "en":
                    selectedLanguageTv.setText(getString(R.string.english));
                    selectedLanguageIv.setImageResource(R.mipmap.english_lan_ic);
                    break;

                case "es":
                    selectedLanguageTv.setText(getString(R.string.spanish));
                    selectedLanguageIv.setImageResource(R.mipmap.spanish_lan_ic);

                    break;
                case "hi":
                    selectedLanguageTv.setText(getString(R.string.hindi));
                    selectedLanguageIv.setImageResource(R.mipmap.hindi_lan_ic);
                    break;

                case "zh":
                    selectedLanguageTv.setText(getString(R.string.chinese));
                    selectedLanguageIv.setImageResource(R.mipmap.chinese_lan_ic);
                    break;

                case "fr":
                    selectedLanguageTv.setText(getString(R.string.french));
                    selectedLanguageIv.setImageResource(R.mipmap.french_lan_ic);
                    break;

                case "ja":
                    selectedLanguageTv.setText(getString(R.string.japanese));
                    selectedLanguageIv.setImageResource(R.mipmap.japenese_lan_ic);
                    break;

                case "ru":
                    selectedLanguageTv.setText(getString(R.string.russian));
                    selectedLanguageIv.setImageResource(R.mipmap.russian_lan_ic);
                    break;

                case "ko":
                    selectedLanguageTv.setText(getString(R.string.korean));
                    selectedLanguageIv.setImageResource(R.mipmap.korean_lan_ic);
                    break;

                case "de":
                    selectedLanguageTv.setText(getString(R.string.german));
                    selectedLanguageIv.setImageResource(R.mipmap.german_lan_ic);
                    break;

                case "tr":
                    selectedLanguageTv.setText(getString(R.string.turkish));
                    selectedLanguageIv.setImageResource(R.mipmap.turkish_lan_ic);
                    break;

                case "pt":
                    selectedLanguageTv.setText(getString(R.string.portuguese));
                    selectedLanguageIv.setImageResource(R.mipmap.portugese_lan_ic);
                    break;

                case "it":
                    selectedLanguageTv.setText(getString(R.string.italian));
                    selectedLanguageIv.setImageResource(R.mipmap.italian_lan_ic);
                    break;

                case "ar":
                    selectedLanguageTv.setText(getString(R.string.arabic));
                    selectedLanguageIv.setImageResource(R.mipmap.arabic_lan_ic);
                    break;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a centred, title-less rating dialog with a transparent window background, which
     * closes on back press or an outside touch.
     */
    public void showRatingDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_rating, null, false);
            dialog.setContentView(dialogView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            // Set after show() so the full-width size applies to the window that is actually
            // displayed.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            RatingStarView ratingBar = dialog.findViewById(R.id.rating_bar);
            ImageView close_iv;
            close_iv = dialog.findViewById(R.id.close_iv);

            // The rating is read 100 ms after the click, on a handler for the current thread. Four
            // stars or more opens this package's store page through the market scheme, falling
            // back to the web listing when no app handles that scheme. Lower ratings only show a
            // thank-you toast, and in both cases the dialog closes.
            ratingBar.setOnClickListener(view -> new Handler().postDelayed(() -> {
                try {
                    Log.e(">>>>> ", "" + ratingBar.getRating());
                    if (ratingBar.getRating() >= 4f) {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.thank_you_for_rating), Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }, 100));

            // Closing records nothing; it only dismisses the dialog.
            close_iv.setOnClickListener(view ->   {
                dialog.dismiss();
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the same dialog setup as the rating dialog with the logout layout; only the yes button
     * ends the session, and cancel just dismisses.
     */
    public void showLogoutDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_logout, null, false);
            dialog.setContentView(dialogView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            TextView yes_tv, cancel_tv;
            yes_tv = dialog.findViewById(R.id.yes_tv);
            cancel_tv = dialog.findViewById(R.id.cancel_tv);

            yes_tv.setOnClickListener(view ->   {
                try {
                    // The token must be read before the keys below are overwritten, because the
                    // offline request needs it. The request is only queued; logout continues
                    // without waiting for its result.
                    getSetUserOffline(getPrefString(ProfileActivity.this,
                            getString(R.string.token), null));

                    // Empties the separate private preferences file named "MySharedPref" in full;
                    // the default preferences are not cleared, only the keys written below are
                    // changed.
                    SharedPreferences settings = getSharedPreferences("MySharedPref", MODE_PRIVATE);
                    SharedPreferences.Editor edit = settings.edit();
                    edit.clear();
                    edit.apply();

                    // reset overview unlock date
                    setPrefString(getApplicationContext(), ConstantData.OVERVIEW_UNLOCK_DATE, "");
                    setPrefString(getApplicationContext(), getResources().getString(R.string.used_id), "-5");
                    // putString with a null value removes the key, so later getPrefString calls
                    // return their defaults. For the token this is what every check in this screen
                    // treats as signed out.
                    setPrefString(getApplicationContext(), getResources().getString(R.string.token), null);
                    setPrefString(getApplicationContext(), getResources().getString(R.string.name), null);
                    setPrefString(getApplicationContext(), getResources().getString(R.string.email), null);
                    setPrefString(getApplicationContext(), "Score_list", null);

                    // finishAffinity closes this activity and those below it in the task that
                    // share its affinity, so back cannot return to a signed-in screen; the open
                    // dialog goes with them.
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                    finishAffinity();

                }catch (Exception e){
                    e.printStackTrace();
                }
            });

            cancel_tv.setOnClickListener(view ->   {
                dialog.dismiss();
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // call when user Logout call api to set presence user offline
    private void getSetUserOffline(String token) {
        // The response body is ignored and failures are only printed, so logout never depends on
        // whether the server accepts the offline request.
        try {
            ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("X-Custom-Token", token);
            ai.getSetUserOffline(map).enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // function to save String value in shared preference
    private static void setPrefString(Context context, String Key, String value) {
        // Writes to the app's default shared preferences; apply() updates the in-memory values at
        // once and saves to disk in the background.
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = PreferenceManager.getDefaultSharedPreferences(context);
        editor = settings.edit();
        editor.putString(Key, value);
        editor.apply();
    }

    // function to get String value from shared preference
    private static String getPrefString(Context context, String key, String defaultValue) {
        // Every token, language and profile-picture read on this screen goes through here; a
        // missing key returns defaultValue.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getString(key, defaultValue);
    }

    /**
     * In this screen it reads only is_subscribed, and the false default makes a missing flag count
     * as not subscribed.
     */
    private static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getBoolean(key, defaultValue);
    }

    /**
     * From API 21 the status bar is painted white. From API 23 the light-status-bar flag is OR-ed
     * into the current flags, turning the icons dark while keeping flags already set. Older
     * versions keep the theme's bar.
     */
    public void updateStatusBarColorMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Lollipop
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        //  set status text dark
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Pins fontScale to 1 and sets scaledDensity to density, so sp sizes render the same as dp and
     * the user's system font-size setting has no effect on views inflated afterwards.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1; //0.85 small size, 1 normal size, 1,15 big etc
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
