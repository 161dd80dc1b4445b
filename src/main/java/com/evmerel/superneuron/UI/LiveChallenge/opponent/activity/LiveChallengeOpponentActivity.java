/*
 * Shows the player's own photo and country flag, both read from default shared preferences, and
 * routes taps: back closes the screen, info opens a dialog, and the challenge and invite buttons
 * ask CheckNetwork.isInternetAvailable before starting the opponent-finding or friend-waiting
 * screen. onCreate fixes the font scale before inflating the layout and binds views after it,
 * because LiveChallengeOpponentActivity_ViewBinding searches the decor view and fills the
 * package-private fields.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blongho.country_data.World;
import com.bumptech.glide.Glide;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.ConstantData;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveChallengeOpponentActivity extends AppCompatActivity {

    /**
     * Package-private rather than private because the generated binding class assigns these fields
     * directly.
     */
    @BindView(R.id.my_profile_civ)
    CircleImageView my_profile_civ;
    @BindView(R.id.country_flag_iv)
    ImageView country_flag_iv;
    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure during setup is caught and printed, so the screen still opens, possibly
        // without its photo or flag.
        try {
            /*keep font scale fixed at 1.0*/
            getAdjustFontScale();

            // Lets the window draw beyond the screen edges; set before the layout is inflated.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            setContentView(R.layout.live_challenge_opponent_activity);
            // Must follow setContentView, since the binding searches the decor view for the ids
            // and throws if any is missing.
            ButterKnife.bind(this);

            updateStatusBarColorMain();


            /*set my profile photo*/
            if (getPrefString(getApplicationContext(),ConstantData.USER_PROFILE, null) != null && !getPrefString(getApplicationContext(),ConstantData.USER_PROFILE, null).equalsIgnoreCase("")) {
                    /*circular image*/
                my_profile_civ.setBorderWidth(4);
                // The stored value is read again and handed to Glide, which loads it into the
                // circular view and shows leaderboard_avatar_4 if loading fails; with no stored
                // value the view keeps the layout's image and its border is set to 0.
                Glide.with(this).load(getPrefString(getApplicationContext(),ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(my_profile_civ);
            }
            else {
                    /*default image*/
                my_profile_civ.setBorderWidth(0);
            }

            /*set my Country Flag*/
            String code = getPrefString(getApplicationContext(),"country_code", "null").toLowerCase();
            // With no stored country_code the literal text null is looked up; the code is
            // lowercased first, so a stored US becomes us before World.getFlagOf maps it to a
            // drawable id.
            int drawable = World.getFlagOf(code);
            country_flag_iv.setImageResource(drawable);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called by the debouncing listeners set up in the binding: one handler for four views, told
     * apart by id.
     */
    @OnClick({R.id.back_lo, R.id.info_iv, R.id.challenge_an_opponent_tv, R.id.invite_a_frnd_lo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_lo:
                finish();
                break;
            case R.id.info_iv:
                showInfoDialog();
                break;
            case R.id.challenge_an_opponent_tv:
                try{
                    // Without a connection only a short toast is shown and no screen starts.
                    if (CheckNetwork.isInternetAvailable(LiveChallengeOpponentActivity.this)) {
                        startActivity(new Intent(LiveChallengeOpponentActivity.this, LiveChallengeOpponentFindingActivity.class));
                    } else {
                        Toast.makeText(LiveChallengeOpponentActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case R.id.invite_a_frnd_lo:
                try {
                    if (CheckNetwork.isInternetAvailable(LiveChallengeOpponentActivity.this)) {
                        // The extra from=button_click tells the waiting screen how it was opened.
                        Intent intent = new Intent(LiveChallengeOpponentActivity.this, LiveChallengeOpponentFriendWaitingActivity.class);
                        intent.putExtra("from", "button_click");
                        startActivity(intent);
                    } else {
                        Toast.makeText(LiveChallengeOpponentActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
        }
    }
    /*show Dialog Game Info*/
    public void showInfoDialog(){
        try {
            // A fresh Dialog is built on every call and nothing keeps a reference, so only its
            // close button or a cancel gesture dismisses it.
            final Dialog dialog = new Dialog(LiveChallengeOpponentActivity.this);
            // Must precede setContentView, since window features can't be requested after content
            // is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

            /*inflate view*/
            LayoutInflater inflater = (LayoutInflater) LiveChallengeOpponentActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View parentView = inflater.inflate(R.layout.dialog_info_lco, null, false);
            dialog.setContentView(parentView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // Sized after show(), once the window is laid out, so the dialog spans the full width
            // while its height wraps the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            /*init*/
            TextView about_tv=dialog.findViewById(R.id.about_tv);
            ImageView close_iv=dialog.findViewById(R.id.close_iv);

            /*update UI*/
            about_tv.setText(getString(R.string.live_challenge_instruction));


            /*action*/
            close_iv.setOnClickListener(view -> dialog.dismiss());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the app's default shared preferences and returns defaultValue when the key is absent;
     * a key stored as another type throws ClassCastException, which onCreate's catch absorbs.
     */
    private static String getPrefString(Context mContext, String key, String defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        return prefs.getString(key, defaultValue);
    }

    /*use dark status bar icons*/
    public void updateStatusBarColorMain() {
        // The light status bar flag exists only from API 23, so older versions keep their default
        // icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            int flags = window.getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
        }

    }

    /*ignore the system font size setting*/
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();

            // A fixed scale of 1.0 makes sp equal dp: with density 2.75, scaledDensity becomes
            // 2.75, so 16sp text draws at 44 px whatever the system font size.
            final float scale = 1.0f;
            configuration.fontScale = scale;

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            // Applied to the base context's resources before setContentView, so text inflated
            // afterwards already uses the fixed scale.
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
