/*
 * Drives the app's screens under Robolectric, from first launch through login, the home shell,
 * deep links, push notifications, language changes, web pages, logout and the update check. Each
 * test starts an activity, clicks its views through AppDriver, moves the main looper on with idle,
 * and follows the activity the previous screen started with AppDriver.next or nextWhenStarted.
 * State passes between screens through the default SharedPreferences that prefs() reads. Results
 * on the server are checked over REST with the token stored there. drainStarted drops pending
 * starts that a test does not follow, so a later getNextStartedActivity call returns the intent
 * the test expects.
 */
package com.evmerel.superneuron.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.Login.LoginActivity;
import com.evmerel.superneuron.Login.LoginActivityAfterOnBoarding;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.HomeMainActivity;
import com.evmerel.superneuron.UI.LeaderboardFragmentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFriendWaitingActivity;
import com.evmerel.superneuron.UI.NewOnBoardingFlow.activity.GetStartedActivity;
import com.evmerel.superneuron.UI.NewOnBoardingFlow.activity.PersonalizeYourDailyTrainingActivity;
import com.evmerel.superneuron.UI.ProfileActivity;
import com.evmerel.superneuron.UI.SelectLanguageActivity;
import com.evmerel.superneuron.UI.SelectLanguageFromHomeActivity;
import com.evmerel.superneuron.UI.SettingActivity;
import com.evmerel.superneuron.UI.Splash;
import com.evmerel.superneuron.UI.WebViewActivity;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.service.MyFirebaseMessagingService;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.idlestar.ratingstar.RatingStarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

/** The start chain, login, the home shell, links, push messages, language, web pages, logout, update. */
@RunWith(RobolectricTestRunner.class)
public class StartAndAccountTest {

    /**
     * Runs before every test, so each one works against the server that AppDriver.server()
     * prepares; the tests that read the server's state over REST depend on it.
     */
    @Before
    public void server() {
        AppDriver.server();
    }

    /**
     * The 2000 ms idle gives the launch screen time to hand over before AppDriver.next follows it.
     * Picking German must both store "de" in prefs and switch the default Locale.
     */
    @Test
    public void firstLaunchGoesThroughLanguageOnboardingAndGuestLoginToHome() {
        Activity language = AppDriver.next(idle(AppDriver.launch(), 2000));
        AppDriver.click(language, R.id.german_lan_lo);
        AppDriver.click(language, R.id.next_lo);
        assertEquals("de", prefs().getString("language", null));
        assertEquals("de", Locale.getDefault().getLanguage());

        Activity getStarted = AppDriver.next(language);
        assertEquals(GetStartedActivity.class, getStarted.getClass());
        AppDriver.click(getStarted, R.id.get_started_lo);
        Activity messages = idle(AppDriver.next(getStarted), 2500);
        ((ViewPager) messages.findViewById(R.id.slideViewPager)).setCurrentItem(2);
        idle(messages, 500);
        assertTrue(AppDriver.visibleTexts(messages).contains(messages.getString(R.string.onboarding_msg_title_3)));
        AppDriver.click(messages, R.id.next_lo);

        Activity personalize = AppDriver.next(messages);
        // Before start_btn_lo is clicked, no question is shown; after the click, exactly one
        // question shows at a time.
        assertFalse(personalize.findViewById(R.id.attention_lo).isShown());
        AppDriver.click(personalize, R.id.start_btn_lo);
        // One question at a time: the first, then the next after an answer.
        assertTrue(personalize.findViewById(R.id.attention_lo).isShown() && !personalize.findViewById(R.id.memory_lo).isShown());
        AppDriver.click(personalize, R.id.yes_tv);
        assertTrue(personalize.findViewById(R.id.memory_lo).isShown() && !personalize.findViewById(R.id.attention_lo).isShown());
        // Five more answers follow the first yes: for i = 1 to 5, odd i clicks no and even i
        // clicks yes, giving no, yes, no, yes, no. That makes six answers in all, the count
        // checked on the server below.
        for (int i = 1; i < 6; i++) AppDriver.click(personalize, i % 2 == 0 ? R.id.yes_tv : R.id.no_tv);
        // The 1600 ms idle lets the personalize screen move on after its last answer before the
        // login screen is followed.
        Activity login = AppDriver.next(idle(personalize, 1600));
        assertEquals(LoginActivityAfterOnBoarding.class, login.getClass());
        AppDriver.click(login, R.id.guest_login);
        Activity home = AppDriver.nextWhenStarted(login);
        assertEquals(HomeMainActivity.class, home.getClass());

        // The six answers reached the server with the guest's token.
        String guestToken = prefs().getString(home.getString(R.string.guest_token), null);
        // The answers reach the server asynchronously, so until polls this guest's list until all
        // six are there. The contains check then pins the first answer, Attention with yes, in its
        // JSON form.
        AppDriver.until(() -> preferences(guestToken).size() == 6);
        assertTrue(preferences(guestToken).toString().contains("{\"category\":\"Attention\",\"choose\":true}"));

        // A later launch skips what was done: the language screen forwards straight to home.
        Activity relaunched = AppDriver.next(idle(AppDriver.launch(), 2000));
        // The second launch also gets the 2000 ms idle and arrives at SelectLanguageActivity,
        // which then hands over to home without waiting for a choice.
        assertEquals(SelectLanguageActivity.class, relaunched.getClass());
        assertEquals(HomeMainActivity.class, AppDriver.next(relaunched).getClass());
    }

