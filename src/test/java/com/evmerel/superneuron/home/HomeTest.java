/*
 * Robolectric tests of what a signed-in user reaches from HomeMainActivity, each run on a new
 * account that signIn creates from a random e-mail. A test usually seeds data by posting to the
 * server with that account's token, then opens the home shell through home(), which waits until
 * the home feed is cached. It then clicks through screens and checks views, started intents,
 * dialogs, toasts or what the server recorded. The helpers find a brain profile tab by its
 * fragment class, touch a pie chart at an angle, and pick rows in list dialogs. signIn sets a
 * spinner system property, which realSpinnersOff clears after each test.
 */
package com.evmerel.superneuron.home;

import static com.evmerel.superneuron.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.Login.LoginActivity;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.BaseLineTest.activity.BaseLineTestSpotItGameNew_1;
import com.evmerel.superneuron.UI.HomeMainActivity;
import com.evmerel.superneuron.UI.LiveChallenge.group.activity.LiveChallengeGroupActivity;
import com.evmerel.superneuron.UI.MyReferralList;
import com.evmerel.superneuron.UI.NewOnBoardingFlow.activity.BaseLineTestAlertActivity;
import com.evmerel.superneuron.UI.PersonalizationFromProfileActivity;
import com.evmerel.superneuron.UI.ProfileActivity;
import com.evmerel.superneuron.UI.SNStories.activity.StoryActivity2;
import com.evmerel.superneuron.UI.VolunteerActivity;
import com.evmerel.superneuron.UI.subscription.activity.SubcriptionPlans;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.offlinedatasaved.OfflineData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

