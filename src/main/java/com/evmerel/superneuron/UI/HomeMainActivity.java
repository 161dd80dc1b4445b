/*
 * Runs the app's home screen: a side drawer, four bottom tabs that swap fragments into one
 * container, and toolbar and status-bar styling that changes with the chosen tab. On create it
 * first shows the subscription state cached in default shared preferences. It then refreshes that
 * state from the server and rewrites the per-game lock flags. For non-subscribers it opens a Play
 * Billing connection that either re-registers an existing purchase or caches the subscription
 * products. It also routes Firebase dynamic links to challenge, referral, blog and live-room
 * flows, checks for an app update on every resume, and swaps online and offline banners. Nearly
 * all shared state lives in default shared preferences, which other screens also read, and it is
 * read and written through the static helpers near the end.
 */
package com.evmerel.superneuron.UI;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.idlestar.ratingstar.RatingStarView;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.Login.LoginActivity;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Blog.activity.BlogActivity;
import com.evmerel.superneuron.UI.Blog.activity.BlogDetailActivity;
import com.evmerel.superneuron.UI.GameInstruction.activity.GameInstructionsActivityNew;
import com.evmerel.superneuron.UI.LiveChallenge.group.activity.LiveChallengeGroupActivity;
import com.evmerel.superneuron.UI.LiveChallenge.history.activity.MyAllGamePlayHistoryActivityNew;
import com.evmerel.superneuron.UI.LiveChallenge.history.activity.MyChallengesHistoryActivityNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFriendWaitingActivity;
import com.evmerel.superneuron.UI.Model.response.getChallengeStatus.ResponseGetChallengeStatus;
import com.evmerel.superneuron.UI.Model.response.getCheckAppUpdate.ResponseCheckAppUpdate;
import com.evmerel.superneuron.UI.NewOnBoardingFlow.activity.BaseLineTestAlertActivity;
import com.evmerel.superneuron.UI.TrainingReminder.activity.TrainingReminderActivityNew;
import com.evmerel.superneuron.UI.TrainingReminder.model.create_alarm.ResponseCreateAlarm;
import com.evmerel.superneuron.UI.responsemodel.GetLiveChallengeGroupRoomDetail.ResponseGetLiveChallengeGroupRoomDetail;
import com.evmerel.superneuron.UI.subscription.activity.SubcriptionPlans;
import com.evmerel.superneuron.UI.subscription.model.SubscriptionBuy.ModelSubscriptionBuy;
import com.evmerel.superneuron.UI.subscription.model.SubscriptionDetail.ModelSubscriptionDetails;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.LoggerUtil;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;
import com.evmerel.superneuron.Utilities.Utils;
import com.evmerel.superneuron.Utilities.connectivity_observer.NetworkChangeReceiver;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lifecycle order matters here: onCreate wires views and starts the network calls, onStart may
 * leave at once for login when no user id is stored, and onResume registers a fresh connectivity
 * receiver and asks the server for the minimum app version.
 */
public class HomeMainActivity extends AppCompatActivity {
    /**
     * The four tab icons are tinted by changeBackground, which takes whichever one is selected
     * first and the other three after it. toolbar_iv is shown only while the home tab is active;
     * the language icon is hidden by every branch of changeBackground.
     */
    ImageView home, brainprofile, comparison, leaderboard, language_icon, notification_dot_icon, toolbar_iv;
    /**
     * Drawer rows and bottom-tab containers; their click listeners are all attached in onCreate.
     * social_login_tv and Logout are mutually exclusive, chosen by whether a user name is stored.
     * upgrade_to_premium_ll is shown to non-subscribers in place of premium_member_ll.
     */
    LinearLayout comparison_lo, leaderboard_lo, social_login_tv, setting, rating_bar, Logout, privacy, share, blog_lo, training_reminder_lo, my_challenges_lo, brainprofile_lo, home_lo, brain_profilemenu, challenge_an_oponent_lo, view_game_play_history_lo, comparisonmenu, leaderboardmenu, upgrade_to_premium_ll;
    DrawerLayout drawerLayout;
    LinearLayout menubar_lo;
    Button bottom_nav_main_lo;
    /**
     * profileImage sits in the drawer header and profile_civ in the toolbar. Both are loaded from
     * the same stored profile URL, with different border widths.
     */
    CircleImageView profileImage, profile_civ;
    TextView name, email, toolbar_tv, expires_on_tv;
    /**
     * Public, unlike most views here, so code outside this class can reach them directly.
     */
    public TextView plan_start_price_tv, leaderboard_drop_down_selected_tv;
    /**
     * One circle and one label per tab. changeBackground shows the selected tab's circle, makes
     * the other three INVISIBLE so the layout keeps its size, and switches the labels between bold
     * and regular fonts.
     */
    ImageView home_selected_circle, comparison_selected_circle, leaderboard_selected_circle, brainprofile_selected_circle;
    TextView home_txt, comparison_txt, leaderboard_txt, brainprofile_txt;
    /**
     * The offline and online banners are driven by getOnlineOfflineVisible. notification_lo is
     * INVISIBLE on the home tab and GONE on the others.
     */
    RelativeLayout you_are_offline_lo, you_are_online_lo, notification_lo;
    public RelativeLayout leaderboard_drop_down_lo;
    /**
     * The activity's own spinner, used only around the challenge-status request. The referral
     * dialog uses a separate progress bar found inside the dialog.
     */
    ProgressBar progress_bar;
    /**
     * Obtained once in onCreate. It is used to record the login origin, and the challenge id and
     * game name, before another activity is started.
     */
    RefrenceWrapper refrenceWrapper;
    public Spinner leaderboard_spinner;
    Toolbar toolbar;
    //Shimmer and Frame layout
    ShimmerFrameLayout shimmer_container;
    /**
     * Container that loadFragment replaces and that findFragmentById inspects in onBackPressed and
     * getOnlineOfflineVisible. It stays hidden behind the shimmer until one of the
     * shimmer-stopping paths makes it visible.
     */
    FrameLayout all_game_fragment;
    //Shimmer and Frame layout end
    LinearLayout premium_member_ll;
    // Reactive Networks
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * Set on the first back press and reset by a posted runnable 2000 ms later, so only a second
     * press inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Tracks the last connectivity state reported to getOnlineOfflineVisible.
     */
    boolean isConnected = true;
    /**
     * True from the moment the offline banner is shown until the next online report. Only then
     * does that online report show the online banner and reload the home fragment.
     */
    boolean isOnlineStatusVisible = false;
    /**
     * Created in onCreate and needed by showRatingDialogInApp. Calling that method before onCreate
     * has run would hit a null manager.
     */
    private ReviewManager reviewManager;

