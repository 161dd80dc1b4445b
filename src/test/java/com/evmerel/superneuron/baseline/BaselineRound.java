/*
 * Drives the five baseline game screens from Robolectric tests the way a player would. Call order
 * is begin, open, start, then answer for each question. Begin resets the shared static list that
 * collects per-game results, start dismisses the instruction dialog, and answer reads the game's
 * private fields by reflection to find the correct view, or a wrong one, and clicks it. Every step
 * advances the main looper by a fixed time so the game's timers and animations can move on.
 */
package com.evmerel.superneuron.baseline;

import static com.evmerel.superneuron.games.GameRound.field;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.BaseLineTest.activity.BaseLineTestDualFocusGameNew_3;
import com.evmerel.superneuron.UI.BaseLineTest.activity.BaseLineTestMatchItGameNew_4;
import com.evmerel.superneuron.UI.BaseLineTest.activity.BaseLineTestMemoryMatrixgameNew_5;
import com.evmerel.superneuron.UI.BaseLineTest.activity.BaseLineTestShapesGameNew_2;
import com.evmerel.superneuron.UI.BaseLineTest.activity.BaseLineTestSpotItGameNew_1;
import com.evmerel.superneuron.Utilities.ConstantData;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Plays the baseline games as a user would: the instruction sheet's Start, then right or wrong answers. */
final class BaselineRound {
    private BaselineRound() {
    }

    /** A signed-in user on the stand-in server, with no results and no game state left by another test. */
    static void begin(String email) {
        AppDriver.signIn(email);
        // Replaced with an empty list so results collected by an earlier test in the same process
        // are not counted in this one.
        ConstantData.requestBaseLineTest = new ArrayList<>();
        AppDriver.clearGameState();
    }

    static Activity open(Class<? extends Activity> game) {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), game));
    }

    /** Waits for the instruction sheet and presses its Start; the round then runs. */
    static void start(Activity game) {
        // The instruction sheet is a dialog that appears after a delay, so the looper must run
        // first; getLatestDialog then returns it.
        AppDriver.idle(Duration.ofMillis(2500));
        ShadowDialog.getLatestDialog().findViewById(R.id.start_lo).performClick();
        AppDriver.idle(Duration.ofMillis(1500));
    }

    /** Answers the question on the screen right or wrong, reading the answer the game holds. */
    static void answer(Activity game, boolean right) {
        if (game instanceof BaseLineTestSpotItGameNew_1) {
            int shown = field(game, "imageval");
            // imageval is an index from 0 to 2 into the three picture layouts; a wrong answer
            // takes the next one, e.g. shown 2 gives (2+1)%3 = 0, layoutimage1.
            tap(game.findViewById(new int[]{R.id.layoutimage1, R.id.layoutimage2, R.id.layoutimage3}[right ? shown : (shown + 1) % 3]));
        } else if (game instanceof BaseLineTestShapesGameNew_2) {
            // The clickable targets are the parents of the two image views; the wrong branch
            // compares views by identity and taps the first of the three layouts that is neither
            // parent.
            View first = (View) ((View) field(game, "fristimage")).getParent(), second = (View) ((View) field(game, "secondimage")).getParent();
            if (right) {
                tap(first);
                tap(second);
            } else {
                for (int id : new int[]{R.id.gamelayout1, R.id.gamelayout2, R.id.gamelayout3}) {
                    if (game.findViewById(id) != first && game.findViewById(id) != second) {
                        tap(game.findViewById(id));
                        break;
                    }
                }
            }
        } else if (game instanceof BaseLineTestDualFocusGameNew_3) {
            int digit = field(game, "digit");
            // The layout id is looked up by name, e.g. digit 7 gives digitlayout7 when right and
            // digitlayout8 when wrong, and digit 9 wrong wraps to digitlayout0.
            tap(game.findViewById(game.getResources().getIdentifier("digitlayout" + (right ? digit : (digit + 1) % 10), "id", game.getPackageName())));
            if (right) tap((View) ((View) field(game, "image")).getParent());
        } else if (game instanceof BaseLineTestMatchItGameNew_4) {
            List<String> meaning = field(game, "meaning"), color = field(game, "color");
            // The tick is tapped when "word names the ink" agrees with the wanted answer, e.g. a
            // match answered wrongly taps the cross.
            boolean match = meaning.get(field(game, "indexMeaning")).equals(color.get(field(game, "indexColor")));
            tap(game.findViewById(match == right ? R.id.rightimageview : R.id.wrongimageview));
        } else if (game instanceof BaseLineTestMemoryMatrixgameNew_5) {
            // Copied so that later changes to the game's list do not alter the set of lit tiles
            // used below.
            List<TextView> lit = new ArrayList<>(field(game, "textview"));   // the tiles that lit up
            if (right) {
                for (TextView tile : lit) tap(tile);
            } else {
                ViewGroup board = game.findViewById(R.id.gamelayout);
                for (int i = 0; ; i++) {   // a tile of the first three columns that stayed dark
                    // Index i maps to row i/3 and column i%3, so i = 4 is row 1, column 1; each
                    // cell's first child is the tile. The loop stops at the first tile not in the
                    // lit list.
                    View tile = ((ViewGroup) ((ViewGroup) board.getChildAt(i / 3)).getChildAt(i % 3)).getChildAt(0);
                    if (!lit.contains(tile)) {
                        tap(tile);
                        break;
                    }
                }
            }
        } else {
            // Any other game falls through here; a tap field of 0 means the statement holds, so a
            // right answer then taps the tick.
            tap(game.findViewById(((int) field(game, "tap") == 0) == right ? R.id.rightimageview : R.id.wrongimageview));
        }
        // Gives the game time to score the answer and show the next question before the next call.
        AppDriver.idle(Duration.ofMillis(2500));
    }

    static void tap(View view) {
        view.performClick();
        AppDriver.idle(Duration.ofMillis(50));
    }
}
