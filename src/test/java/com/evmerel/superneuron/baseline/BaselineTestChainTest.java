/*
 * Runs the baseline test end to end under Robolectric against a test server, and also its failure
 * path. The first test starts on the home screen, opens the offer, and plays six games with
 * BaselineRound. Game n gets n right answers and then a wrong one, and each game hands on to the
 * next screen. It then reads the report's six scores, checks the saved submit flag, follows the
 * reminder offer, and reopens home. The second test queues one result, points the client at an
 * unreachable server, and expects the report to fail and close.
 */
package com.evmerel.superneuron.baseline;

import static com.evmerel.superneuron.baseline.BaselineRound.answer;
import static com.evmerel.superneuron.AppDriver.text;
import static com.evmerel.superneuron.baseline.BaselineRound.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.BaseLineTest.activity.PrepareYourBaseLineTestReportActivity;
import com.evmerel.superneuron.UI.BaseLineTest.model.request.RequestBaseLineTestItem;
import com.evmerel.superneuron.UI.HomeMainActivity;
import com.evmerel.superneuron.UI.NewOnBoardingFlow.activity.BaseLineTestAlertActivity;
import com.evmerel.superneuron.UI.NewOnBoardingFlow.activity.SetReminderFromOnBoardingActivity;
import com.evmerel.superneuron.Utilities.ConstantData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The baseline test as a new user takes it: home card, offer, six games, the server's report, the reminder offer. */
@RunWith(RobolectricTestRunner.class)
public class BaselineTestChainTest {

    @Test
    public void fromTheHomeCardThroughSixGamesToTheReportAndTheReminderOffer() throws Exception {
        BaselineRound.begin("noah.finch@example.com");
        Intent toHome = new Intent(RuntimeEnvironment.getApplication(), HomeMainActivity.class);
        Activity home = AppDriver.start(toHome);
        AppDriver.until(() -> home.findViewById(R.id.base_line_test_lo).isShown());
        while (shadowOf(home).getNextStartedActivity() != null) ;   // what home opened by itself
        AppDriver.click(home, R.id.base_line_test_lo);
        Activity offer = AppDriver.next(home);
        assertEquals(BaseLineTestAlertActivity.class, offer.getClass());
        AppDriver.click(offer, R.id.start_base_line_test_lo);

        Activity screen = AppDriver.next(offer);
        // Across the six games this gives 1+2+…+6 = 21 right answers and 6 wrong ones.
        for (int game = 1; game <= 6; game++) {   // game n: n right answers, then a wrong one ends it
            start(screen);
            for (int i = 0; i < game; i++) answer(screen, true);
            answer(screen, false);
            screen = AppDriver.next(screen);
        }
        // After the sixth game's wrong answer, the next screen is expected to be the report rather
        // than another game.
        Activity report = screen;
        assertEquals(PrepareYourBaseLineTestReportActivity.class, report.getClass());
        AppDriver.until(() -> report.findViewById(R.id.see_result_lo).isShown());
        AppDriver.click(report, R.id.see_result_lo);
        // The server's scores, right / all: attention 3/4, memory 5/6, flexibility 4/5, speed 1/2, problems 6/7, visual 2/3.
        assertEquals(Arrays.asList("75", "83", "80", "50", "85", "66"), Arrays.asList(text(report, R.id.textview1),
                text(report, R.id.textview2), text(report, R.id.textview3), text(report, R.id.textview4),
                text(report, R.id.textview5), text(report, R.id.textview6)));
        // The flag only reads true when the report's save stored it in the default preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(report).getBoolean(ConstantData.IS_BASE_LINE_TEST_SUBMIT, false));

        AppDriver.click(report, R.id.finish_setting_up_account_lo);
        Activity reminderOffer = AppDriver.next(report);
        AppDriver.click(reminderOffer, R.id.set_reminder_lo);
        assertEquals(SetReminderFromOnBoardingActivity.class, AppDriver.next(reminderOffer).getClass());

        // The same intent is started again; once the baseline is submitted, home is expected to
        // show the streak card and hide the baseline card.
        Activity homeAgain = AppDriver.start(toHome);
        AppDriver.until(() -> homeAgain.findViewById(R.id.daily_streak_lo).isShown());
        assertFalse(homeAgain.findViewById(R.id.base_line_test_lo).isShown());
    }

    /** With the server out of reach the report says the save failed and closes instead of showing results. */
    @Test
    public void aFailedSaveClosesTheReportAndSaysSo() {
        BaselineRound.begin("ivy.lane@example.com");
        // One Attention result with 3 right and 1 wrong is put straight into the shared list, as
        // if a game had just ended.
        RequestBaseLineTestItem item = new RequestBaseLineTestItem();
        item.setCategory("Attention");
        item.setCorrect(3);
        item.setInCorrect(1);
        ConstantData.requestBaseLineTest.add(item);
        // Port 1 on the loopback address is set as the server, so the report's save request is
        // expected to fail to connect.
        System.setProperty(ApiClient.SERVER_PROPERTY, "http://127.0.0.1:1/");
        Activity report = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), PrepareYourBaseLineTestReportActivity.class));
        AppDriver.untilServerReplied();
        assertTrue(report.isFinishing());
        assertEquals("Something went wrong. Please try again later.", ShadowToast.getTextOfLatestToast());
        // A failed save must leave the submit flag unset, so the baseline card would still be
        // offered.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(report).getBoolean(ConstantData.IS_BASE_LINE_TEST_SUBMIT, false));
    }
}