    /**
     * The whole body sits in one try block, so an exception at any step skips every later step,
     * including the remaining listeners and the dynamic-link handling.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout inflates with the font scale forced to 1.0
        // rather than the user's system font size.
        getAdjustFontScale();
        setContentView(R.layout.activity_home_main_new);
        try {
            // Any string passed here must be a colour that Color.parseColor accepts; a bad one
            // throws and lands in the outer catch.
            updateStatusBarColorMain("#F8F7FB");
            refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(HomeMainActivity.this);
            // Kept for showRatingDialogInApp; nothing in onCreate launches a review flow.
            reviewManager = ReviewManagerFactory.create(HomeMainActivity.this);
            home = findViewById(R.id.home);
            brainprofile = findViewById(R.id.brainprofile);
            comparison = findViewById(R.id.comparison);
            leaderboard = findViewById(R.id.leaderboard);
            toolbar_tv = findViewById(R.id.toolbar_tv);
            social_login_tv = findViewById(R.id.social_login_tv);
            setting = findViewById(R.id.setting);
            upgrade_to_premium_ll = findViewById(R.id.upgrade_to_premium_ll);
            premium_member_ll = findViewById(R.id.premium_member_ll);
            expires_on_tv = findViewById(R.id.expires_on_tv);
            drawerLayout = findViewById(R.id.drawer);
            name = findViewById(R.id.name);
            email = findViewById(R.id.email);
            menubar_lo = findViewById(R.id.menubar_lo);
            bottom_nav_main_lo = findViewById(R.id.bottom_nav_main_lo);
            brain_profilemenu = findViewById(R.id.brain_profiletext);
            profileImage = findViewById(R.id.profile_img);
            comparisonmenu = findViewById(R.id.comparisontext);
            leaderboardmenu = findViewById(R.id.leaderboardtext);
            my_challenges_lo = findViewById(R.id.my_challenges_lo);
            training_reminder_lo = findViewById(R.id.training_reminder_lo);
            challenge_an_oponent_lo = findViewById(R.id.challenge_an_oponent_lo);
            blog_lo = findViewById(R.id.blog_lo);
            view_game_play_history_lo = findViewById(R.id.view_game_play_history_lo);
            privacy = findViewById(R.id.privacyploicy);
            share = findViewById(R.id.share);
            Logout = findViewById(R.id.sociallogout);
            rating_bar = findViewById(R.id.rating_bar);
            progress_bar = findViewById(R.id.progress_bar);
            profile_civ = findViewById(R.id.profile_civ);
            home_selected_circle = findViewById(R.id.home_selected_circle);
            comparison_selected_circle = findViewById(R.id.comparison_selected_circle);
            leaderboard_selected_circle = findViewById(R.id.leaderboard_selected_circle);
            brainprofile_selected_circle = findViewById(R.id.brainprofile_selected_circle);
            home_lo = findViewById(R.id.home_lo);
            comparison_lo = findViewById(R.id.comparison_lo);
            leaderboard_lo = findViewById(R.id.leaderboard_lo);
            brainprofile_lo = findViewById(R.id.brainprofile_lo);
            language_icon = findViewById(R.id.language_icon);
            notification_dot_icon = findViewById(R.id.notification_dot_icon);
            notification_lo = findViewById(R.id.notification_lo);
            toolbar = findViewById(R.id.toolbar);
            leaderboard_drop_down_lo = findViewById(R.id.leaderboard_drop_down_lo);
            leaderboard_spinner = findViewById(R.id.leaderboard_spinner);
            leaderboard_drop_down_selected_tv = findViewById(R.id.leaderboard_drop_down_selected_tv);
            toolbar_iv = findViewById(R.id.toolbar_iv);
            home_txt = findViewById(R.id.home_txt);
            comparison_txt = findViewById(R.id.comparison_txt);
            leaderboard_txt = findViewById(R.id.leaderboard_txt);
            brainprofile_txt = findViewById(R.id.brainprofile_txt);
            plan_start_price_tv = findViewById(R.id.plan_start_price_tv);
            you_are_offline_lo = findViewById(R.id.you_are_offline_lo);
            you_are_online_lo = findViewById(R.id.you_are_online_lo);
            shimmer_container = findViewById(R.id.shimmer_container);
            all_game_fragment = findViewById(R.id.all_game_fragment);
            // The shimmer is stopped again almost at once by setOfflineData, two statements later.
            // The server refresh repeats the stop when it completes.
            shimmer_container.startShimmer();
            // bottom_nav_main_lo is a Button, not a ViewGroup, so the recursion in
            // enableDisableView disables only that one view. Nothing shown in this class enables
            // it again.
            enableDisableView(bottom_nav_main_lo, false);

            // Styles the screen for the home tab. setOfflineData then loads the home fragment, so
            // the visible tab and the fragment agree from the start.
            changeBackground(home, brainprofile, comparison, leaderboard, home_selected_circle, comparison_selected_circle, leaderboard_selected_circle, brainprofile_selected_circle, home_txt, comparison_txt, leaderboard_txt, brainprofile_txt, "home", "#F8F7FB");
            // Shows cached subscription state first, so the screen is usable offline. The server
            // call below overwrites the cached values only when it succeeds.
            setOfflineData();
            // When offline the cached values stay in place, and no billing connection is opened
            // because setUpBillingClient is reached only from the subscription response.
            if (CheckNetwork.isInternetAvailable(HomeMainActivity.this)) {
                //Get subscription detail
                getSubscriptionDetails();
            }
            // The drawer is opened only through this icon. changeBackground hides the icon and
            // locks the drawer closed on every tab except home.
            menubar_lo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.openDrawer(Gravity.START);
                }
            });
            // The notification, profile, upgrade and settings entries below share one pattern:
            // open the screen when a network is available, otherwise show the no-internet toast
            // and stay here.
            notification_lo.setOnClickListener(view -> {
                try {
                    if (CheckNetwork.isInternetAvailable(HomeMainActivity.this)) {
                        startActivity(new Intent(HomeMainActivity.this, NotificationActivity.class));
                    } else {
                        Toast.makeText(HomeMainActivity.this, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Unlike the other entries this one finishes the home activity, so returning from
            // language selection depends on that screen starting a new one.
            language_icon.setOnClickListener(view -> {
                try {
                    startActivity(new Intent(HomeMainActivity.this, SelectLanguageFromHomeActivity.class));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            profile_civ.setOnClickListener(view -> {
                try {
                    if (CheckNetwork.isInternetAvailable(HomeMainActivity.this)) {
                        startActivity(new Intent(this, ProfileActivity.class));
                    } else {
                        Toast.makeText(HomeMainActivity.this, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // A stored name marks a signed-in user and shows Logout. A null name, which is what
            // logout writes, shows the guest label and the social-login row.
            if (getPrefString(getApplicationContext(),
                    getResources().getString(R.string.name), null) != null) {
                name.setText(Utils.capitalize(getPrefString(getApplicationContext(),
                        getResources().getString(R.string.name), null)));
                social_login_tv.setVisibility(View.GONE);
                Logout.setVisibility(View.VISIBLE);
            } else {
                name.setText(getString(R.string.guest_user));
                Logout.setVisibility(View.GONE);
                social_login_tv.setVisibility(View.VISIBLE);
            }
            // Email is shown only when a name is stored. Otherwise the field is blanked, even if
            // an email value remains in preferences.
            if (getPrefString(getApplicationContext(),
                    getResources().getString(R.string.name), null) != null) {
                email.setText(getPrefString(getApplicationContext(),
                        getResources().getString(R.string.email), null) + "");
            } else {
                email.setText("");
            }
            // The profile image is loaded only when the stored URL is non-null, not empty, and not
            // the literal "string" in any letter case. Any other value gets zero borders and keeps
            // the layout's default image. A failed load falls back to a bundled avatar.
            if (getPrefString(getApplicationContext(),
                    ConstantData.USER_PROFILE,
                    null) != null && !getPrefString(getApplicationContext(),
                    ConstantData.USER_PROFILE,
                    null).equalsIgnoreCase("") && !getPrefString(getApplicationContext(),
                    ConstantData.USER_PROFILE,
                    null).equalsIgnoreCase("string")) {
                profileImage.setBorderWidth(2);
                Glide.with(this)
                        .load(getPrefString(getApplicationContext(),
                                ConstantData.USER_PROFILE,
                                null))
                        .error(R.mipmap.leaderboard_avatar_4)
                        .into(profileImage);
                profile_civ.setBorderWidth(3);
                Glide.with(this)
                        .load(getPrefString(getApplicationContext(),
                                ConstantData.USER_PROFILE,
                                null))
                        .error(R.mipmap.leaderboard_avatar_4)
                        .into(profile_civ);
            } else {
                profileImage.setBorderWidth(0);
                profile_civ.setBorderWidth(0);
            }
            upgrade_to_premium_ll.setOnClickListener(view -> {
                try {
                    if (CheckNetwork.isInternetAvailable(HomeMainActivity.this)) {
                        startActivity(new Intent(HomeMainActivity.this, SubcriptionPlans.class));
                    } else {
                        Toast.makeText(HomeMainActivity.this, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Closes the drawer before the network check, so the drawer shuts even when the toast
            // is shown instead.
            privacy.setOnClickListener(view -> {
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    if (CheckNetwork.isInternetAvailable(HomeMainActivity.this)) {
                        Intent intent = new Intent(HomeMainActivity.this, WebViewActivity.class);
                        intent.putExtra("link", "https://app.example/privacy");
                        intent.putExtra("header", getString(R.string.PrivacyPolicy));
                        startActivity(intent);
                    } else {
                        Toast.makeText(HomeMainActivity.this,
                                R.string.no_internet_msg,
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // The drawer's brain-profile, comparison and leaderboard rows repeat the matching
            // bottom-tab handlers, and also close the drawer first. changeBackground locks the
            // drawer for these tabs anyway.
            brain_profilemenu.setOnClickListener(view -> {
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    changeBackground(brainprofile, home, leaderboard, comparison, brainprofile_selected_circle, home_selected_circle, comparison_selected_circle, leaderboard_selected_circle, brainprofile_txt, home_txt, comparison_txt, leaderboard_txt, "brain_profile", "#FFFFFF");
                    toolbar_tv.setVisibility(View.VISIBLE);
                    toolbar_iv.setVisibility(View.GONE);
                    toolbar_tv.setTextColor(Color.parseColor("#454545"));
                    toolbar_tv.setText(getString(R.string.brain_profile));
                    loadFragment(new BrainProfileFragmentNew());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            comparisonmenu.setOnClickListener(view -> {
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    changeBackground(comparison, home, leaderboard, brainprofile, comparison_selected_circle, brainprofile_selected_circle, home_selected_circle, leaderboard_selected_circle, comparison_txt, home_txt, leaderboard_txt, brainprofile_txt, "comparison", "#FFFFFF");
                    toolbar_tv.setVisibility(View.VISIBLE);
                    toolbar_iv.setVisibility(View.GONE);
                    toolbar_tv.setTextColor(Color.parseColor("#454545"));
                    toolbar_tv.setText(getString(R.string.compare));
                    loadFragment(new ComparisonFragmentNew());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            leaderboardmenu.setOnClickListener(view -> {
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    changeBackground(leaderboard, home, brainprofile, comparison, leaderboard_selected_circle, comparison_selected_circle, brainprofile_selected_circle, home_selected_circle, leaderboard_txt, home_txt, comparison_txt, brainprofile_txt, "leader_board", "#FFFFFF");
                    toolbar_tv.setVisibility(View.VISIBLE);
                    toolbar_iv.setVisibility(View.GONE);
                    toolbar_tv.setTextColor(Color.parseColor("#454545"));
                    toolbar_tv.setText(getString(R.string.leadersbord));
                    loadFragment(new LeaderboardFragmentNew());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // The drawer entries from here to the game-history row require a login token. Without
            // one they send the user to login, skipping the network check. With one they still
            // need a connection.
            my_challenges_lo.setOnClickListener(view -> {
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    if (getPrefString(getApplicationContext(),
                            getApplication().getResources().getString(R.string.token),
                            null) == null) {
                        startActivity(new Intent(HomeMainActivity.this, LoginActivity.class));
                    } else {
                        if (CheckNetwork.isInternetAvailable(HomeMainActivity.this)) {
                            startActivity(new Intent(HomeMainActivity.this, MyChallengesHistoryActivityNew.class));
                        } else {
                            Toast.makeText(HomeMainActivity.this, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            training_reminder_lo.setOnClickListener(view -> {
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    if (getPrefString(getApplicationContext(),
                            getApplication().getResources().getString(R.string.token),
                            null) == null) {
                        startActivity(new Intent(HomeMainActivity.this, LoginActivity.class));
                    } else {
                        if (CheckNetwork.isInternetAvailable(HomeMainActivity.this)) {
                            startActivity(new Intent(HomeMainActivity.this, TrainingReminderActivityNew.class));
                        } else {
                            Toast.makeText(HomeMainActivity.this, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            challenge_an_oponent_lo.setOnClickListener(view -> {
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    if (getPrefString(getApplicationContext(),
                            getApplication().getResources().getString(R.string.token),
                            null) == null) {
                        startActivity(new Intent(HomeMainActivity.this, LoginActivity.class));
                    } else {
                        if (CheckNetwork.isInternetAvailable(HomeMainActivity.this)) {
                            startActivity(new Intent(HomeMainActivity.this, LiveChallengeOpponentActivity.class));
                        } else {
                            Toast.makeText(HomeMainActivity.this, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            blog_lo.setOnClickListener(view -> {
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    if (getPrefString(getApplicationContext(),
                            getApplication().getResources().getString(R.string.token),
                            null) == null) {
                        startActivity(new Intent(HomeMainActivity.this, LoginActivity.class));
                    } else {
                        if (CheckNetwork.isInternetAvailable(HomeMainActivity.this)) {
                            startActivity(new Intent(HomeMainActivity.this, BlogActivity.class));
                        } else {
                            Toast.makeText(HomeMainActivity.this, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            view_game_play_history_lo.setOnClickListener(view -> {
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    if (getPrefString(getApplicationContext(),
                            getApplication().getResources().getString(R.string.token),
                            null) == null) {
                        startActivity(new Intent(HomeMainActivity.this, LoginActivity.class));
                    } else {
                        if (CheckNetwork.isInternetAvailable(HomeMainActivity.this)) {
                            // The "from" extra tells the history screen that it was opened from
                            // the drawer.
                            Intent intent = new Intent(HomeMainActivity.this, MyAllGamePlayHistoryActivityNew.class);
                            intent.putExtra("from", "all_history_click");
                            startActivity(intent);
                        } else {
                            Toast.makeText(HomeMainActivity.this, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Builds a plain-text share from two invite string parts, the app name and a store
            // listing URL for the fixed package id, then lets the user pick the target app.
            share.setOnClickListener(view -> {
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_TEXT,
                            getResources().getString(R.string.invite_msg_part_1
                            ) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.invite_msg_part_2) + " " + "https://play.google.com/store/apps/details?id=" + "com.evmerel.superneuron");
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            Logout.setOnClickListener(view -> {
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    showLogoutDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Opens the custom star dialog, not the Play in-app review flow that
            // showRatingDialogInApp starts.
            rating_bar.setOnClickListener(view -> {
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    showRatingDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Returning to home restores the drawer and profile icon through changeBackground. The
            // title is re-picked from the cached is_subscribed flag: "premium" for subscribers,
            // the app name otherwise.
            home_lo.setOnClickListener(v -> {
                changeBackground(home, brainprofile, comparison, leaderboard, home_selected_circle, comparison_selected_circle, leaderboard_selected_circle, brainprofile_selected_circle, home_txt, comparison_txt, leaderboard_txt, brainprofile_txt, "home", "#F8F7FB");
                toolbar_iv.setVisibility(View.VISIBLE);
                toolbar_tv.setTextColor(getResources().getColor(R.color.new_purple_secondary));
                if (getPrefBoolean(HomeMainActivity.this, "is_subscribed", false)) {
                    toolbar_tv.setText(getString(R.string.premium));
                } else {
                    toolbar_tv.setText(getString(R.string.app_name));
                }
                loadFragment(new HomeFragmentNew());
            });
            // The bottom-tab handlers from here to the comparison tab each restyle the bars, set a
            // dark grey title, hide toolbar_iv and load a new fragment instance, so switching tabs
            // never reuses a fragment.
            leaderboard_lo.setOnClickListener(view -> {
                try {
                    changeBackground(leaderboard, home, brainprofile, comparison, leaderboard_selected_circle, comparison_selected_circle, brainprofile_selected_circle, home_selected_circle, leaderboard_txt, home_txt, comparison_txt, brainprofile_txt, "leader_board", "#FFFFFF");
                    toolbar_tv.setVisibility(View.VISIBLE);
                    toolbar_iv.setVisibility(View.GONE);
                    toolbar_tv.setTextColor(Color.parseColor("#454545"));
                    toolbar_tv.setText(getString(R.string.leadersbord));
                    loadFragment(new LeaderboardFragmentNew());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            brainprofile_lo.setOnClickListener(view -> {
                try {
                    changeBackground(brainprofile, home, leaderboard, comparison, brainprofile_selected_circle, home_selected_circle, comparison_selected_circle, leaderboard_selected_circle, brainprofile_txt, home_txt, comparison_txt, leaderboard_txt, "brain_profile", "#FFFFFF");
                    toolbar_tv.setVisibility(View.VISIBLE);
                    toolbar_iv.setVisibility(View.GONE);
                    toolbar_tv.setTextColor(Color.parseColor("#454545"));
                    toolbar_tv.setText(getString(R.string.brain_profile));
                    loadFragment(new BrainProfileFragmentNew());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            comparison_lo.setOnClickListener(view -> {
                try {
                    changeBackground(comparison, home, leaderboard, brainprofile, comparison_selected_circle, brainprofile_selected_circle, home_selected_circle, leaderboard_selected_circle, comparison_txt, home_txt, leaderboard_txt, brainprofile_txt, "comparison", "#FFFFFF");
                    toolbar_tv.setVisibility(View.VISIBLE);
                    toolbar_iv.setVisibility(View.GONE);
                    toolbar_tv.setTextColor(Color.parseColor("#454545"));
                    toolbar_tv.setText(R.string.compare);
                    loadFragment(new ComparisonFragmentNew());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Records "Home" as the login origin before opening LoginActivity. The dynamic-link
            // path below records lowercase "home".
            social_login_tv.setOnClickListener(view -> {
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    Intent intent = new Intent(HomeMainActivity.this, LoginActivity.class);
                    refrenceWrapper.setLogin("Home");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            setting.setOnClickListener(view -> {
                try {
                    if (CheckNetwork.isInternetAvailable(HomeMainActivity.this)) {
                        Intent intent = new Intent(HomeMainActivity.this, SettingActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(HomeMainActivity.this,
                                R.string.no_internet_msg,
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Resolves a pending Firebase dynamic link from the launching intent. The success
            // listener runs even when there is no link, with null data, and is tied to this
            // activity so it is dropped if the activity stops first.
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent())
                    .addOnSuccessListener(this, pendingDynamicLinkData -> {
                        try {
                            // Dynamic links are handled only when a user or guest token exists.
                            // With neither, the link is ignored and login opens instead.
                            if (getPrefString(getApplicationContext(),
                                    getResources().getString(R.string.token),
                                    null) == null
                                    && getPrefString(getApplicationContext(),
                                    getResources().getString(R.string.guest_token), null) == null) {
                                Intent intent = new Intent(HomeMainActivity.this, LoginActivity.class);
                                refrenceWrapper.setLogin("home");
                                startActivity(intent);
                            } else {
                                // Branches are tried in order on substrings of the whole link, and
                                // the first match wins. For example, a link containing both
                                // "gameName" and "referralCode" takes only the challenge branch.
                                if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink().toString()
                                        .contains("gameName")) {
                                    Uri deepLink = null;
                                    deepLink = pendingDynamicLinkData.getLink();
                                    if (deepLink != null && deepLink.toString().contains("gameName")) {
                                        Log.e("deepLink>>> ", deepLink.toString() + "");
                                        String game_challenge_id = deepLink.getQueryParameter("gameChallengeId");
                                        Log.e(">>>>>game_challenge_id ", game_challenge_id + "");
                                        deepLink.getQueryParameter("type");
                                        String game_name = deepLink.getQueryParameter("gameName");
                                        String user_name = deepLink.getQueryParameter("userName");
                                        if (CheckNetwork.isInternetAvailable(HomeMainActivity.this)) {
                                            // Challenge links carry the challenge id, game name
                                            // and challenger name as query parameters. The server
                                            // decides which dialog follows, in getChallengeStatus.
                                            getChallengeStatus(user_name, game_name, game_challenge_id);
                                        } else {
                                            Toast.makeText(HomeMainActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink().toString()
                                        .contains("referralCode")) {
                                    Uri deepLink = null;
                                    deepLink = pendingDynamicLinkData.getLink();
                                    Log.e("deepLink_refer>>> ", deepLink.toString() + "");
                                    // Only stores the code. The referral dialog shown after these
                                    // branches pre-fills its field from this key, so the referral
                                    // branch must run before that check.
                                    String referralVode = deepLink.getQueryParameter("referralCode");
                                    setPrefString(HomeMainActivity.this, ConstantData.REFERRAL_CODE_DEEP_LINK, referralVode);
                                } else if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink().toString()
                                        .contains("live_challenge_opponent_friend")) {
                                    Uri deepLink = null;
                                    deepLink = pendingDynamicLinkData.getLink();
                                    Log.e("deepLink_lco>>> ", deepLink.toString() + "");
                                    String roomId = deepLink.getQueryParameter("roomId");
                                    if (CheckNetwork.isInternetAvailable(HomeMainActivity.this)) {
                                        Intent intent = new Intent(HomeMainActivity.this, LiveChallengeOpponentFriendWaitingActivity.class);
                                        intent.putExtra("from", "deep_link");
                                        // The waiting screen receives the room id from the link
                                        // and the "deep_link" origin.
                                        intent.putExtra("roomId", roomId);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(HomeMainActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                                    }
                                } else if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink().toString()
                                        .contains("blog_share")) {
                                    Uri deepLink = null;
                                    deepLink = pendingDynamicLinkData.getLink();
                                    Log.e("deepLink_blog_share>>> ", deepLink.toString() + "");
                                    String blog_id = deepLink.getQueryParameter("blog_id");
                                    if (CheckNetwork.isInternetAvailable(HomeMainActivity.this)) {
                                        Intent intent = new Intent(HomeMainActivity.this, BlogDetailActivity.class);
                                        // blog_id must be a decimal integer. A missing or
                                        // non-numeric value throws NumberFormatException, the
                                        // outer catch absorbs it, and no blog opens.
                                        intent.putExtra("blog_id", Integer.parseInt(blog_id));
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(HomeMainActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                                    }
                                } else if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink().toString()
                                        .contains("live_challenge_group")) {
                                    Log.e("deepLink_blog_share>>> ", pendingDynamicLinkData.getLink().toString() + "");
                                    if (CheckNetwork.isInternetAvailable(HomeMainActivity.this)) {
                                        // This branch reads nothing from the link; the room to
                                        // join is fetched from the server.
                                        getLiveChallengeGroupRoomDetails();
                                    } else {
                                        Toast.makeText(HomeMainActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Sits outside the link branches, so a new user who has not yet
                                // seen the referral dialog gets it after any successful lookup,
                                // including one with no link at all.
                                if (getPrefBoolean(HomeMainActivity.this, ConstantData.IS_NEW_USER, false) && !getPrefBoolean(HomeMainActivity.this, ConstantData.IS_NEW_USER_REFERRAL_CODE_DIALOG_VIEW, false)) {
                                    showReferralDialog();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.w("TAG", "getDynamicLink:onFailure", e);
                        }
                    });
            // The flag is written before the alert starts, so the alert appears once per install
            // state even if the user backs out of it.
            if (getPrefBoolean(HomeMainActivity.this, ConstantData.IS_NEW_USER, false) && !getPrefBoolean(HomeMainActivity.this, ConstantData.IS_BASE_LINE_TEST_ALERT_VIEW, false)) {
                setPrefBoolean(HomeMainActivity.this, ConstantData.IS_BASE_LINE_TEST_ALERT_VIEW, true);
                startActivity(new Intent(HomeMainActivity.this, BaseLineTestAlertActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the cached preferences are read here. When the stored expiry date is before today the
     * cached subscription flag is cleared, so a lapsed plan shows the upgrade row even offline.
     */
    private void setOfflineData() {
        try {
            // Both dates are parsed as year-month-day. compareTo returns 0 for the same day, so a
            // plan expiring today still counts as subscribed. Only an earlier date clears the
            // flag.
            if (getPrefString(HomeMainActivity.this, "expired_on", "") != null && !getPrefString(HomeMainActivity.this, "expired_on", "").equalsIgnoreCase("")) {
                SimpleDateFormat currentDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date d1 = currentDateFormat.parse(Utils.getCurrentDate());
                Date d2 = currentDateFormat.parse(getPrefString(HomeMainActivity.this, "expired_on", ""));
                if (d2.compareTo(d1) < 0) {
                    setPrefBoolean(HomeMainActivity.this, "is_subscribed", false);
                }
            }
            if (getPrefBoolean(HomeMainActivity.this, "is_subscribed", false)) {
                toolbar_tv.setText(getString(R.string.premium));
                upgrade_to_premium_ll.setVisibility(View.GONE);
                premium_member_ll.setVisibility(View.VISIBLE);
                // The leading space separates the formatted expiry date from the label text before
                // it in the layout.
                expires_on_tv.setText(" " + Utils.getPremiumExpireDateFormat(getPrefString(HomeMainActivity.this, "expired_on", "")));
            } else {
                toolbar_tv.setText(getString(R.string.app_name));
                upgrade_to_premium_ll.setVisibility(View.VISIBLE);
                premium_member_ll.setVisibility(View.GONE);
            }
            // Loads the home fragment and reveals the container straight away, so the screen never
            // waits on the network to show content.
            loadFragment(new HomeFragmentNew());
            shimmer_container.stopShimmer();
            shimmer_container.setVisibility(View.GONE);
            all_game_fragment.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches subscription, baseline-test and reminder state for the current user or guest. It
     * writes them to preferences, updates the drawer's premium rows and the title, and on a
     * not-subscribed answer starts the billing check.
     */
    private void getSubscriptionDetails() {
        try {
            LoggerUtil.logItem("inside get subscription");
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headers = new HashMap<>();
            // A logged-in token takes priority; otherwise the guest token is sent. If neither
            // exists the header value is null.
            if (getPrefString(getApplicationContext(),
                    getApplication().getResources().getString(R.string.token),
                    null) == null) {
                headers.put("X-Custom-Token", getPrefString(getApplicationContext(),
                        getApplication().getResources().getString(R.string.guest_token),
                        null));
            } else {
                headers.put("X-Custom-Token", getPrefString(getApplicationContext(),
                        getApplication().getResources().getString(R.string.token),
                        null));
            }
            // The language defaults to "en" and the FCM token to "guest" when none is stored.
            Call<ModelSubscriptionDetails> call = apiInterface.getSubscriptionDetail(headers,
                    getPrefString(HomeMainActivity.this, "language", "en"),
                    getPrefString(HomeMainActivity.this, ConstantData.FCM_TOKEN, "guest"));
            call.enqueue(new Callback<ModelSubscriptionDetails>() {
                @Override
                public void onResponse(Call<ModelSubscriptionDetails> call, Response<ModelSubscriptionDetails> response) {
                    try {
                        LoggerUtil.logItem("inside on response get subscription");
                        // Only a 200 whose status reads "success", in any letter case, changes
                        // anything. Other codes and statuses leave the cached state and the
                        // shimmer as they were.
                        if (response.code() == 200) {
                            if (response.body().getStatus().equalsIgnoreCase("success")) {
                                ModelSubscriptionDetails temp = response.body();
                                setPrefBoolean(HomeMainActivity.this, "is_subscribed", temp.getData().isSubscribed());
                                setPrefBoolean(HomeMainActivity.this, ConstantData.IS_BASE_LINE_TEST_SUBMIT, temp.getData().isBaseLine());
                                setPrefBoolean(HomeMainActivity.this, ConstantData.IS_REMINDER_SET, temp.getData().isReminder());
                                // Expiry, subscription date and plan id are stored only for
                                // subscribers. For others the old values stay in preferences,
                                // which setOfflineData reads on the next start.
                                if (temp.getData().isSubscribed()) {
                                    setPrefString(HomeMainActivity.this, "expired_on", temp.getData().getExpiredOn());
                                    setPrefString(HomeMainActivity.this, "subscription_date", temp.getData().getSubscriptionDate());
                                    setPrefString(HomeMainActivity.this, "plan_id", temp.getData().getPlanId());
                                    upgrade_to_premium_ll.setVisibility(View.GONE);
                                    premium_member_ll.setVisibility(View.VISIBLE);
                                    expires_on_tv.setText(" " + Utils.getPremiumExpireDateFormat(temp.getData().getExpiredOn()));
                                } else {
                                    upgrade_to_premium_ll.setVisibility(View.VISIBLE);
                                    premium_member_ll.setVisibility(View.GONE);
                                }
                                // Lock flags are rewritten on every successful refresh, whatever
                                // the subscription state.
                                setLockedItems(response.body());
                                // Stops the shimmer 500 ms after the response. setOfflineData has
                                // normally hidden it already, so this mainly covers the case where
                                // setOfflineData failed.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        shimmer_container.stopShimmer();
                                        shimmer_container.setVisibility(View.GONE);
                                        all_game_fragment.setVisibility(View.VISIBLE);
                                    }
                                }, 500);
                                if (getPrefBoolean(HomeMainActivity.this, "is_subscribed", false)) {
                                    toolbar_tv.setText(getString(R.string.premium));
                                } else {
                                    toolbar_tv.setText(getString(R.string.app_name));
                                }
                                // Billing is set up only for non-subscribers, to look for a store
                                // purchase the server does not yet know about or to cache product
                                // details for the plans screen.
                                if (!temp.getData().isSubscribed()) {
                                    setUpBillingClient();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Hides the shimmer on any parsing error, as onFailure does, so the
                        // content container cannot stay hidden.
                        e.printStackTrace();
                        shimmer_container.stopShimmer();
                        shimmer_container.setVisibility(View.GONE);
                        all_game_fragment.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<ModelSubscriptionDetails> call, Throwable t) {
                    t.printStackTrace();
                    shimmer_container.stopShimmer();
                    shimmer_container.setVisibility(View.GONE);
                    all_game_fragment.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all 23 lock flags, then sets true only for the names the server lists. A game missing
     * from the list ends up unlocked, and an empty list unlocks everything.
     */
    private void setLockedItems(ModelSubscriptionDetails body) {
        try {
            setPrefBoolean(HomeMainActivity.this, ConstantData.BLINK_IS_LOCKED, false);
            setPrefBoolean(HomeMainActivity.this, ConstantData.BLINK_PRO_IS_LOCKED, false);
            setPrefBoolean(HomeMainActivity.this, ConstantData.DUAL_FOCUS_IS_LOCKED, false);
            setPrefBoolean(HomeMainActivity.this, ConstantData.DUAL_FOCUS_PRO_IS_LOCKED, false);
            setPrefBoolean(HomeMainActivity.this, ConstantData.MATCH_IT_IS_LOCKED, false);
            setPrefBoolean(HomeMainActivity.this, ConstantData.MATCH_IT_PRO_IS_LOCKED, false);
            setPrefBoolean(HomeMainActivity.this, ConstantData.REVERSAL_IS_LOCKED, false);
            setPrefBoolean(HomeMainActivity.this, ConstantData.REVERSAL_PRO_IS_LOCKED, false);
            setPrefBoolean(HomeMainActivity.this, ConstantData.MEMORY_MATRIX_IS_LOCKED, false);
            setPrefBoolean(HomeMainActivity.this, ConstantData.MEMORY_MATRIX_PRO_IS_LOCKED, false);
            setPrefBoolean(HomeMainActivity.this, ConstantData.SPEED_SHOP_IS_LOCKED, false);
            setPrefBoolean(HomeMainActivity.this, ConstantData.BRAIN_FLASH_IS_LOCKED, false);
            setPrefBoolean(HomeMainActivity.this, ConstantData.AFTER_MATH_IS_LOCKED, false);
            setPrefBoolean(HomeMainActivity.this, ConstantData.SOLVE_IT_IS_LOCKED, false);
            setPrefBoolean(HomeMainActivity.this, ConstantData.MONEY_GAME_IS_LOCKED, false);
            setPrefBoolean(HomeMainActivity.this, ConstantData.DANCING_BALLS_IS_LOCKED, false);
            setPrefBoolean(HomeMainActivity.this, ConstantData.SHAPES_IS_LOCKED, false);
            setPrefBoolean(HomeMainActivity.this, ConstantData.SPOT_IT_IS_LOCKED, false);
            setPrefBoolean(HomeMainActivity.this, ConstantData.SPOT_IT_PRO_IS_LOCKED, false);
            setPrefBoolean(HomeMainActivity.this, ConstantData.TRACK_THE_ROUTE_IS_LOCKED, false);
            setPrefBoolean(HomeMainActivity.this, ConstantData.COMPARISON_IS_LOCKED, false);
            setPrefBoolean(HomeMainActivity.this, ConstantData.BRAIN_PROFILE_IS_LOCKED, false);
            setPrefBoolean(HomeMainActivity.this, ConstantData.LEADERBOARD_IS_LOCKED, false);
            // An empty locked-item list skips the loop, leaving every flag false.
            for (int i = 0; i < body.getData().getLockedItems().size(); i++) {
                // Names are normalised by removing spaces and upper-casing. For example "Match It
                // Pro" becomes "MATCHITPRO". Underscores and other characters are kept, so
                // "Match_It" would match no case.
                switch (body.getData().getLockedItems().get(i).getLockedItemName().replaceAll(" ", "").toUpperCase()) {
                    case "BLINK":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.BLINK_IS_LOCKED, true);
                        break;
                    case "BLINKPRO":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.BLINK_PRO_IS_LOCKED, true);
                        break;
                    case "DUALFOCUS":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.DUAL_FOCUS_IS_LOCKED, true);
                        break;
                    case "DUALFOCUSPRO":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.DUAL_FOCUS_PRO_IS_LOCKED, true);
                        break;
                    case "MATCHIT":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.MATCH_IT_IS_LOCKED, true);
                        break;
                    case "MATCHITPRO":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.MATCH_IT_PRO_IS_LOCKED, true);
                        break;
                    case "REVERSAL":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.REVERSAL_IS_LOCKED, true);
                        break;
                    case "REVERSALPRO":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.REVERSAL_PRO_IS_LOCKED, true);
                        break;
                    case "MEMORYMATRIX":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.MEMORY_MATRIX_IS_LOCKED, true);
                        break;
                    case "MEMORYMATRIXPRO":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.MEMORY_MATRIX_PRO_IS_LOCKED, true);
                        break;
                    case "SPEEDSHOP":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.SPEED_SHOP_IS_LOCKED, true);
                        break;
                    case "BRAINFLASH":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.BRAIN_FLASH_IS_LOCKED, true);
                        break;
                    // Both spellings set the same flag.
                    case "AFTERMATCH":
                    case "AFTERMATH":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.AFTER_MATH_IS_LOCKED, true);
                        break;
                    case "SOLVEIT":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.SOLVE_IT_IS_LOCKED, true);
                        break;
                    case "MONEYGAME":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.MONEY_GAME_IS_LOCKED, true);
                        break;
                    case "DANCINGBALL":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.DANCING_BALLS_IS_LOCKED, true);
                        break;
                    case "SHAPES":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.SHAPES_IS_LOCKED, true);
                        break;
                    case "SPOTIT":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.SPOT_IT_IS_LOCKED, true);
                        break;
                    case "SPOTITPRO":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.SPOT_IT_PRO_IS_LOCKED, true);
                        break;
                    case "TRACKTHEROUTE":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.TRACK_THE_ROUTE_IS_LOCKED, true);
                        break;
                    case "COMPARISON":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.COMPARISON_IS_LOCKED, true);
                        break;
                    case "BRAINPROFILE":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.BRAIN_PROFILE_IS_LOCKED, true);
                        break;
                    case "LEADERBOARD":
                        setPrefBoolean(HomeMainActivity.this, ConstantData.LEADERBOARD_IS_LOCKED, true);
                        break;
                    // Unknown names are ignored, and a name listed twice just sets the same flag
                    // twice.
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkSubscription() {
        try {
            Log.d("CHECKSUBS>>> ", "inside_check_subscription");
            PurchasesResponseListener queryPurchaseListener =
                    (billingResult, list) -> {
                        Log.d("CHECKSUBS>>> ", "got the call back");
                        // Any non-OK code, or an empty purchase list, falls to the product query.
                        // Purchases that exist but match no stored google_id trigger neither a
                        // renewal nor a product query.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list.size() != 0) {
                            // Process the result.
                            for (Purchase purchase : list) {
                                Log.d("CHECKSUBS>>> ", "in for loop");
                                Log.d("CHECKSUBS>>> ", "purchase " + purchase.toString());
                                if (purchase.getAccountIdentifiers() != null && purchase.getAccountIdentifiers().getObfuscatedAccountId() != null) {
                                    if (purchase.getAccountIdentifiers().getObfuscatedAccountId().equals(getPrefString(HomeMainActivity.this, "google_id", null))) {
                                        // Sends the purchase's first product id as the plan and
                                        // its order id as the transaction.
                                        renewSubscription(purchase.getProducts().get(0), purchase.getOrderId());
                                    }
                                }
                            }
                        } else {
                            Log.d("CHECKSUBS>>> ", "in if block No subscription");
                            queryAvailableProducts();
                        }
                    };
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, queryPurchaseListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries store details for the three subscription ids. When at least one comes back it puts
     * the monthly entry first and saves the list as JSON for later use.
     */
    private void queryAvailableProducts() {
        try {
            List<String> productIds = new ArrayList<>();
            productIds.add("com.evmerel.superneuron.monthly");
            productIds.add("com.evmerel.superneuron.halfyearly");
            productIds.add("com.evmerel.superneuron.yearly");
            SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
            skuDetailsParamsBuilder.setSkusList(productIds).setType(BillingClient.SkuType.SUBS);
            SkuDetailsResponseListener skuDetailsResponseListener =
                    (billingResult, skuDetailsList) -> {
                        LoggerUtil.logItem("inside TAG_INAPP_HOME response");
                        Log.v("TAG_INAPP_HOME", "skuDetailsList : " + billingResult.getResponseCode());
                        // Only a non-empty OK result replaces the global list. Otherwise the
                        // global list and the saved JSON keep their previous contents.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                            Log.v("TAG_INAPP_HOME", "skuDetailsList : " + skuDetailsList);
                            ConstantData.skuDetailsListGlobal.clear();
                            // From here the global list and skuDetailsList are the same object, so
                            // the removal and insertion below also change the list being looped
                            // over.
                            ConstantData.skuDetailsListGlobal = skuDetailsList;
                            for (int i = 0; i < skuDetailsList.size(); i++) {
                                // Moves monthly to the front. For [yearly, monthly, halfyearly], i
                                // = 1 matches, the item is removed and inserted at index 0, giving
                                // [monthly, yearly, halfyearly]. The loop then continues over the
                                // reordered list.
                                if (skuDetailsList.get(i).getSku().equals("com.evmerel.superneuron.monthly")) {
                                    SkuDetails tempSkuDetail = skuDetailsList.get(i);
                                    ConstantData.skuDetailsListGlobal.remove(i);
                                    ConstantData.skuDetailsListGlobal.add(0, tempSkuDetail);
                                    // Saving happens only when monthly is present; a result
                                    // without it is kept in memory but not written to preferences.
                                    saveSkuDetailsListGlobalInPref(ConstantData.skuDetailsListGlobal, ConstantData.SKU_LIST, HomeMainActivity.this);
                                }
                            }
                        } else {
                            Log.v("TAG_INAPP_HOME", "skuDetailsList : not fetch");
                        }
                    };
            billingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(), skuDetailsResponseListener);
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("TAG_INAPP_HOME", "skuDetailsList : exception");
        }
    }

    /**
     * Runs on every start, including returns from other screens, so a logout elsewhere sends the
     * user to login here.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        updateUI(account);
    }

    private void updateUI(GoogleSignInAccount account) {
        Log.d("##user_id", getPrefString(getApplicationContext(),
                getResources().getString(R.string.used_id), "-5"));
        // "-5" is the signed-out marker, used both as the default and as the value written by
        // logout. Any stored id other than "-5" counts as signed in.
        if (getPrefString(getApplicationContext(),
                getResources().getString(R.string.used_id), "-5").equalsIgnoreCase("-5")) {
            startActivity(new Intent(HomeMainActivity.this, LoginActivity.class));
            // Finishing keeps the home screen out of the back stack under the login screen.
            finish();
        }
    }

    /**
     * Always replaces whatever fragment the container holds, without adding to the back stack.
     * Back navigation between tabs is therefore handled by hand in onBackPressed.
     */
    public void loadFragment(Fragment fragment) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.all_game_fragment, fragment);
            // Committing with state loss allowed lets this run after the activity's state is
            // saved, for example from a network callback. The replacement may then be lost if the
            // activity is later restored from saved state.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads from default shared preferences, the same file every setter below writes to. The
     * default is returned when the key is missing.
     */
    private static String getPrefString(Context context, String key, String defaultValue) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(key, defaultValue);
    }

    /**
     * The first icon, circle and label are styled as selected and the next three as unselected.
     * The from value picks the toolbar layout, and statusBarColor is applied last. Passing the
     * same view in two slots leaves it styled by whichever call comes later.
     */
    private void changeBackground(ImageView selectedItem, ImageView unselectedItem1, ImageView unselectedItem2,
                                  ImageView unselectedItem3, ImageView selectedCircleIcon, ImageView unselectedCircleIcon1,
                                  ImageView unselectedCircleIcon2, ImageView unselectedCircleIcon3, TextView selectedItemTv,
                                  TextView unselectedItemTv1, TextView unselectedItemTv2, TextView unselectedItemTv3, String from, String statusBarColor) {
        try {
            selectedItem.setColorFilter(ContextCompat.getColor(HomeMainActivity.this,
                    R.color.new_purple_secondary), PorterDuff.Mode.SRC_IN);
            unselectedItem1.setColorFilter(ContextCompat.getColor(HomeMainActivity.this,
                    R.color.new_desc_light_txt_color), PorterDuff.Mode.SRC_IN);
            unselectedItem2.setColorFilter(ContextCompat.getColor(HomeMainActivity.this,
                    R.color.new_desc_light_txt_color), PorterDuff.Mode.SRC_IN);
            unselectedItem3.setColorFilter(ContextCompat.getColor(HomeMainActivity.this,
                    R.color.new_desc_light_txt_color), PorterDuff.Mode.SRC_IN);
            selectedCircleIcon.setVisibility(View.VISIBLE);
            unselectedCircleIcon1.setVisibility(View.INVISIBLE);
            unselectedCircleIcon2.setVisibility(View.INVISIBLE);
            unselectedCircleIcon3.setVisibility(View.INVISIBLE);
            selectedItemTv.setTypeface(ResourcesCompat.getFont(HomeMainActivity.this,
                    R.font.opensans_bold));
            selectedItemTv.setTextColor(getResources().getColor(R.color.new_purple_secondary));
            unselectedItemTv1.setTypeface(ResourcesCompat.getFont(HomeMainActivity.this,
                    R.font.opensans_regular));
            unselectedItemTv1.setTextColor(getResources().getColor(R.color.new_desc_light_txt_color));
            unselectedItemTv2.setTypeface(ResourcesCompat.getFont(HomeMainActivity.this,
                    R.font.opensans_regular));
            unselectedItemTv2.setTextColor(getResources().getColor(R.color.new_desc_light_txt_color));
            unselectedItemTv3.setTypeface(ResourcesCompat.getFont(HomeMainActivity.this,
                    R.font.opensans_regular));
            unselectedItemTv3.setTextColor(getResources().getColor(R.color.new_desc_light_txt_color));
            // "home" is the only tab that shows the menu and profile icons and unlocks the drawer.
            // The notification bell is kept INVISIBLE so it still holds its space.
            if (from.equals("home")) {
                toolbar.setBackgroundColor(Color.parseColor("#F8F7FB"));
                menubar_lo.setVisibility(View.VISIBLE);
                notification_lo.setVisibility(View.INVISIBLE);
                language_icon.setVisibility(View.GONE);
                profile_civ.setVisibility(View.VISIBLE);
                leaderboard_drop_down_lo.setVisibility(View.GONE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            } else if (from.equals("brain_profile")) {
                toolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
                menubar_lo.setVisibility(View.GONE);
                notification_lo.setVisibility(View.GONE);
                language_icon.setVisibility(View.GONE);
                profile_civ.setVisibility(View.GONE);
                leaderboard_drop_down_lo.setVisibility(View.GONE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else if (from.equals("comparison")) {
                toolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
                menubar_lo.setVisibility(View.GONE);
                notification_lo.setVisibility(View.GONE);
                language_icon.setVisibility(View.GONE);
                profile_civ.setVisibility(View.GONE);
                leaderboard_drop_down_lo.setVisibility(View.GONE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else {
                // Any from value other than "home", "brain_profile" or "comparison" lands here.
                // Callers use "leader_board", which shows the leaderboard drop-down and keeps the
                // drawer locked.
                toolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
                menubar_lo.setVisibility(View.GONE);
                notification_lo.setVisibility(View.GONE);
                language_icon.setVisibility(View.GONE);
                profile_civ.setVisibility(View.GONE);
                leaderboard_drop_down_lo.setVisibility(View.VISIBLE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
            // Called after the toolbar changes, so a colour that fails to parse only skips the
            // status bar.
            updateStatusBarColorMain(statusBarColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server whether the challenge is still open and whether this user already saved a
     * score. It shows one of three dialogs accordingly, with the activity spinner visible until
     * the answer or failure arrives.
     */
    public void getChallengeStatus(String user_name, String game_name, String game_challenge_id) {
        try {
            progress_bar.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headers = new HashMap<>();
            // Sends only the logged-in token, with no guest fallback. The user id comes from the
            // same preference that updateUI checks.
            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
            Call<ResponseGetChallengeStatus> call = apiInterface.getChallengeStatus(headers, game_challenge_id, getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            call.enqueue(new Callback<ResponseGetChallengeStatus>() {
                @Override
                public void onResponse(Call<ResponseGetChallengeStatus> call, Response<ResponseGetChallengeStatus> response) {
                    try {
                        progress_bar.setVisibility(View.GONE);
                        if (response.code() == 401) {
                            Toast.makeText(HomeMainActivity.this, "Login again", Toast.LENGTH_SHORT).show();
                        }
                        Log.e(">>>>>> ", response.body().getMessage());
                        // An "open" message with a "Saved" score means the user already played,
                        // and an "open" message with any other score offers the challenge; both
                        // compare ignoring case. Any other message is treated as expired.
                        if (response.body().getMessage().equalsIgnoreCase("open")) {
                            if (response.body().getScore().equalsIgnoreCase("Saved")) {
                                showChallengeAlreadyPlayDialog();
                            } else {
                                showChallengeDetailDialog(user_name, game_name, game_challenge_id);
                            }
                        } else {
                            showChallengeExpireDialog(user_name);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetChallengeStatus> call, Throwable t) {
                    t.printStackTrace();
                    progress_bar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the expired-challenge dialog with the layout's own text and clears the stored
     * challenge id, so a later game is not reported as this challenge.
     */
    public void showChallengeExpireDialog(String user_name) {
        try {
            refrenceWrapper.setGameChallengeId("");
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View popupLayout = LayoutInflater.from(this).inflate(R.layout.dialog_expire_challenge, null, false);
            dialog.setContentView(popupLayout);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            TextView desc_tv = dialog.findViewById(R.id.desc_tv);
            TextView ok_tv = dialog.findViewById(R.id.ok_tv);
            ok_tv.setOnClickListener(v -> {
                dialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the expired-challenge layout and replaces its text with the already-played message.
     */
    public void showChallengeAlreadyPlayDialog() {
        try {
            refrenceWrapper.setGameChallengeId("");
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View popupLayout = LayoutInflater.from(this).inflate(R.layout.dialog_expire_challenge, null, false);
            dialog.setContentView(popupLayout);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            TextView desc_tv = dialog.findViewById(R.id.desc_tv);
            TextView ok_tv = dialog.findViewById(R.id.ok_tv);
            desc_tv.setText(getResources().getString(R.string.you_already_play_this_challenge));
            ok_tv.setOnClickListener(v -> {
                dialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This dialog cannot be dismissed by back or an outside touch; only the start or cancel
     * buttons close it.
     */
    public void showChallengeDetailDialog(String userName, String game_name, String game_challenge_id) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View popupLayout = LayoutInflater.from(this).inflate(R.layout.dialog_start_challenge, null, false);
            dialog.setContentView(popupLayout);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            TextView desc_tv = dialog.findViewById(R.id.desc_tv);
            TextView start_tv = dialog.findViewById(R.id.start_tv);
            TextView cancel_tv = dialog.findViewById(R.id.cancel_tv);
            // The challenger's name is capitalised before it is placed in front of the localised
            // game name.
            setChallengedGameName(game_name, desc_tv, Utils.capitalize(userName));
            start_tv.setOnClickListener(v -> {
                dialog.dismiss();
                // The dialog is closed before the game-instructions screen starts.
                challengeGamePlay(game_name, game_challenge_id);
            });
            cancel_tv.setOnClickListener(v -> {
                // Cancelling clears any stored challenge id so ordinary play is not tied to this
                // challenge.
                refrenceWrapper.setGameChallengeId("");
                dialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The match is exact and case-sensitive on the server's game key. For example "Dual_Focus"
     * yields the user name, the challenge text and the dual-focus title. An unknown key matches no
     * case and leaves the layout's default text.
     */
    private void setChallengedGameName(String game_name, TextView desc_tv, String userName) {
        switch (game_name) {
            case "AfterMath":
                desc_tv.setText(userName + " " + getString(R.string.challenge_dialog_text) + " " + getString(R.string.after_math));
                break;
            case "Blink":
                desc_tv.setText(userName + " " + getString(R.string.challenge_dialog_text) + " " + getString(R.string.blink));
                break;
            case "Blink_Pro":
                desc_tv.setText(userName + " " + getString(R.string.challenge_dialog_text) + " " + getString(R.string.blink_pro));
                break;
            case "Brain_Flash":
                desc_tv.setText(userName + " " + getString(R.string.challenge_dialog_text) + " " + getString(R.string.brain_flash));
                break;
            case "Dancing_Ball":
                desc_tv.setText(userName + " " + getString(R.string.challenge_dialog_text) + " " + getString(R.string.dancing_balls));
                break;
            case "Dual_Focus":
                desc_tv.setText(userName + " " + getString(R.string.challenge_dialog_text) + " " + getString(R.string.dual_focus));
                break;
            case "Dual_Focus_Pro":
                desc_tv.setText(userName + " " + getString(R.string.challenge_dialog_text) + " " + getString(R.string.dual_focus_pro));
                break;
            case "Match_It":
                desc_tv.setText(userName + " " + getString(R.string.challenge_dialog_text) + " " + getString(R.string.match_it));
                break;
            case "Match_It_Pro":
                desc_tv.setText(userName + " " + getString(R.string.challenge_dialog_text) + " " + getString(R.string.match_it_pro));
                break;
            case "Memory_Matrix":
                desc_tv.setText(userName + " " + getString(R.string.challenge_dialog_text) + " " + getString(R.string.memory_matrix));
                break;
            case "Memory_Matrix_Pro":
                desc_tv.setText(userName + " " + getString(R.string.challenge_dialog_text) + " " + getString(R.string.memory_matrix_pro));
                break;
            case "Money":
                desc_tv.setText(userName + " " + getString(R.string.challenge_dialog_text) + " " + getString(R.string.money_game));
                break;
            case "Reversal":
                desc_tv.setText(userName + " " + getString(R.string.challenge_dialog_text) + " " + getString(R.string.reversal));
                break;
            case "Reversal_Pro":
                desc_tv.setText(userName + " " + getString(R.string.challenge_dialog_text) + " " + getString(R.string.reversal_pro));
                break;
            case "Solve_It":
                desc_tv.setText(userName + " " + getString(R.string.challenge_dialog_text) + " " + getString(R.string.solve_it));
                break;
            case "Speed_Shop":
                desc_tv.setText(userName + " " + getString(R.string.challenge_dialog_text) + " " + getString(R.string.speed_shop));
                break;
            case "Shapes":
                desc_tv.setText(userName + " " + getString(R.string.challenge_dialog_text) + " " + getString(R.string.shapes));
                break;
            case "Spot_It":
                desc_tv.setText(userName + " " + getString(R.string.challenge_dialog_text) + " " + getString(R.string.spot_it));
                break;
            case "Spot_It_Pro":
                desc_tv.setText(userName + " " + getString(R.string.challenge_dialog_text) + " " + getString(R.string.spot_it_pro));
                break;
            case "Track_The_Route":
                desc_tv.setText(userName + " " + getString(R.string.challenge_dialog_text) + " " + getString(R.string.track_the_route));
                break;
        }
    }

    /**
     * The game key is stored as the instructions value, alongside the challenge id, before
     * GameInstructionsActivityNew starts with the "challenge_deep_link" origin.
     */
    private void challengeGamePlay(String instructions, String game_challenge_id) {
        try {
            Intent intent = new Intent(HomeMainActivity.this, GameInstructionsActivityNew.class);
            refrenceWrapper.setGameChallengeId(game_challenge_id);
            refrenceWrapper.setInstructions(instructions);
            intent.putExtra("from", "challenge_deep_link");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A custom star-rating dialog. A click on the stars either opens the store listing or thanks
     * the user, then closes; the close icon only dismisses it.
     */
    public void showRatingDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View popupLayout = LayoutInflater.from(this).inflate(R.layout.dialog_rating, null, false);
            dialog.setContentView(popupLayout);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            RatingStarView ratingBar = dialog.findViewById(R.id.rating_bar);
            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            ratingBar.setOnClickListener(v -> {
                // The rating is read 100 ms after the click rather than inside the click handler
                // itself.
                new Handler().postDelayed(() -> {
                    try {
                        Log.e(">>>>> ", ratingBar.getRating() + "");
                        if (CheckNetwork.isInternetAvailable(HomeMainActivity.this)) {
                            // Ratings of 4 or more open the store listing for this package. For
                            // example 3.5 only shows the thank-you toast. Without a network
                            // neither happens, just the no-internet toast.
                            if (ratingBar.getRating() >= 4) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    anfe.printStackTrace();
                                }
                            } else {
                                Toast.makeText(HomeMainActivity.this, getResources().getString(R.string.thank_you_for_rating), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(HomeMainActivity.this, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                        }
                        // The dialog closes after any outcome, including the offline case.
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 100);
            });
            close_iv.setOnClickListener(v -> {
                dialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the Play in-app review flow, and falls back to the custom star dialog only when the
     * review request itself fails.
     */
    public void showRatingDialogInApp() {
        try {
            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = reviewManager.launchReviewFlow(HomeMainActivity.this, reviewInfo);
                    // The flow result gives no sign of whether a review was written. The listeners
                    // below are attached to a task that has already completed, so each one that
                    // applies runs right away and only logs.
                    flow.addOnCompleteListener(flowTask -> {
                        Log.e(">>>> ", flowTask.isSuccessful() + "");

                        flowTask.addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                Log.d("REVIEW_INFO>>> ", "in_onComplete");
                            }
                        });

                        flowTask.addOnCanceledListener(new OnCanceledListener() {
                            @Override
                            public void onCanceled() {
                                Log.d("REVIEW_INFO>>> ", "in_onCanceled");
                            }
                        });

                        flowTask.addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.d("REVIEW_INFO>>> ", "in_onFailure");
                            }
                        });

                        flowTask.addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void unused) {
                                Log.d("REVIEW_INFO>>> ", "in_onSuccess");
                            }
                        });
                    });
                } else {
                    showRatingDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets a new user enter a referral code, pre-filled from any code a dynamic link stored
     * earlier, and submits it through getSaveReferralCode.
     */
    public void showReferralDialog() {
        try {
            // Marked as seen before the dialog is shown, so the dynamic-link check in onCreate
            // offers it only once, even if the user closes it straight away.
            setPrefBoolean(HomeMainActivity.this, ConstantData.IS_NEW_USER_REFERRAL_CODE_DIALOG_VIEW, true);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View popupLayout = LayoutInflater.from(this).inflate(R.layout.dialog_enter_referral_code, null, false);
            dialog.setContentView(popupLayout);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            // Back may cancel it but a touch outside may not.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.show();
            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            TextInputEditText enter_referral_code_et = dialog.findViewById(R.id.enter_referral_code_et);
            TextView submit_tv = dialog.findViewById(R.id.submit_tv);
            // This local progress bar belongs to the dialog and hides the activity field of the
            // same name inside this method.
            ProgressBar progress_bar = dialog.findViewById(R.id.progress_bar);
            // An empty string is the default, so the field starts blank when no deep-link code was
            // stored.
            enter_referral_code_et.setText(getPrefString(HomeMainActivity.this, ConstantData.REFERRAL_CODE_DEEP_LINK, ""));
            submit_tv.setOnClickListener(v -> {
                try {
                    // Only an empty field is rejected here. Spaces alone, or an invalid code, go
                    // to the server, which decides.
                    if (!enter_referral_code_et.getText().toString().equalsIgnoreCase("")) {
                        if (CheckNetwork.isInternetAvailable(getApplicationContext())) {
                            getSaveReferralCode(enter_referral_code_et.getText().toString(), progress_bar, dialog);
                        } else {
                            Toast.makeText(this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(HomeMainActivity.this, getResources().getString(R.string.please_enter_referral_code), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            close_iv.setOnClickListener(v -> {
                dialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the code with the logged-in token only. The dialog stays open unless the server
     * reports success, so the user can correct the code and retry.
     */
    public void getSaveReferralCode(String referral_code, ProgressBar progress_bar, Dialog dialog) {
        try {
            progress_bar.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getResources().getString(R.string.token), null));
            Call<ResponseCreateAlarm> call = apiInterface.getSaveReferral(headers, referral_code);
            call.enqueue(new Callback<ResponseCreateAlarm>() {
                @Override
                public void onResponse(Call<ResponseCreateAlarm> call, Response<ResponseCreateAlarm> response) {
                    try {
                        progress_bar.setVisibility(View.GONE);
                        // A 200 with status "Success", ignoring case, closes the dialog. A 200
                        // with any other status shows the server's message and keeps it open.
                        if (response.code() == 200) {
                            if (response.body().getStatus().equalsIgnoreCase("Success")) {
                                Toast.makeText(HomeMainActivity.this, getResources().getString(R.string.submitted_successfully), Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            } else {
                                Toast.makeText(HomeMainActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // For non-200 codes the HTTP reason phrase is the fallback. It is
                            // replaced by the message field of the JSON error body when that body
                            // parses and carries one.
                            String message = response.message();
                            try {
                                ResponseCreateAlarm error = new Gson().fromJson(response.errorBody().string(), ResponseCreateAlarm.class);
                                if (error != null && error.getMessage() != null) {
                                    message = error.getMessage();
                                }
                            } catch (Exception ignored) {
                            }
                            Toast.makeText(HomeMainActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseCreateAlarm> call, Throwable t) {
                    t.printStackTrace();
                    progress_bar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation. On yes it reports the user offline, clears the Facebook and local
     * session data, and restarts at the login screen with this task's activities finished.
     */
    public void showLogoutDialog() {
        try {
            // The stored challenge id is cleared as soon as the dialog opens, whether or not the
            // user goes on to log out.
            refrenceWrapper.setGameChallengeId("");
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View popupLayout = LayoutInflater.from(this).inflate(R.layout.dialog_logout, null, false);
            dialog.setContentView(popupLayout);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            TextView cancel_tv = dialog.findViewById(R.id.cancel_tv);
            TextView yes_tv = dialog.findViewById(R.id.yes_tv);
            yes_tv.setOnClickListener(view -> {
                try {
                    // The token is read and handed to the offline call before it is nulled below.
                    getSetUserOffline(getPrefString(HomeMainActivity.this, getString(R.string.token), null));
                    AccessToken.setCurrentAccessToken(null);
                    // "MySharedPref" is a separate preference file from the default one that the
                    // helpers in this class use, so clearing it does not touch the keys reset
                    // below.
                    SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sharedPreferences.edit();
                    editor1.clear();
                    editor1.apply();
                    //Overview screen
                    setPrefString(getApplicationContext(), ConstantData.OVERVIEW_UNLOCK_DATE, "");
                    // "-5" is the value updateUI treats as signed out. The token, name and email
                    // are nulled so the guest layout shows if the home screen is built again.
                    setPrefString(getApplicationContext(), getResources().getString(R.string.used_id), "-5");
                    setPrefString(getApplicationContext(), getResources().getString(R.string.token), null);

                    setPrefString(getApplicationContext(), getResources().getString(R.string.name), null);
                    setPrefString(getApplicationContext(), getResources().getString(R.string.email), null);
                    setPrefString(getApplicationContext(), "Score_list", null);
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    dialog.dismiss();
                    // Finishes this activity and every activity below it in the task, so back from
                    // the login screen cannot return to a signed-in screen.
                    finishAffinity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            cancel_tv.setOnClickListener(v -> {
                dialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes through apply, which updates the in-memory preferences at once and saves to disk in
     * the background, so a read straight after sees the new value. Writing null removes the key,
     * so later reads return their default.
     */
    private static void setPrefString(Context context, String key, String value) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsPrivateEditor = pref.edit();
        prefsPrivateEditor.putString(key, value);
        prefsPrivateEditor.apply();
    }

    private static void setPrefInt(Context context, String key, int value) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsPrivateEditor = pref.edit();
        prefsPrivateEditor.putInt(key, value);
        prefsPrivateEditor.apply();
    }

    /**
     * Same apply-based write as setPrefString, for boolean flags such as is_subscribed and the
     * lock flags.
     */
    private static void setPrefBoolean(Context context, String key, boolean value) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsPrivateEditor = pref.edit();
        prefsPrivateEditor.putBoolean(key, value);
        prefsPrivateEditor.apply();
    }

    private static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(key, defaultValue);
    }

    /**
     * Any format that Color.parseColor accepts works, and anything else throws
     * IllegalArgumentException to the caller. The colour is applied only on Lollipop and above.
     */
    public void updateStatusBarColorMain(String color) {// Color must be in hexadecimal fromat
        // i.e. string color must be color code String like "#454545"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(color));
        }
        // only for marsh mellow and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light-status-bar bit is only ever added, never cleared, so the dark status icons
            // stay for every tab colour passed later.
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Applies the enabled state to the view and, depth first, to every descendant when the view is
     * a ViewGroup. A plain view is changed alone.
     */
    public static void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    // Billing client
    private BillingClient billingClient;

    /**
     * Builds a new billing client and connects it, storing it in the field that checkSubscription
     * and queryAvailableProducts use. It is reached only from a successful not-subscribed
     * response.
     */
    private void setUpBillingClient() {
        try {
            billingClient = BillingClient.newBuilder(this)
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();
            startConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Purchase and product queries run only after setup reports OK. Any other setup result leaves
     * billing idle without retrying.
     */
    private void startConnection() {
        try {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.v("TAG_INAPP", "Setup Billing Done");
                        checkSubscription();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {

    };

    /**
     * Sends the store order id and product id to the server as a non-trial purchase. On success it
     * marks the user subscribed and reopens the home screen so the premium state shows.
     */
    private void renewSubscription(String product_id, String txn_id) {
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> header = new HashMap<>();
            JsonObject gsonObject = new JsonObject();
            gsonObject.addProperty("txnId", txn_id);
            gsonObject.addProperty("planId", product_id);
            gsonObject.addProperty("freeTrial", false);
            header.put("X-Custom-Token", getPrefString(HomeMainActivity.this, getString(R.string.token), null));
            Call<ModelSubscriptionBuy> call = apiInterface.buySubscriptionV2(header, gsonObject);
            call.enqueue(new Callback<ModelSubscriptionBuy>() {
                @Override
                public void onResponse(Call<ModelSubscriptionBuy> call, Response<ModelSubscriptionBuy> response) {
                    try {
                        // Only a "Success" status, ignoring case, changes state; other answers and
                        // failures leave the user unsubscribed locally.
                        if (response.body().getStatus().equalsIgnoreCase("Success")) {
                            setPrefBoolean(HomeMainActivity.this, "is_subscribed", true);
                            Intent intent = new Intent(getApplicationContext(), HomeMainActivity.class);
                            // With CLEAR_TOP, a home screen already in the task has the activities
                            // above it cleared. With the default launch mode that instance is then
                            // finished and recreated, so onCreate runs again with is_subscribed
                            // true.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ModelSubscriptionBuy> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            queryAvailableProducts();
        }
    }

    /**
     * Runs on every return to the screen, so connectivity is re-registered and the update check
     * repeats each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            checkConnectivity();
            if (CheckNetwork.isInternetAvailable(HomeMainActivity.this)) {
                getCheckAppUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the minimum supported version and the force flag, using the logged-in token or else
     * the guest token, and shows the update dialog when the installed version is lower.
     */
    private void getCheckAppUpdate() {
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> header = new HashMap<>();
            if (getPrefString(getApplicationContext(),
                    getApplication().getResources().getString(R.string.token),
                    null) == null) {
                header.put("X-Custom-Token", getPrefString(getApplicationContext(),
                        getApplication().getResources().getString(R.string.guest_token),
                        null));
            } else {
                header.put("X-Custom-Token", getPrefString(HomeMainActivity.this, getString(R.string.token), null));
            }
            Call<ResponseCheckAppUpdate> call = apiInterface.getCheckAppUpdate(header);
            call.enqueue(new Callback<ResponseCheckAppUpdate>() {
                @Override
                public void onResponse(Call<ResponseCheckAppUpdate> call, Response<ResponseCheckAppUpdate> response) {
                    try {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            PackageManager manager = HomeMainActivity.this.getPackageManager();
                            PackageInfo info = manager.getPackageInfo(
                                    HomeMainActivity.this.getPackageName(), 0);
                            String version = info.versionName;
                            // Both version names are parsed as decimal numbers and compared
                            // numerically. For example an installed "2.3" against a minimum "2.4"
                            // gives 2.3 < 2.4 and opens the dialog. A name that does not parse
                            // throws and is caught, so no dialog appears.
                            double version_name = Double.parseDouble(version);
                            double server_version_name = Double.parseDouble(response.body().getData().getMinimumVersion());
                            if (version_name < server_version_name) {
                                // A forced update passes false, hiding both dismiss views; an
                                // optional one passes true.
                                showAppUpdateDialog(response.body().getData().isForceUpdate() ? false : true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseCheckAppUpdate> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            queryAvailableProducts();
        }
    }

    /**
     * Builds the update prompt. Back and outside touches never close it, so for a forced update
     * the only way out is to leave the app.
     */
    public void showAppUpdateDialog(boolean isClose) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View popupLayout = LayoutInflater.from(this).inflate(R.layout.dialog_update_app, null, false);
            dialog.setContentView(popupLayout);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            TextView not_now_tv = dialog.findViewById(R.id.not_now_tv);
            TextView upgrade_tv = dialog.findViewById(R.id.upgrade_tv);

            // isClose is true for an optional update, which keeps both dismiss views. A forced one
            // hides them, leaving only the upgrade button.
            if (!isClose) {
                close_iv.setVisibility(View.INVISIBLE);
                not_now_tv.setVisibility(View.GONE);
            } else {
                close_iv.setVisibility(View.VISIBLE);
                not_now_tv.setVisibility(View.VISIBLE);
            }

            close_iv.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            not_now_tv.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Opens the store page but does not dismiss the dialog, so it is still there when the
            // user comes back.
            upgrade_tv.setOnClickListener(v -> {
                String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the user's current live-challenge group room and opens it only when the first room
     * returned still has time left. Later rooms in the list are ignored.
     */
    private void getLiveChallengeGroupRoomDetails() {
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headers = new HashMap<>();
            if (getPrefString(HomeMainActivity.this, getString(R.string.token), null) == null) {
                headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getString(R.string.guest_token), null));
            } else {
                headers.put("X-Custom-Token", getPrefString(HomeMainActivity.this, getString(R.string.token), null));
            }
            Call<ResponseGetLiveChallengeGroupRoomDetail> call = apiInterface.getLiveChallengeGroupRoomDetails(headers);
            call.enqueue(new Callback<ResponseGetLiveChallengeGroupRoomDetail>() {
                @Override
                public void onResponse(Call<ResponseGetLiveChallengeGroupRoomDetail> call, Response<ResponseGetLiveChallengeGroupRoomDetail> response) {
                    try {
                        // Requires both a 200 and a "success" status, ignoring case.
                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success")) {
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                // A room with zero or negative remaining hours is ignored, so the
                                // link does nothing.
                                if (response.body().getData().get(0).getRemainingHours() > 0) {
                                    Intent intent = new Intent(HomeMainActivity.this, LiveChallengeGroupActivity.class);
                                    intent.putExtra("roomId", response.body().getData().get(0).getRoomId());
                                    intent.putExtra("mySocketId", response.body().getData().get(0).getUserLiveId());
                                    // The remaining-hours value is multiplied by 1000 as a long
                                    // before it is passed on; for example 3 becomes 3000.
                                    intent.putExtra("remaining_time_live_challenge_group", response.body().getData().get(0).getRemainingHours() * 1000L);
                                    intent.putExtra("liveChallengeGroupRoomLimit", response.body().getData().get(0).getRoomLimit());
                                    startActivity(intent);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetLiveChallengeGroupRoomDetail> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fire-and-forget: the response body is ignored and failures are only logged, so logout
     * proceeds whatever the server answers.
     */
    private void getSetUserOffline(String token) {
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> header = new HashMap<>();
            header.put("X-Custom-Token", token);
            Call<Object> call = apiInterface.getSetUserOffline(header);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {

                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a new connectivity receiver for the platform's connectivity-change broadcast on
     * each resume, handing it this activity.
     */
    private void checkConnectivity() {
        try {
            // Drop the receiver of an earlier resume so only one stays registered
            if (networkChangeReceiver != null) {
                try {
                    this.unregisterReceiver(networkChangeReceiver);
                } catch (IllegalArgumentException ignored) {
                }
            }
            // Created after the old one is removed, so the field always refers to the registered
            // instance that onDestroy unregisters.
            networkChangeReceiver = new NetworkChangeReceiver(this);
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            this.registerReceiver(networkChangeReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callable from any thread; each branch moves its work to the UI thread because it touches
     * views and the flags read there.
     */
    public void getOnlineOfflineVisible(boolean isOnline) {
        try {
            if (isOnline) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isConnected = true;
                        // An online report changes nothing unless the offline banner was shown
                        // first. The first report after start, when the device is already online,
                        // therefore shows no banner.
                        if (isOnlineStatusVisible) {
                            you_are_offline_lo.setVisibility(View.GONE);
                            you_are_online_lo.setVisibility(View.VISIBLE);
                            // Reloads the fragment in the game container when it is the home
                            // fragment; the other tabs are left as they are.
                            Fragment frag = getSupportFragmentManager().findFragmentById(R.id.all_game_fragment);
                            if (frag instanceof HomeFragmentNew) ((HomeFragmentNew) frag).getReloadHomeScreen();
                            // The online banner hides itself after 1500 ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    you_are_online_lo.setVisibility(View.GONE);
                                }
                            }, 1500);
                            // Cleared straight away, so a second online report before the next
                            // offline one does nothing.
                            isOnlineStatusVisible = false;
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isConnected = false;
                        // Marks that the offline banner is up, so the next online report shows the
                        // recovery banner and reloads home.
                        isOnlineStatusVisible = true;
                        you_are_online_lo.setVisibility(View.GONE);
                        you_are_offline_lo.setVisibility(View.VISIBLE);

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the receiver that the last onResume registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (networkChangeReceiver != null) {
            HomeMainActivity.this.unregisterReceiver(networkChangeReceiver);
        }

    }

    /**
     * Back first closes an open drawer, then steps from any non-home tab back to home, and only on
     * the home fragment applies the press-twice-to-exit rule.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            // Only these three fragment types count as non-home tabs; any other fragment in the
            // container goes to the exit logic.
            if (getSupportFragmentManager().findFragmentById(R.id.all_game_fragment) instanceof ComparisonFragmentNew || getSupportFragmentManager().findFragmentById(R.id.all_game_fragment) instanceof LeaderboardFragmentNew || getSupportFragmentManager().findFragmentById(R.id.all_game_fragment) instanceof BrainProfileFragmentNew) {
                // Restores the home tab styling, title and fragment exactly as the home tab's own
                // click does.
                changeBackground(home, brainprofile, comparison, leaderboard, home_selected_circle, comparison_selected_circle,
                        leaderboard_selected_circle, brainprofile_selected_circle, home_txt,
                        comparison_txt, leaderboard_txt, brainprofile_txt, "home", "#F8F7FB");
                toolbar_iv.setVisibility(View.VISIBLE);
                toolbar_tv.setTextColor(getResources().getColor(R.color.new_purple_secondary));
                if (getPrefBoolean(HomeMainActivity.this, "is_subscribed", false)) {
                    toolbar_tv.setText(getString(R.string.premium));
                } else {
                    toolbar_tv.setText(getString(R.string.app_name));
                }
                loadFragment(new HomeFragmentNew());
            } else {
                // A second press while the flag is set runs the default back behaviour, which
                // finishes the activity.
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed();
                    return;
                }
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, getString(R.string.click_again_to_exit), Toast.LENGTH_SHORT).show();
                // After 2000 ms the flag resets. For example, presses 2.5 s apart each show the
                // toast and never exit.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        }
    }

    /**
     * Serialises the whole list with Gson and stores the JSON string under the given key in
     * default shared preferences, replacing any earlier value.
     */
    public void saveSkuDetailsListGlobalInPref(List<SkuDetails> skuDetailsListGlobal, String KEY, Context context) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsPrivateEditor = pref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(skuDetailsListGlobal);
        prefsPrivateEditor.putString(KEY, json);
        prefsPrivateEditor.apply();
    }

    /**
     * Pins the font scale to 1.0 so text ignores the system font-size setting, then pushes the
     * changed configuration and display metrics into the base context's resources.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1.00;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Scaled density is rebuilt from the pinned scale. For example a density of 3.0 gives
            // 1.0 × 3.0 = 3.0, so sp sizes match dp sizes.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
