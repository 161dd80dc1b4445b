/*
 * Each game test passes rules() the game's activity, its expected category and the screen that
 * must follow; rules() plays two rounds, one ended by a wrong answer after two right ones and one
 * ended by the clock after one right one. After each round assertRecorded() checks the newest
 * entry of ConstantData.requestBaseLineTest and the activity the round started. The last test
 * brings a wrong answer and the clock's end at nearly the same moment and checks that only one
 * result and one next screen follow.
 */
package com.evmerel.superneuron.baseline;

import static com.evmerel.superneuron.AppDriver.text;
import static com.evmerel.superneuron.baseline.BaselineRound.answer;
import static com.evmerel.superneuron.baseline.BaselineRound.open;
import static com.evmerel.superneuron.baseline.BaselineRound.start;
import static com.evmerel.superneuron.games.GameRound.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.BaseLineTest.activity.BaseLineTestAfterMatchGameNew_6;
import com.evmerel.superneuron.UI.BaseLineTest.activity.BaseLineTestDualFocusGameNew_3;
import com.evmerel.superneuron.UI.BaseLineTest.activity.BaseLineTestMatchItGameNew_4;
import com.evmerel.superneuron.UI.BaseLineTest.activity.BaseLineTestMemoryMatrixgameNew_5;
import com.evmerel.superneuron.UI.BaseLineTest.activity.BaseLineTestShapesGameNew_2;
import com.evmerel.superneuron.UI.BaseLineTest.activity.BaseLineTestSpotItGameNew_1;
import com.evmerel.superneuron.UI.BaseLineTest.activity.PrepareYourBaseLineTestReportActivity;
import com.evmerel.superneuron.UI.BaseLineTest.model.request.RequestBaseLineTestItem;
import com.evmerel.superneuron.Utilities.ConstantData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * The rule every baseline game rests on: a 15-s round, ended by the first wrong answer or by the clock, whose right and
 * wrong counts are recorded under the game's category before the next screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class BaselineGamesTest {

    @Before
    public void setUp() {
        BaselineRound.begin("rita.moss@example.com");
    }

    private static void rules(Class<? extends Activity> game, String category, Class<? extends Activity> next) throws Exception {
        Activity round = open(game);
        start(round);
        AppDriver.until(() -> text(round, R.id.time_tv).startsWith("00:"));   // the clock's first tick
        // The first text the clock shows is the full 15 s.
        assertEquals("00:15", text(round, R.id.time_tv));
        answer(round, true);
        answer(round, true);
        answer(round, false);
        // Two right answers then one wrong one give the category plus " 2/1", e.g. "Memory 2/1"
        // for the memory matrix.
        assertRecorded(round, category + " 2/1", next);

        Activity timed = open(game);
        start(timed);
        answer(timed, true);
        // getField() only finds public fields, so the game must keep StartTime public for this to
        // work.
        timed.getClass().getField("StartTime").setInt(timed, 1);   // the clock's last second
        // The round has ended once it has started the next screen.
        AppDriver.until(() -> shadowOf(timed).peekNextStartedActivity() != null);
        // One right answer and no wrong one before the clock ran out give " 1/0".
        assertRecorded(timed, category + " 1/0", next);
    }

    /** The last recorded result (category right/wrong), and the screen the round opened. */
    private static void assertRecorded(Activity round, String result, Class<? extends Activity> next) {
        // Each finished round appends one item, so the last one belongs to the round just played.
        RequestBaseLineTestItem item = ConstantData.requestBaseLineTest.get(ConstantData.requestBaseLineTest.size() - 1);
        assertEquals(result, item.getCategory() + " " + item.getCorrect() + "/" + item.getInCorrect());
        // getNextStartedActivity() takes the intent off the queue, so a second call sees only a
        // later start.
        assertEquals(next.getName(), shadowOf(round).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void spotIt() throws Exception {
        rules(BaseLineTestSpotItGameNew_1.class, "Processing Speed", BaseLineTestShapesGameNew_2.class);
    }

    @Test
    public void shapes() throws Exception {
        rules(BaseLineTestShapesGameNew_2.class, "Visual Perception", BaseLineTestDualFocusGameNew_3.class);
    }

    @Test
    public void dualFocus() throws Exception {
        rules(BaseLineTestDualFocusGameNew_3.class, "Attention", BaseLineTestMatchItGameNew_4.class);
    }

    @Test
    public void matchIt() throws Exception {
        rules(BaseLineTestMatchItGameNew_4.class, "Flexible", BaseLineTestMemoryMatrixgameNew_5.class);
    }

    @Test
    public void memoryMatrix() throws Exception {
        rules(BaseLineTestMemoryMatrixgameNew_5.class, "Memory", BaseLineTestAfterMatchGameNew_6.class);
    }

    @Test
    public void afterMatch() throws Exception {
        rules(BaseLineTestAfterMatchGameNew_6.class, "Problem Solving", PrepareYourBaseLineTestReportActivity.class);
    }

    @Test
    public void clockRunningOutDuringTheWrongAnswerCrossEndsTheRoundOnce() throws Exception {
        Activity round = open(BaseLineTestMatchItGameNew_4.class);
        start(round);
        round.getClass().getField("StartTime").setInt(round, 1);   // the clock's last second
        List<String> meaning = field(round, "meaning"), color = field(round, "color");
        // Whether the current meaning entry equals the current colour entry decides which button
        // is the wrong answer: on a match wrongimageview is wrong, otherwise rightimageview.
        boolean match = meaning.get(field(round, "indexMeaning")).equals(color.get(field(round, "indexColor")));
        round.findViewById(match ? R.id.wrongimageview : R.id.rightimageview).performClick();   // its cross runs 300 ms
        // Sleeps in real time; the idle() after it then runs what came due.
        Thread.sleep(1100);   // the clock's last tick comes while the cross still runs
        AppDriver.idle(Duration.ofMillis(2500));
        // Both the wrong answer and the clock's end reached the round's end, yet only one result
        // was recorded.
        assertEquals(1, ConstantData.requestBaseLineTest.size());
        assertEquals(BaseLineTestMemoryMatrixgameNew_5.class.getName(), shadowOf(round).getNextStartedActivity().getComponent().getClassName());
        // A second start would still be queued here; null shows the next screen was started once.
        assertNull(shadowOf(round).getNextStartedActivity());
    }
}