    @Test
    public void googleSignInOpensHomeWithTheAccount() {
        // Both properties hold for this test only; the finally block clears them even when an
        // assertion fails, so no later test in the same JVM sees them.
        System.setProperty("google.signin.email", "ada.lovelace@example.com");
        System.setProperty("google.signin.name", "Ada Lovelace");
        try {
            Activity login = start(LoginActivity.class);
            AppDriver.click(login, R.id.google_layout);
            // The Google button starts the sign-in hub for a result. That intent is taken, the
            // other pending starts are drained, and the hub is built directly from it, so that its
            // result code and intent can be fed back to the login screen through receiveResult.
            Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
            drainStarted();
            Activity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).setup().get();
            shadowOf(login).receiveResult(signIn, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
            Activity home = AppDriver.nextWhenStarted(login);
            assertEquals(HomeMainActivity.class, home.getClass());
            // The drawer's account header.
            assertEquals("ada.lovelace@example.com", ((TextView) home.findViewById(R.id.email)).getText().toString());
            // A stored session token shows that the sign-in was completed for the account, not
            // only shown in the drawer.
            assertNotNull(prefs().getString(home.getString(R.string.token), null));
        } finally {
            System.clearProperty("google.signin.email");
            System.clearProperty("google.signin.name");
        }
    }