/** What a signed-in user reaches from the home shell, run against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Both fields are set anew for each test by signIn, and the post helpers send token with every
     * request.
     */
    String email, token;

    @Before
    public void signIn() {
        // Eight characters of a random UUID give an account with no earlier scores. The
        // user.xxxxxxxx form is what name() turns into a display name.
        email = "user." + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        token = AppDriver.signIn(email);
        // Spinners report selections after layout, as on a device (Robolectric's default reports them at once).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Resetting these statics keeps a value left by an earlier test from satisfying the later
        // waits on TOTAL_GAME_COUNT or on the plans list.
        ConstantData.TOTAL_GAME_COUNT = 0;
        ConstantData.skuDetailsListGlobal = new ArrayList<>();
    }

    @Test
    public void homeFeedShowsStreakStoriesBlogsAndTheLiveGroupCard() throws Exception {
        // The user took the baseline test earlier.
        post("api/getSaveBaselineTest", "[{\"category\":\"Attention\",\"correct\":5,\"inCorrect\":1}]");
        // commit writes the flag synchronously, so it is stored before the home screen opens.
        prefs().edit().putBoolean(ConstantData.IS_BASE_LINE_TEST_SUBMIT, true).commit();
        // The expected values come from the server's own replies for this account rather than
        // being written out in the test.
        JsonObject streak = post("api/getDailyStreak").getAsJsonObject("data");
        JsonObject feed = post("api/getStreakStoriesBlogsHome").getAsJsonObject("data");
        JsonObject room = post("api/getLiveChallengeGroupRoomDetails").getAsJsonArray("data").get(0).getAsJsonObject();
        Activity home = home();
        TextView game1 = home.findViewById(R.id.game_name_tv_1);
        // The name shown and the streak's game are compared after norm, which ignores case and
        // spaces.
        AppDriver.until(() -> norm(game1.getText()).equals(norm(streak.getAsJsonArray("userStreak").get(0).getAsJsonObject().get("game").getAsString())));
        assertEquals("1", text(home, R.id.streak_count_tv));
        String blogTitle = feed.getAsJsonArray("blogs").get(0).getAsJsonObject().get("title").getAsString();
        assertTrue(AppDriver.visibleTexts(home).contains(blogTitle));
        // More than a second of clock time passes before the time field is matched against the
        // mm:ss shape.
        AppDriver.idle(Duration.ofMillis(1100));
        assertTrue(text(home, R.id.live_challenge_group_time_tv).matches("\\d\\d:\\d\\d"));

        // A story opens the story viewer on that item.
        RecyclerView stories = home.findViewById(R.id.stories_rv);
        // Clicks the first story row; the test reads the intent this starts rather than running
        // the story viewer.
        stories.getChildAt(0).performClick();
        Intent story = shadowOf(home).getNextStartedActivity();
        assertEquals(StoryActivity2.class.getName(), story.getComponent().getClassName());
        // 0 is the default when item_id is missing, so an absent extra fails this check unless the
        // story's id is itself 0.
        assertEquals(feed.getAsJsonArray("storyItems").get(0).getAsJsonObject().get("id").getAsInt(), story.getIntExtra("item_id", 0));

        // The live group card joins the current room.
        AppDriver.click(home, R.id.live_challenge_group_lo);
        Intent group = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveChallengeGroupActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(room.get("roomId").getAsString(), group.getStringExtra("roomId"));
    }

    @Test
    public void threePlayedGamesBringTheFreeTrialPromptOnReturningHome() throws Exception {
        // Three saved games are what brings the trial prompt; the wait below confirms that the app
        // has read this count.
        for (int i = 0; i < 3; i++) post("score/saveScore", "{\"game\":\"Blink\",\"score\":\"500\"}");
        ActivityController<HomeMainActivity> home = Robolectric.buildActivity(HomeMainActivity.class).setup();
        AppDriver.until(() -> ConstantData.TOTAL_GAME_COUNT == 3);
        // On the first open no trial dialog may be showing: either none was created, or the latest
        // one is hidden.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // Pausing and resuming the same activity acts as a return to home, and the prompt is
        // expected only at this point.
        home.pause().resume();
        Dialog trial = ShadowDialog.getLatestDialog();
        assertTrue(trial.isShowing());
        trial.findViewById(R.id.see_other_plans_tv).performClick();
        assertEquals(SubcriptionPlans.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scoresSavedOfflineAreSentFromHomeAndTheQueueIsCleared() throws Exception {
        OfflineData queue = new OfflineData(app());
        // Puts one score in the offline queue before home opens, together with its full URL and
        // the saveofflinescore tag.
        queue.insertdata("{\"game\":\"Memory Matrix\",\"score\":\"900\",\"scoreMultiplier\":\"2\",\"accuracy\":\"80\",\"category\":\"MEMORY\"}",
                ApiClient.url("score/saveScore"), "saveofflinescore");
        home();
        // Home must send the queued score on its own, and the queue's count reaching 0 shows that
        // the row was removed.
        AppDriver.until(() -> queue.getalldata().getCount() == 0);
        JsonArray overview = post("brainProfile/newOverview").getAsJsonArray("overview");
        // The account is new, so the single count in the second overview entry can only be the
        // queued Memory Matrix score.
        assertEquals(1, overview.get(1).getAsJsonObject().get("count").getAsInt());
    }

    @Test
    public void subscriptionStaysUnpaidAndLocksHold() throws Exception {
        // Two products go into the billing client's static test list, and the plans screen later
        // has to show exactly these two rows.
        BillingClient.testSkuDetails.add(new SkuDetails("{\"productId\":\"com.evmerel.superneuron.yearly\",\"type\":\"subs\",\"price\":\"$49.99\"}"));
        BillingClient.testSkuDetails.add(new SkuDetails("{\"productId\":\"com.evmerel.superneuron.monthly\",\"type\":\"subs\",\"price\":\"$4.99\"}"));
        // A store purchase of this account is reported to the server, which cannot verify it.
        prefs().edit().putString("google_id", "g-1").commit();
        BillingClient.testPurchases.add(new Purchase("{\"orderId\":\"GPA.1\",\"productIds\":[\"com.evmerel.superneuron.yearly\"],\"purchaseState\":1,\"obfuscatedAccountId\":\"g-1\",\"acknowledged\":true}", "sig"));
        // The finally block clears the static billing lists so that they do not carry into the
        // next test.
        try {
            Activity home = home();
            // Waits until the server has counted the purchase it could not verify.
            AppDriver.until(() -> AppDriver.server().counters(token).containsKey("unverifiedPurchase"));
            AppDriver.idle(Duration.ofMillis(600));
            // Each default is the opposite of the value asserted. The check therefore fails both
            // when the preference was never written and when it holds the wrong value.
            assertFalse(prefs().getBoolean("is_subscribed", true));
            assertTrue(prefs().getBoolean(ConstantData.BLINK_PRO_IS_LOCKED, false));
            assertTrue(home.findViewById(R.id.upgrade_to_premium_ll).getVisibility() == View.VISIBLE);

            AppDriver.click(home, R.id.see_other_plans_tv);
            Activity plans = AppDriver.next(home);
            assertEquals(SubcriptionPlans.class, plans.getClass());
            AppDriver.until(() -> ((RecyclerView) plans.findViewById(R.id.subscription_rv)).getChildCount() == 2);
            // Paying here and then the home free-trial button both go through the billing client.
            // Neither may mark the user as subscribed or raise the unverified count above 1.
            AppDriver.click(plans, R.id.pay_lo);
            // The free-trial card of home goes through the same store.
            AppDriver.click(home, R.id.try_free_and_unlock_tv);
            assertFalse(prefs().getBoolean("is_subscribed", true));
            assertEquals(1, (int) AppDriver.server().counters(token).get("unverifiedPurchase"));
            assertTrue(prefs().getBoolean(ConstantData.BLINK_PRO_IS_LOCKED, false));
        } finally {
            BillingClient.testSkuDetails.clear();
            BillingClient.testPurchases.clear();
        }
    }

    @Test
    public void brainProfileShowsOverviewHistoryAndStatistics() throws Exception {
        // Three plays of Blink games and one of Memory Matrix make the four plays the profile
        // waits for, and the 3 to 1 split that the pie shows.
        post("score/saveScore", "{\"game\":\"Blink\",\"score\":\"3000\"}");
        post("score/saveScore", "{\"game\":\"Blink Pro\",\"score\":\"1500\"}");
        post("score/saveScore", "{\"game\":\"Blink\",\"score\":\"2000\"}");
        post("score/saveScore", "{\"game\":\"Memory Matrix\",\"score\":\"900\"}");
        // The attention value is read from the server and cut to an int, since the progress bar
        // holds whole numbers.
        int attention = (int) post("brainProfile/newOverview").getAsJsonArray("overview").get(0).getAsJsonObject().get("value").getAsDouble();
        FragmentActivity home = home();
        AppDriver.until(() -> ConstantData.TOTAL_GAME_COUNT == 4);
        AppDriver.click(home, R.id.brainprofile_lo);
        AppDriver.until(() -> ((ProgressBar) page(home, 0).findViewById(R.id.progressBar1)).getProgress() == attention);
        assertEquals(String.valueOf(attention), ((TextView) page(home, 0).findViewById(R.id.textview1)).getText().toString());

        AppDriver.click(home, R.id.history_tv);
        AppDriver.until(() -> ((TextView) page(home, 1).findViewById(R.id.textview)).getText().toString().equals("0%"));

        // The pie starts at the top and goes clockwise: attention (3 of 4 plays) covers the right, memory the upper left.
        AppDriver.click(home, R.id.statistics_tv);
        View pie = page(home, 2).findViewById(R.id.pieChart);
        // Tapping at 0 degrees repeats until the chart has data and the touch opens a slice
        // dialog; tap returns null until then.
        AppDriver.until(() -> page(home, 2).findViewById(R.id.no_data).getVisibility() != View.VISIBLE && tap(pie, 0) != null);
        Dialog slice = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.attention), ((TextView) slice.findViewById(R.id.category_name_tv)).getText().toString());
        // 3 of the 4 plays give 75%.
        assertEquals("75%", ((TextView) slice.findViewById(R.id.percent_tv)).getText().toString());
        assertEquals("3", ((TextView) slice.findViewById(R.id.game_count_tv)).getText().toString());
        slice.findViewById(R.id.close_iv).performClick();
        // At 225 degrees the touch lands up and to the left of the centre, because the screen's y
        // grows downward.
        slice = tap(pie, 225);
        assertEquals(home.getString(R.string.memory), ((TextView) slice.findViewById(R.id.category_name_tv)).getText().toString());
        assertEquals("25%", ((TextView) slice.findViewById(R.id.percent_tv)).getText().toString());
        assertEquals("1", ((TextView) slice.findViewById(R.id.game_count_tv)).getText().toString());
    }

    @Test
    public void comparisonShowsWhereTheUserStands() throws Exception {
        // The top visual perception SNQ (other tests' players share the stand-in server).
        post("score/saveScore", "{\"game\":\"Shapes\",\"score\":\"100000\"}");
        Activity home = home();
        AppDriver.click(home, R.id.comparison_lo);
        // The player with the top SNQ stands above 100% of the players; with no attention data, above none.
        AppDriver.until(() -> text(home, R.id.txtProgress6).equals("100%"));
        assertEquals("0%", text(home, R.id.txtProgress1));
    }

    @Test
    public void leaderboardRanksPlayersByCategoryAndOpensAPlayersProfile() throws Exception {
        post("score/saveScore", "{\"game\":\"Spot It\",\"score\":\"9999990\"}");
        post("score/saveScore", "{\"game\":\"Blink\",\"score\":\"1000\"}");
        Activity home = home();
        AppDriver.click(home, R.id.leaderboard_lo);
        RecyclerView list = home.findViewById(R.id.recycle);
        // 10000990 is 9999990 plus 1000, the sum of both saves, so the first list shows the
        // player's total across categories.
        AppDriver.until(() -> AppDriver.visibleTexts(home).contains("10000990"));
        assertTrue(AppDriver.visibleTexts(home).contains(name(email)));
        // The first row is expected to be this user, the top scorer, so its dialog shows this
        // test's e-mail.
        list.getChildAt(0).performClick();
        AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.user_email_tv) != null);
        assertEquals(email, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.user_email_tv)).getText().toString());

        // Processing speed, the slider's fourth place, counts only that category's best scores.
        for (int i = 0; i < 4; i++) {
            AppDriver.click(home, R.id.right_iv);
            // Each step loads its own list; letting it arrive keeps an earlier reply from landing last.
            AppDriver.untilServerReplied();
        }
        // Once the slider reaches processing speed only the Spot It score counts, so 9999990 shows
        // instead of the total.
        AppDriver.until(() -> AppDriver.visibleTexts(home).contains("9999990"));
    }

    @Test
    public void profileShowsStatsAndSendsNonSubscribersToThePlansForOtherPeriods() throws Exception {
        post("score/saveScore", "{\"game\":\"Money Game\",\"score\":\"700\"}");
        Activity home = home();
        AppDriver.click(home, R.id.profile_civ);
        Activity profile = AppDriver.next(home);
        assertEquals(ProfileActivity.class, profile.getClass());
        AppDriver.until(() -> text(profile, R.id.total_game_tv).equals("1"));
        assertEquals(email, text(profile, R.id.user_email_tv));
        ((Spinner) profile.findViewById(R.id.stats_spinner)).setSelection(2);
        // With real spinner selection turned on, the choice is reported after layout, so the test
        // idles before reading the started activity.
        AppDriver.idle(Duration.ofMillis(100));
        // Choice 2 of the stats spinner sends this non-subscriber to the plans screen.
        assertEquals(SubcriptionPlans.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalisationLoadsAndSavesTheTrainingPreferences() throws Exception {
        Activity home = home();
        AppDriver.click(home, R.id.profile_civ);
        Activity profile = AppDriver.next(home);
        AppDriver.click(profile, R.id.personalize_training_cv);
        Activity personalize = AppDriver.next(profile);
        assertEquals(PersonalizationFromProfileActivity.class, personalize.getClass());
        AppDriver.click(personalize, R.id.memory_switch);
        AppDriver.click(personalize, R.id.advanced_cl);
        AppDriver.click(personalize, R.id.save_lo);
        // Waits until the server's stored personalisation reports exercise 7, then checks that
        // memory was saved as chosen.
        AppDriver.until(() -> post("api/getSavePersonalization").getAsJsonObject("data").get("exercise").getAsInt() == 7);
        assertTrue(post("api/getSavePersonalization").toString().contains("{\"category\":\"Memory\",\"choose\":true}"));

        // Opened again, the screen shows what was saved.
        Activity again = AppDriver.start(new Intent(app(), PersonalizationFromProfileActivity.class));
        // On a fresh screen the memory switch turns on only once the saved choices have been
        // loaded.
        AppDriver.until(() -> ((android.widget.CompoundButton) again.findViewById(R.id.memory_switch)).isChecked());
    }

    @Test
    public void volunteerSignUpIsSent() throws Exception {
        Activity home = home();
        AppDriver.click(home, R.id.volunteer_cta_lo);
        Activity volunteer = AppDriver.next(home);
        assertEquals(VolunteerActivity.class, volunteer.getClass());
        ((EditText) volunteer.findViewById(R.id.phone_number_et)).setText("5550100");
        // A form without a language is refused.
        AppDriver.click(volunteer, R.id.submit_lo);
        // The toast and the activity still being open show that the missing language stopped the
        // send.
        assertEquals(volunteer.getString(R.string.please_select_your_primary_language), ShadowToast.getTextOfLatestToast());
        assertFalse(volunteer.isFinishing());
        submit(volunteer, volunteer.getString(R.string.english), "Mail");
        assertEquals(volunteer.getString(R.string.submitted_successfully), ShadowToast.getTextOfLatestToast());
        // Robolectric's device is in the US (locale en-US): calling code 1.
        JsonObject sent = AppDriver.server().volunteering(token).get(0);
        // The calling code goes in front of the national number with a plus sign.
        assertEquals("+15550100", sent.get("mobileNo").getAsString());
        assertEquals(volunteer.getString(R.string.english), sent.get("language").getAsString());
        assertEquals("Mail", sent.get("medium").getAsString());

        // Another volunteer form, with Germany picked in the country list.
        AppDriver.click(home, R.id.volunteer_cta_lo);
        Activity again = AppDriver.next(home);
        AppDriver.click(again, R.id.ccp);
        pick("Germany");
        ((EditText) again.findViewById(R.id.phone_number_et)).setText("5550100");
        submit(again, again.getString(R.string.german), "WhatsApp");
        // Germany's calling code 49 goes in front of the same number, giving +495550100.
        assertEquals("+495550100", AppDriver.server().volunteering(token).get(1).get("mobileNo").getAsString());
    }

    /** Picks the form's language and medium in their lists and sends it. */
    static void submit(Activity form, String language, String medium) {
        AppDriver.click(form, R.id.primary_language_et);
        pick(language);
        AppDriver.click(form, R.id.best_medium_contact_et);
        pick(medium);
        AppDriver.click(form, R.id.submit_lo);
        // Returns only once the form is finishing, so callers can read what the server received
        // straight after.
        AppDriver.until(form::isFinishing);
    }

    @Test
    public void aNewUserIsOfferedTheBaselineTestAndEntersAFriendsReferralCodeWhichTheFriendSees() throws Exception {
        // The account signed in by signIn plays the friend. Its token is kept here because the
        // preferences are cleared next.
        String friendToken = token;
        // A new user signs in on the login screen.
        prefs().edit().clear().commit();
        String newEmail = "new." + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        Activity login = AppDriver.start(new Intent(app(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.email_address_et)).setText(newEmail);
        AppDriver.click(login, R.id.submit_tv);
        Activity home = AppDriver.nextWhenStarted(login);
        assertEquals(HomeMainActivity.class, home.getClass());

        // Home sends a new account on to the baseline test alert.
        Activity alert = AppDriver.next(home);
        assertEquals(BaseLineTestAlertActivity.class, alert.getClass());
        AppDriver.click(alert, R.id.start_base_line_test_lo);
        assertEquals(BaseLineTestSpotItGameNew_1.class.getName(), shadowOf(alert).getNextStartedActivity().getComponent().getClassName());

        // The friend's own referral code, fetched with the friend's token.
        String friendCode = AppDriver.post("api/getMyReferralsList", "{}", friendToken).get("userReferralCode").getAsString();
        // The referral dialog appears on its own after sign-up; the wait recognises it by its code
        // field.
        AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.enter_referral_code_et) != null);
        Dialog referral = ShadowDialog.getLatestDialog();
        ((EditText) referral.findViewById(R.id.enter_referral_code_et)).setText(friendCode);
        referral.findViewById(R.id.submit_tv).performClick();
        AppDriver.until(() -> !referral.isShowing());

        // The friend sees the new user in their referrals, with their own code to share.
        prefs().edit().putString(app().getString(R.string.token), friendToken).commit();
        AppDriver.click(home, R.id.refer_frnd_cv);
        Activity referrals = AppDriver.next(home);
        assertEquals(MyReferralList.class, referrals.getClass());
        AppDriver.until(() -> text(referrals, R.id.referral_code_tv).equals(friendCode));
        // The new user appears under the name the server derives from the e-mail, which name()
        // reproduces.
        AppDriver.until(() -> AppDriver.visibleTexts(referrals).contains(name(newEmail)));
        AppDriver.click(referrals, R.id.share_rlo);
        // Sharing goes through a chooser, whose EXTRA_INTENT holds the send intent with the code
        // in its text.
        Intent share = shadowOf(referrals).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(friendCode));
    }

    @Test
    public void guestsAreSentToLoginFromLockedSectionsAndTheReferralCard() throws Exception {
        prefs().edit().clear().commit();
        Activity login = AppDriver.start(new Intent(app(), LoginActivity.class));
        AppDriver.click(login, R.id.guest_login);
        FragmentActivity home = (FragmentActivity) AppDriver.nextWhenStarted(login);
        AppDriver.click(home, R.id.leaderboard_lo);
        // A guest sees the lock over the leaderboard, and the upgrade button on it leads to login.
        assertTrue(home.findViewById(R.id.lock_ui_lo).isShown());
        AppDriver.click(home, R.id.upgrade_to_premium);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The brain profile asks for the baseline test first, which needs an account.
        AppDriver.click(home, R.id.brainprofile_lo);
        // For a guest, the overview tab offers the baseline test, and tapping it leads to login.
        page(home, 0).findViewById(R.id.take_baseline_test_lo).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AppDriver.click(home, R.id.home_lo);
        AppDriver.click(home, R.id.refer_frnd_cv);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void realSpinnersOff() {
        // Clears the property that signIn set, so tests run afterwards get Robolectric's default
        // spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    // ------------------------------------------------------------------ helpers

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static android.content.SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /** The home shell as the signed-in user opens it, once the home feed has arrived. */
    static FragmentActivity home() {
        FragmentActivity home = (FragmentActivity) AppDriver.start(new Intent(app(), HomeMainActivity.class));
        // The app stores stories_and_blog once the home feed has arrived, so this wait means the
        // feed is in place.
        AppDriver.until(() -> prefs().getString("stories_and_blog", null) != null);
        return home;
    }

    /** The brain profile's page fragment view at a tab position. */
    static View page(FragmentActivity home, int position) {
        // The brain profile sits in the all_game_fragment container, and its tabs are child
        // fragments matched by simple class name.
        Fragment profile = home.getSupportFragmentManager().findFragmentById(R.id.all_game_fragment);
        for (Fragment f : profile.getChildFragmentManager().getFragments()) {
            String name = f.getClass().getSimpleName();
            // Positions 0, 1 and 2 map to Overview, History and Statics. A tab that has not been
            // created yet falls through to the AssertionError.
            if (name.equals(new String[]{"Overview", "History", "Statics"}[position])) return f.getView();
        }
        throw new AssertionError("page " + position + " not shown");
    }

    /** Taps a pie chart between its hole and rim at an angle (degrees clockwise from the right); returns the dialog that opened, or null. */
    static Dialog tap(View pie, double degrees) {
        long t = SystemClock.uptimeMillis();
        float r = Math.min(pie.getWidth(), pie.getHeight()) * 0.3f;
        // r is 0.3 of the smaller side, which lies between the hole and the rim. On a 400 by 400
        // chart r is 120, so 0 degrees touches (320, 200) and 225 degrees touches about (115,
        // 115).
        float x = pie.getWidth() * 0.5f + r * (float) Math.cos(Math.toRadians(degrees)), y = pie.getHeight() * 0.5f + r * (float) Math.sin(Math.toRadians(degrees));
        // A down event and an up event at the same spot, 10 ms apart, make a tap.
        pie.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pie.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a showing dialog with the game count field counts as a slice dialog. Any other
        // latest dialog gives null, which the waits depend on.
        return d != null && d.isShowing() && d.findViewById(R.id.game_count_tv) != null ? d : null;
    }

    /** Taps the first row of the showing list dialog whose text starts with {@code row}. */
    static void pick(String row) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The list dialog may be either the AndroidX or the platform AlertDialog, so both are
        // handled.
        ListView list = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getListView() : ((android.app.AlertDialog) d).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // getView builds a row from the adapter, so its text can be read without depending on
            // what the list has laid out.
            View item = list.getAdapter().getView(i, null, list);
            // A plain row is itself the TextView, while a custom row keeps its label under
            // R.id.textView.
            TextView label = item instanceof TextView ? (TextView) item : item.findViewById(R.id.textView);
            if (label.getText().toString().startsWith(row)) {
                // performItemClick runs the dialog's item listener as a tap would. The idle then
                // lets the work it posts run before the caller continues.
                list.performItemClick(item, i, list.getItemIdAtPosition(i));
                AppDriver.idle(Duration.ofMillis(100));
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    static String norm(CharSequence name) {
        String n = name.toString().toLowerCase(Locale.ROOT).replace(" ", "");
        // "After Math" lowercases and loses its space to become aftermath, which is then mapped to
        // aftermatch. Any other name is only lowercased and has its spaces removed.
        return n.equals("aftermath") ? "aftermatch" : n;
    }

    /** The name the server gives a user who signed up with this e-mail ("ada.lee@…" is "Ada Lee"). */
    static String name(String email) {
        String user = email.substring(0, email.indexOf('@'));
        String[] parts = user.split("\\.", 2);
        return Character.toUpperCase(parts[0].charAt(0)) + parts[0].substring(1) + " " + Character.toUpperCase(parts[1].charAt(0)) + parts[1].substring(1);
    }

    /**
     * Both post forms send the signed-in user's token, and this one posts an empty JSON object.
     */
    JsonObject post(String path) {
        return post(path, "{}");
    }

    JsonObject post(String path, String json) {
        return AppDriver.post(path, json, token);
    }

    @Test
    public void aVolunteerFormTheServerNeverGetsSaysSoAndStaysOpen() throws Exception {
        Activity home = home();
        AppDriver.click(home, R.id.volunteer_cta_lo);
        Activity volunteer = AppDriver.next(home);
        ((EditText) volunteer.findViewById(R.id.phone_number_et)).setText("5550100");
        AppDriver.click(volunteer, R.id.primary_language_et);
        pick(volunteer.getString(R.string.english));
        AppDriver.click(volunteer, R.id.best_medium_contact_et);
        pick("Mail");
        // The server is out of reach when the form is sent.
        System.setProperty(ApiClient.SERVER_PROPERTY, "http://127.0.0.1:1/");
        AppDriver.click(volunteer, R.id.submit_lo);
        // The progress bar disappearing marks the end of the failed request, so the toast is read
        // only after that.
        AppDriver.until(() -> !volunteer.findViewById(R.id.progress_bar).isShown());
        assertEquals("Something went wrong. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(volunteer.isFinishing());
    }

    @Test
    public void aReferralShowsTheTimeTheFriendUsedTheCode() throws Exception {
        String code = post("api/getMyReferralsList").get("userReferralCode").getAsString();
        String friendToken = AppDriver.post("user/testingLogin", "{\"email\":\"friend." + UUID.randomUUID().toString().substring(0, 8) + "@example.com\"}", null).get("token").getAsString();
        // before and after bracket the save, so the minute shown has to match one of the two
        // formatted times even if a minute boundary falls between them.
        long before = System.currentTimeMillis();
        AppDriver.post("api/getSaveReferral?referralCode=" + code, "{}", friendToken);
        long after = System.currentTimeMillis();

        Activity home = home();
        AppDriver.click(home, R.id.refer_frnd_cv);
        Activity referrals = AppDriver.next(home);
        RecyclerView list = referrals.findViewById(R.id.my_referrals_rv);
        AppDriver.until(() -> list.getChildCount() == 1);
        String shown = ((TextView) list.getChildAt(0).findViewById(R.id.date_time_tv)).getText().toString();
        // Formats in the default locale and time zone, the same ones the list's text is compared
        // against.
        java.text.SimpleDateFormat clock = new java.text.SimpleDateFormat("dd MMM yyyy, hh:mm a");
        assertTrue(shown, shown.equalsIgnoreCase(clock.format(new java.util.Date(before))) || shown.equalsIgnoreCase(clock.format(new java.util.Date(after))));
    }

    /** A session the server no longer knows: saving the personalisation says it was not saved. */
    @Test
    public void personalisationTheServerRefusesSaysSo() {
        Activity personalize = AppDriver.start(new Intent(app(), PersonalizationFromProfileActivity.class));
        AppDriver.untilServerReplied();
        // The token is replaced only after the screen has loaded, so only the save is sent with a
        // session the server does not know.
        PreferenceManager.getDefaultSharedPreferences(personalize).edit().putString(personalize.getString(R.string.token), "expired").commit();
        AppDriver.click(personalize, R.id.save_lo);
        AppDriver.untilServerReplied();
        assertEquals("Something went wrong. Please try again later.", ShadowToast.getTextOfLatestToast());
    }
}