    @Test
    public void emailLoginThenLogoutFromTheDrawerReturnsToLogin() {
        Activity home = emailLogin("grace.hopper@example.com");
        assertEquals(HomeMainActivity.class, home.getClass());
        assertEquals("grace.hopper@example.com", prefs().getString(home.getString(R.string.email), null));
        drainStarted(); // a new user is also offered the baseline test

        // Logout goes through a confirmation dialog, and its yes_tv is what leads to
        // LoginActivity. Afterwards the stored used_id reads "-5" and the token key is removed.
        AppDriver.click(home, R.id.sociallogout);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_tv).performClick();
        assertEquals(LoginActivity.class, AppDriver.next(home).getClass());
        assertEquals("-5", prefs().getString(home.getString(R.string.used_id), null));
        assertEquals(null, prefs().getString(home.getString(R.string.token), null));
    }

    @Test
    public void homeShellSwitchesTabsSendsGuestsToLoginAndShowsTheNetworkBanner() {
        HomeMainActivity home = (HomeMainActivity) guestHome();
        // The leaderboard tab swaps the fragment held in the all_game_fragment container, which is
        // what the instanceof check reads.
        AppDriver.click(home, R.id.leaderboard_lo);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.all_game_fragment) instanceof LeaderboardFragmentNew);

        // For a guest, the my challenges tab opens LoginActivity instead of the challenges.
        AppDriver.click(home, R.id.my_challenges_lo);
        assertEquals(LoginActivity.class, AppDriver.next(home).getClass());

        // Offline, then back online on the leaderboard tab: the online banner shows and goes.
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept, so the same object can be restored after the offline
        // step.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, a CONNECTIVITY_ACTION broadcast plus 100 ms of looper time lets
        // the home screen's receiver show the offline banner.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(home, 100);
        assertTrue(home.findViewById(R.id.you_are_offline_lo).isShown());
        shadowOf(cm).setActiveNetworkInfo(online);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(home, 100);
        assertFalse(home.findViewById(R.id.you_are_offline_lo).isShown());
        assertTrue(home.findViewById(R.id.you_are_online_lo).isShown());
        // After 1600 ms more the online banner is gone, so it hides itself on a timer shorter than
        // that.
        idle(home, 1600);
        assertFalse(home.findViewById(R.id.you_are_online_lo).isShown());
    }

    @Test
    public void aLiveRoomLinkOpensTheFriendsRoom() {
        guestHome();
        // The room link is URL-encoded inside the outer URI's link parameter; its type, userName
        // and roomId parameters are what home turns into the friend waiting room.
        String room = "https://invite.example/?type=live_challenge_opponent_friend&userName=Ada&roomId=room42";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://invite.example/?link=" + Uri.encode(room) + "&apn=com.evmerel.superneuron"));
        // The component is resolved from the package manager for this ACTION_VIEW intent, so the
        // link starts whichever activity declares a matching filter, which the next assertion
        // shows is HomeMainActivity.
        link.setComponent(app().getPackageManager().resolveActivity(link, 0).getComponentInfo().getComponentName());
        Activity home = AppDriver.start(link);
        assertEquals(HomeMainActivity.class, home.getClass());
        // Home forwards at once: the next started intent carries roomId room42 and from deep_link.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveChallengeOpponentFriendWaitingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("room42", opened.getStringExtra("roomId"));
        assertEquals("deep_link", opened.getStringExtra("from"));
    }

    @Test
    public void aTappedPushLeadsThroughSplashToTheHomeActionForItsType() {
        guestHome();
        // A user who went through the first launch before.
        app().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putString("FirstTimeInstall", "Yes").commit();
        prefs().edit().putBoolean(ConstantData.ON_BOARDING_MESSAGES_VIEW, true).putBoolean(ConstantData.PERSONALIZE_YOUR_DAILY_TRAINING_VIEW, true).commit();
        Bundle data = new Bundle();
        data.putString("notificationType", "FREE_TRIAL_EXPIRED");
        // The service is created and handed a message whose data holds only notificationType; it
        // must post a notification titled with the free-trial-expired string.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app().getString(R.string.free_trial_expired_title), shadowOf(shown).getContentTitle().toString());

        // The notification's content intent targets Splash. Starting it with a 2000 ms idle
        // replays the launch chain, and 1100 ms on home is enough for the type's action to run.
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), tapped.getComponent().getClassName());
        Activity language = AppDriver.next(idle(AppDriver.start(tapped), 2000));
        Activity home = AppDriver.next(language);
        assertEquals(HomeMainActivity.class, home.getClass());
        // A guest is asked to sign in before the subscription plans.
        assertEquals(LoginActivity.class, AppDriver.next(idle(home, 1100)).getClass());
    }

    @Test
    public void languageChangesFromSettingsAndFromProfile() {
        Activity home = guestHome();
        // Settings changes the language through a dialog. Choosing Spanish stores "es" and
        // restarts home with FLAG_ACTIVITY_CLEAR_TOP set, which the flag-bit check confirms.
        AppDriver.click(home, R.id.setting);
        Activity settings = AppDriver.next(home);
        assertEquals(SettingActivity.class, settings.getClass());
        AppDriver.click(settings, R.id.select_lang_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.spanish_tv).performClick();
        assertEquals("es", prefs().getString("language", null));
        Intent newHome = shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeMainActivity.class.getName(), newHome.getComponent().getClassName());
        assertTrue((newHome.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // The profile path uses its own picker screen, which also switches the default Locale and
        // goes back to home.
        AppDriver.click(home, R.id.profile_civ);
        Activity profile = AppDriver.next(home);
        assertEquals(ProfileActivity.class, profile.getClass());
        AppDriver.click(profile, R.id.change_language_tv);
        Activity picker = AppDriver.next(profile);
        assertEquals(SelectLanguageFromHomeActivity.class, picker.getClass());
        AppDriver.click(picker, R.id.french_tv);
        assertEquals("fr", prefs().getString("language", null));
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals(HomeMainActivity.class, AppDriver.next(picker).getClass());
    }

    @Test
    public void privacyPolicyOpensInTheWebView() {
        Activity login = start(LoginActivity.class);
        AppDriver.click(login, R.id.privacy_policy_txt);
        Activity web = AppDriver.next(login);
        assertEquals(WebViewActivity.class, web.getClass());
        assertTrue(AppDriver.visibleTexts(web).contains(web.getString(R.string.PrivacyPolicy)));
        // The loaded URL is read from the web view's shadow, so the page is recorded but never
        // fetched.
        assertEquals("https://web.example/privacy", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void anOutdatedAppOffersADismissableUpdateAndTheDrawerSharesAndRatesTheApp() {
        // The installed versionName is set to 0.9 before home opens, so home's version check
        // treats the app as outdated, and until waits for the dialog that holds upgrade_tv.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "0.9";
        Activity home = guestHome();
        AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_tv) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.findViewById(R.id.not_now_tv).isShown());
        // not_now_tv must close the dialog, which makes the update optional.
        update.findViewById(R.id.not_now_tv).performClick();
        assertFalse(update.isShowing());

        AppDriver.click(home, R.id.share);
        // The share action starts a chooser; the actual share intent is its EXTRA_INTENT, whose
        // text carries the store listing.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.evmerel.superneuron"));

        AppDriver.click(home, R.id.rating_bar);
        RatingStarView stars = ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar);
        // A down touch at the stars' far right edge, width minus one, sets the rating from the
        // last star before the click. After 200 ms home opens the store page, which the data URI
        // check confirms.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() - 1, 1, 0));
        stars.performClick();
        idle(home, 200);
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.evmerel.superneuron"), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsSendsTheUserBackToLogin() {
        // A used_id and token the server does not know are stored before home starts.
        // nextWhenStarted waits for the redirect to login, after which used_id is reset to "-5".
        prefs().edit().putString(app().getString(R.string.used_id), "999").putString(app().getString(R.string.token), "expired").commit();
        Activity home = start(HomeMainActivity.class);
        assertEquals(LoginActivity.class, AppDriver.nextWhenStarted(home).getClass());
        assertEquals("-5", prefs().getString(app().getString(R.string.used_id), null));
    }

    // ------------------------------------------------------------------ helpers

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        // The default preferences hold the language, token, used_id, email and guest_token keys
        // that the tests read.
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    static Activity start(Class<? extends Activity> cls) {
        return AppDriver.start(new Intent(app(), cls));
    }

    /**
     * Moves the main looper on by ms and returns the same activity, so calls can nest as
     * next(idle(a, ms)).
     */
    static Activity idle(Activity activity, long ms) {
        AppDriver.idle(Duration.ofMillis(ms));
        return activity;
    }

    /** A guest, logged in on the login screen, on the home screen. */
    static Activity guestHome() {
        // Guest login starts home asynchronously, so nextWhenStarted is used rather than next.
        Activity login = start(LoginActivity.class);
        AppDriver.click(login, R.id.guest_login);
        return AppDriver.nextWhenStarted(login);
    }

    /** A user signed in with the login screen's e-mail field, on the home screen. */
    static Activity emailLogin(String email) {
        // The login screen gets only the e-mail field; submit_tv signs that address in and leads
        // to home.
        Activity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.email_address_et)).setText(email);
        AppDriver.click(login, R.id.submit_tv);
        return AppDriver.nextWhenStarted(login);
    }

    /** Drops the activity starts not followed by the test. */
    static void drainStarted() {
        while (shadowOf(app()).getNextStartedActivity() != null) ;
    }

    /** The training preferences the server holds for a token. */
    static JsonArray preferences(String token) {
        // Posts an empty body with the given token; the data.preferenceLists array is what the
        // tests count and search.
        return AppDriver.post("api/getSavePersonalization", "", token).getAsJsonObject("data").getAsJsonArray("preferenceLists");
    }

    /**
     * Answers all six questions with no, backs out of the login screen, answers all six again with
     * yes, then logs in as a guest. The server must hold exactly six answers and none with choose
     * false, so the second round replaces the first rather than adding to it.
     */
    @Test
    public void categoriesAnsweredAgainAfterBackFromLoginReachTheServerOnce() {
        Activity personalize = start(PersonalizeYourDailyTrainingActivity.class);
        AppDriver.click(personalize, R.id.start_btn_lo);
        for (int i = 0; i < 6; i++) AppDriver.click(personalize, R.id.no_tv);
        AppDriver.next(idle(personalize, 1600)).onBackPressed();
        // Back on the start page, the six questions are answered again.
        idle(personalize, 1000);
        AppDriver.click(personalize, R.id.start_btn_lo);
        for (int i = 0; i < 6; i++) AppDriver.click(personalize, R.id.yes_tv);
        Activity login = AppDriver.next(idle(personalize, 1600));
        AppDriver.click(login, R.id.guest_login);
        Activity home = AppDriver.nextWhenStarted(login);
        String guestToken = prefs().getString(home.getString(R.string.guest_token), null);
        // Waits until any answers have arrived before asserting the exact count, so a duplicate or
        // a stale round shows up as a wrong size or as a false choice.
        AppDriver.until(() -> preferences(guestToken).size() > 0);
        assertEquals(6, preferences(guestToken).size());
        assertFalse(preferences(guestToken).toString().contains("\"choose\":false"));
    }
}
