/*
 * Plays a scripted opponent in a DualFocus live challenge. A caller picks one of the eighteen
 * table methods and passes it the elapsed second; a listed second becomes a right or a wrong
 * answer. A hit updates the shared counters on this instance and recomputes the integer accuracy.
 * It then updates the passed game screen's opponent score text (right answers only) and its answer
 * indicator, and calls sendScore. sendScore wraps the running totals and the screen's room, round
 * and socket ids in JSON and publishes them through the STOMP client held statically by
 * LiveChallengeOpponentFindingActivity. The payload is built after the counters change, so it
 * already includes the current answer.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.DualFocusGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.Utilities.LoggerUtil;

/**
 * Drives the bot opponent in a DualFocus live challenge. Each getUpdateScore* method is one fixed
 * answer table: it takes the elapsed second and decides whether the bot answers right,
 * answers wrong, or does nothing. All counters live on the instance and are never reset here, so
 * one instance should cover exactly one round.
 */
public class DualFocusBotGamePlay {



    /**
     * totalScore only grows, by 100 times the current multiplier per right answer. multiplier
     * starts at 1 and only ever goes up: a wrong answer resets the streak but leaves the
     * multiplier as it is.
     */
    public int totalScore = 0, multiplier = 1;
    public int totalRight = 0, totalWrong = 0;
    /**
     * Counts right answers since the last wrong answer or the last multiplier step. It goes back
     * to 0 in both cases, so within one round it stays between 0 and correctInRowForMultiplier
     * minus one between calls.
     */
    public int rightForMultiplier = 0;
    /**
     * Compared with == right after the streak is incremented, so the streak runs 1, 2, 3, 4 and
     * then back to 0. A value of 0 or below would never match, and the multiplier would then stay
     * at 1.
     */
    public int correctInRowForMultiplier = 4;
    /**
     * Whole percent from 0 to 100, truncated toward zero and recomputed after every answer. Two
     * right out of three gives 200 / 3 = 66, not 67.
     */
    public int accuracy = 0;
    /**
     * gameName and gameCategory are only read by sendScore, which sends them in the nested score
     * object as "game" and "category".
     */
    public String gameName = "DualFocus";
    public String gameCategory = "Attention";


    /**
     * Easy table 1 has eight right seconds and five wrong ones; any other second leaves all
     * state untouched and sends nothing. Calling it twice with the same second counts that
     * answer twice.
     */
    public void getUpdateScoreEasy1(int elapsedSecond, DualFocusGameLiveChallengeOpponentNew dfglcon) {
        // sendScore catches its own exceptions, so this catch mainly sees failures from the screen
        // calls. A null dfglcon, for example, fails at setText on a right second or at
        // opponentAnswerType on a wrong one, after the counters have already changed.
        try {
            // --- Right answer indices ---
            switch (elapsedSecond) {
                // Fed seconds 0 to 44 once each on a fresh instance, seconds 3, 12, 19, 23 and 26
                // each add 100, because wrong seconds 6, 9 and 15 keep breaking the streak. 19,
                // 23, 26 and 29 are four rights in a row, so 29 raises the multiplier to 2 and
                // adds 200. Then 36 and 39 add 200 each, ending at totalScore 1100, multiplier 2
                // and accuracy 800 / 13 = 61.
                case 3:
                case 12:
                case 19:
                case 23:
                case 26:
                case 29:
                case 36:
                case 39:
                    // totalRight feeds only the accuracy figure, while rightForMultiplier is the
                    // streak that decides when the multiplier steps up.
                    totalRight++;
                    rightForMultiplier++;

                    // Multiplier logic
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        // The multiplier is raised before the points are added, so the answer that
                        // completes the streak already earns the new rate. From a fresh start,
                        // four rights in a row give 100 + 100 + 100 + 200 = 500.
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    // The points depend on the multiplier at the time of the answer, not on how
                    // many answers came before. After one step to 2, every later right answer is
                    // worth 200 until another step.
                    totalScore += 100 * multiplier;
                    // Must run before sendScore, which reads the accuracy field straight into the
                    // payload; otherwise the server would get the figure from the previous answer.
                    calculateAccuracy();

                    // Set data
                    dfglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    // The score text is set first, so the screen's total is up to date by the time
                    // it receives the answer flag.
                    dfglcon.opponentAnswerType(true);
                    // --- Send to Server ---
                    sendScore(true, dfglcon);

                    break;

                // --- Wrong answer indices ---
                case 6:
                case 9:
                case 15:
                case 33:
                case 42:
                    // A wrong answer changes neither totalScore nor multiplier. With a streak of
                    // 3, one wrong answer here means four more rights are needed before the next
                    // step.
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();

                    // No score text update on this path, because totalScore has not changed.
                    dfglcon.opponentAnswerType(false);
                    // --- Send to Server ---
                    sendScore(false, dfglcon);

                    break;

                // Seconds that are in neither list are the ones where the bot does not answer.
                default:
                    // This also covers 0, negative values and anything past 42, the last second
                    // this table lists.
                    break;
            }
        } catch (Exception e) {
            // An exception part-way through leaves the counters already changed, and the later
            // steps, including the send, are skipped for that second.
            e.printStackTrace();
        }
    }

    /**
     * Easy table 2 has eight right seconds and six wrong ones. Second 29 is right here as it
     * is in Easy table 1, while 12 is wrong here but right there.
     */
    public void getUpdateScoreEasy2(int elapsedSecond, DualFocusGameLiveChallengeOpponentNew dfglcon) {
        // Fed seconds 0 to 44 once each on a fresh instance, 5, 14, 17 and 20 add 100 each. 24
        // completes the streak 14, 17, 20, 24, so it moves the multiplier to 2 and adds 200. Then
        // 29, 41 and 44 add 200 each, ending at 1200 with accuracy 800 / 14 = 57.
        try {
            switch (elapsedSecond) {
                // --- RIGHT answers ---
                case 5:
                case 14:
                case 17:
                case 20:
                case 24:
                case 29:
                case 41:
                case 44:
                    totalRight++;
                    rightForMultiplier++;

                    // The streak is checked after every increment, so at most one multiplier step
                    // can happen per call.
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    dfglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    dfglcon.opponentAnswerType(true);
                    // --- Send to Server ---
                    sendScore(true, dfglcon);

                    break;

                // --- WRONG answers ---
                case 2:
                case 8:
                case 12:
                case 26:
                case 33:
                case 37:
                    // The wrong second 2 comes before any right answer, so accuracy is 0 after
                    // that first call (0 right out of 1).
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();

                    dfglcon.opponentAnswerType(false);
                    // --- Send to Server ---
                    sendScore(false, dfglcon);

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Easy table 3 has nine right seconds and five wrong ones.
     */
    public void getUpdateScoreEasy3(int elapsedSecond, DualFocusGameLiveChallengeOpponentNew dfglcon) {
        // Fed seconds 0 to 44 once each on a fresh instance, the streak 24, 26, 30, 32 raises the
        // multiplier to 2 at 32. The earlier rights 3, 10, 14, 24, 26 and 30 each add 100, and 32,
        // 39 and 44 add 200 each, ending at 1200 with accuracy 900 / 14 = 64.
        try {
            switch (elapsedSecond) {
                // --- RIGHT answers ---
                case 3:
                case 10:
                case 14:
                case 24:
                case 26:
                case 30:
                case 32:
                case 39:
                case 44:
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    dfglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfglcon.opponentAnswerType(true);
                    // --- Send to Server ---
                    sendScore(true, dfglcon);

                    break;

                // --- WRONG answers ---
                case 7:
                case 17:
                case 21:
                case 35:
                case 41:
                    // Wrong seconds 17 and 21 fall between rights 14 and 24, so the streak from 10
                    // and 14 is lost and counting restarts at 24.
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();

                    dfglcon.opponentAnswerType(false);
                    // --- Send to Server ---
                    sendScore(false, dfglcon);

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Medium table 1 has eight right seconds and five wrong ones.
     */
    public void getUpdateScoreMedium1(int elapsedSecond, DualFocusGameLiveChallengeOpponentNew dfglcon) {
        // Fed seconds 0 to 44 once each on a fresh instance, rights 15, 19, 23 and 26 form the
        // first unbroken run of four. 26 moves the multiplier to 2, and 33 and 39 add 200 each,
        // ending at 1100 with accuracy 800 / 13 = 61.
        try {
            switch (elapsedSecond) {
                // --- RIGHT answers ---
                case 3:
                case 9:
                case 15:
                case 19:
                case 23:
                case 26:
                case 33:
                case 39:
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    dfglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfglcon.opponentAnswerType(true);
                    // --- Send to Server ---
                    sendScore(true, dfglcon);

                    break;

                // --- WRONG answers ---
                case 6:
                case 12:
                case 29:
                case 36:
                case 42:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();

                    dfglcon.opponentAnswerType(false);
                    // --- Send to Server ---
                    sendScore(false, dfglcon);

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Medium table 2 has seven right seconds and seven wrong ones, the only table where the two
     * counts are equal. If every listed second is reached, accuracy ends at 700 / 14 = 50.
     */
    public void getUpdateScoreMedium2(int elapsedSecond, DualFocusGameLiveChallengeOpponentNew dfglcon) {
        // Fed seconds 0 to 44 once each on a fresh instance, the run 21, 24, 27, 29 steps the
        // multiplier to 2 at 29. Only one more right second, 37, follows, so the total ends at
        // 900.
        try {
            switch (elapsedSecond) {
                // --- RIGHT answers ---
                case 6:
                case 13:
                case 21:
                case 24:
                case 27:
                case 29:
                case 37:
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    dfglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfglcon.opponentAnswerType(true);
                    // --- Send to Server ---
                    sendScore(true, dfglcon);

                    break;

                // --- WRONG answers ---
                case 2:
                case 9:
                case 15:
                case 18:
                case 33:
                case 40:
                case 43:
                    totalWrong++;
                    // Two wrong seconds in a row, such as 15 and 18 or 40 and 43, just reset an
                    // already empty streak again. They still lower accuracy.
                    rightForMultiplier = 0;
                    calculateAccuracy();

                    dfglcon.opponentAnswerType(false);
                    // --- Send to Server ---
                    sendScore(false, dfglcon);

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Medium table 3 has nine right seconds and five wrong ones.
     */
    public void getUpdateScoreMedium3(int elapsedSecond, DualFocusGameLiveChallengeOpponentNew dfglcon) {
        // Fed seconds 0 to 44 once each on a fresh instance, rights 4 and 7 are cut off by the
        // wrong second 10. The run 12, 16, 19, 22 then steps the multiplier to 2 at 22. The total
        // ends at 1300 with accuracy 900 / 14 = 64.
        try {
            switch (elapsedSecond) {
                // --- RIGHT answers ---
                case 4:
                case 7:
                case 12:
                case 16:
                case 19:
                case 22:
                case 30:
                case 34:
                case 40:
                    totalRight++;
                    rightForMultiplier++;

                    // In this table the only run of four is 12, 16, 19, 22, because wrong seconds
                    // 24 and 28, 37 and 43 split the later rights into shorter runs.
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    dfglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfglcon.opponentAnswerType(true);
                    // --- Send to Server ---
                    sendScore(true, dfglcon);

                    break;

                // --- WRONG answers ---
                case 10:
                case 24:
                case 28:
                case 37:
                case 43:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();

                    dfglcon.opponentAnswerType(false);
                    // --- Send to Server ---
                    sendScore(false, dfglcon);

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Good table 1 has eight right seconds and five wrong ones.
     */
    public void getUpdateScoreGood1(int elapsedSecond, DualFocusGameLiveChallengeOpponentNew dfglcon) {
        // Fed seconds 0 to 44 once each on a fresh instance, the run 16, 19, 23, 26 steps the
        // multiplier to 2 at 26. Then 36 and 40 add 200 each, ending at 1100 with accuracy 800 /
        // 13 = 61.
        try {
            switch (elapsedSecond) {
                // --- RIGHT answers ---
                case 3:
                case 9:
                case 16:
                case 19:
                case 23:
                case 26:
                case 36:
                case 40:
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    dfglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfglcon.opponentAnswerType(true);
                    // --- Send to Server ---
                    sendScore(true, dfglcon);

                    break;

                // --- WRONG answers ---
                case 6:
                case 13:
                case 30:
                case 33:
                case 43:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();

                    dfglcon.opponentAnswerType(false);
                    // --- Send to Server ---
                    sendScore(false, dfglcon);

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Good table 2 has eight right seconds and six wrong ones.
     */
    public void getUpdateScoreGood2(int elapsedSecond, DualFocusGameLiveChallengeOpponentNew dfglcon) {
        // Fed seconds 0 to 44 once each on a fresh instance, rights 7 and 17 stand alone between
        // wrong answers. The run 26, 29, 32, 36 steps the multiplier to 2 at 36, and 41 and 43 add
        // 200 each, ending at 1100 with accuracy 57.
        try {
            switch (elapsedSecond) {

                // --- RIGHT answers ---
                case 7:
                case 17:
                case 26:
                case 29:
                case 32:
                case 36:
                case 41:
                case 43:
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    dfglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    dfglcon.opponentAnswerType(true);
                    // --- Send to Server ---
                    sendScore(true, dfglcon);

                    break;

                // --- WRONG answers ---
                case 4:
                case 11:
                case 13:
                case 20:
                case 22:
                case 39:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();

                    dfglcon.opponentAnswerType(false);
                    // --- Send to Server ---
                    sendScore(false, dfglcon);

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Good table 3 has nine right seconds and five wrong ones.
     */
    public void getUpdateScoreGood3(int elapsedSecond, DualFocusGameLiveChallengeOpponentNew dfglcon) {
        // Fed seconds 0 to 44 once each on a fresh instance, the run 14, 17, 21, 24 steps the
        // multiplier to 2 at 24. Rights 31, 37 and 40 then add 200 each, ending at 1300 with
        // accuracy 900 / 14 = 64.
        try {
            switch (elapsedSecond) {

                // --- RIGHT answers ---
                case 2:
                case 9:
                case 14:
                case 17:
                case 21:
                case 24:
                case 31:
                case 37:
                case 40:
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    dfglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfglcon.opponentAnswerType(true);
                    // --- Send to Server ---
                    sendScore(true, dfglcon);

                    break;

                // --- WRONG answers ---
                case 6:
                case 11:
                case 27:
                case 35:
                case 43:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();

                    dfglcon.opponentAnswerType(false);
                    // --- Send to Server ---
                    sendScore(false, dfglcon);

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Very good table 1 has eight right seconds and five wrong ones.
     */
    public void getUpdateScoreVeryGood1(int elapsedSecond, DualFocusGameLiveChallengeOpponentNew dfglcon) {
        // Fed seconds 0 to 44 once each on a fresh instance, the run 13, 16, 19, 23 steps the
        // multiplier to 2 at 23. Rights 33, 36 and 40 add 200 each, ending at 1200 with accuracy
        // 61.
        try {
            switch (elapsedSecond) {

                // --- RIGHT answers ---
                case 3:
                case 13:
                case 16:
                case 19:
                case 23:
                case 33:
                case 36:
                case 40:
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    dfglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    dfglcon.opponentAnswerType(true);
                    // --- Send to Server ---
                    sendScore(true, dfglcon);

                    break;

                // --- WRONG answers ---
                case 6:
                case 9:
                case 26:
                case 30:
                case 43:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();

                    dfglcon.opponentAnswerType(false);
                    // --- Send to Server ---
                    sendScore(false, dfglcon);

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Very good table 2 has eight right seconds and six wrong ones.
     */
    public void getUpdateScoreVeryGood2(int elapsedSecond, DualFocusGameLiveChallengeOpponentNew dfglcon) {
        // Fed seconds 0 to 44 once each on a fresh instance, two wrong answers come first. The run
        // 14, 18, 21, 25 steps the multiplier to 2 at 25, and 33, 37 and 43 add 200 each, ending
        // at 1200 with accuracy 57.
        try {
            switch (elapsedSecond) {

                // --- RIGHT answers ---
                case 9:
                case 14:
                case 18:
                case 21:
                case 25:
                case 33:
                case 37:
                case 43:
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    dfglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    dfglcon.opponentAnswerType(true);
                    // --- Send to Server ---
                    sendScore(true, dfglcon);

                    break;

                // --- WRONG answers ---
                case 4:
                case 7:
                case 11:
                case 27:
                case 29:
                case 40:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();

                    dfglcon.opponentAnswerType(false);
                    // --- Send to Server ---
                    sendScore(false, dfglcon);

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Very good table 3 has nine right seconds and five wrong ones.
     */
    public void getUpdateScoreVeryGood3(int elapsedSecond, DualFocusGameLiveChallengeOpponentNew dfglcon) {
        // Fed seconds 0 to 44 once each on a fresh instance, the run 21, 23, 25, 29 steps the
        // multiplier to 2 at 29. Rights 38 and 41 add 200 each, ending at 1200 with accuracy 64.
        try {
            switch (elapsedSecond) {

                // --- RIGHT answers ---
                case 3:
                case 10:
                case 14:
                case 21:
                case 23:
                case 25:
                case 29:
                case 38:
                case 41:
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    dfglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    dfglcon.opponentAnswerType(true);
                    // --- Send to Server ---
                    sendScore(true, dfglcon);

                    break;

                // --- WRONG answers ---
                case 6:
                case 17:
                case 32:
                case 34:
                case 43:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();

                    dfglcon.opponentAnswerType(false);
                    // --- Send to Server ---
                    sendScore(false, dfglcon);

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expert table 1 has ten right seconds and three wrong ones. If all of them are reached,
     * accuracy ends at 1000 / 13 = 76.
     */
    public void getUpdateScoreExpert1(int elapsedSecond, DualFocusGameLiveChallengeOpponentNew dfglcon) {
        // Fed seconds 0 to 44 once each on a fresh instance, the run 9, 13, 16, 19 steps the
        // multiplier to 2 at 19. The run 25, 29, 32, 35 steps it to 3 at 35, which adds 300.
        // Second 39 adds 300 more, ending at 1800.
        try {
            switch (elapsedSecond) {

                // --- RIGHT answers ---
                case 3:
                case 9:
                case 13:
                case 16:
                case 19:
                case 25:
                case 29:
                case 32:
                case 35:
                case 39:
                    totalRight++;
                    rightForMultiplier++;

                    // This is the first table in which a second run of four can form, so the
                    // multiplier can reach 3 here; the check itself has no upper limit.
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    dfglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    dfglcon.opponentAnswerType(true);
                    // --- Send to Server ---
                    sendScore(true, dfglcon);

                    break;

                // --- WRONG answers ---
                case 6:
                case 23:
                case 43:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();

                    dfglcon.opponentAnswerType(false);
                    // --- Send to Server ---
                    sendScore(false, dfglcon);

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expert table 2 has ten right seconds and four wrong ones.
     */
    public void getUpdateScoreExpert2(int elapsedSecond, DualFocusGameLiveChallengeOpponentNew dfglcon) {
        // Fed seconds 0 to 44 once each on a fresh instance, the run 7, 10, 13, 17 steps the
        // multiplier to 2 at 17. The run 32, 35, 39, 41 steps it to 3 at 41, ending at 1800 with
        // accuracy 1000 / 14 = 71.
        try {
            switch (elapsedSecond) {

                // --- RIGHT answers ---
                case 7:
                case 10:
                case 13:
                case 17:
                case 22:
                case 26:
                case 32:
                case 35:
                case 39:
                case 41:
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    dfglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    dfglcon.opponentAnswerType(true);
                    // --- Send to Server ---
                    sendScore(true, dfglcon);

                    break;

                // --- WRONG answers ---
                case 4:
                case 20:
                case 29:
                case 43:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();

                    dfglcon.opponentAnswerType(false);
                    // --- Send to Server ---
                    sendScore(false, dfglcon);

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expert table 3 has ten right seconds and four wrong ones.
     */
    public void getUpdateScoreExpert3(int elapsedSecond, DualFocusGameLiveChallengeOpponentNew dfglcon) {
        // Fed seconds 0 to 44 once each on a fresh instance, the run 10, 12, 15, 18 steps the
        // multiplier to 2 at 18. The run 28, 31, 34, 37 steps it to 3 at 37, and 43 adds 300,
        // ending at 1800 with accuracy 71.
        try {
            switch (elapsedSecond) {

                // --- RIGHT answers ---
                case 3:
                case 10:
                case 12:
                case 15:
                case 18:
                case 28:
                case 31:
                case 34:
                case 37:
                case 43:
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    dfglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    dfglcon.opponentAnswerType(true);
                    // --- Send to Server ---
                    sendScore(true, dfglcon);

                    break;

                // --- WRONG answers ---
                case 6:
                case 22:
                case 25:
                case 41:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();

                    dfglcon.opponentAnswerType(false);
                    // --- Send to Server ---
                    sendScore(false, dfglcon);

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Super table 1 has thirteen right seconds and only two wrong ones. If all of them are
     * reached, accuracy ends at 1300 / 15 = 86.
     */
    public void getUpdateScoreSuper1(int elapsedSecond, DualFocusGameLiveChallengeOpponentNew dfglcon) {
        // Fed seconds 0 to 44 once each on a fresh instance, the multiplier steps at 19, 30 and 41
        // as three back-to-back runs of four complete. The score reaches 1500 at 30 and 2800 at
        // 41, and the final wrong second 43 keeps the multiplier at 4.
        try {
            switch (elapsedSecond) {

                // --- RIGHT answers ---
                case 3:
                case 9:
                case 13:
                case 16:
                case 19:
                case 22:
                case 25:
                case 28:
                case 30:
                case 33:
                case 36:
                case 39:
                case 41:
                    totalRight++;
                    rightForMultiplier++;

                    // After a step the streak restarts from 0, so rights 22, 25, 28 and 30 form a
                    // fresh run of four even though no wrong answer came between them and 19.
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    dfglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    dfglcon.opponentAnswerType(true);
                    // --- Send to Server ---
                    sendScore(true, dfglcon);

                    break;

                // --- WRONG answers ---
                case 6:
                case 43:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();

                    dfglcon.opponentAnswerType(false);
                    // --- Send to Server ---
                    sendScore(false, dfglcon);

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Super table 2 has eleven right seconds and four wrong ones. Seconds 43 and 44 are both
     * right, so the last two answers can come back to back.
     */
    public void getUpdateScoreSuper2(int elapsedSecond, DualFocusGameLiveChallengeOpponentNew dfglcon) {
        // Fed seconds 0 to 44 once each on a fresh instance, the run 11, 14, 17, 21 steps the
        // multiplier to 2. The run 31, 34, 37, 39 steps it to 3. Rights 43 and 44 add 300 each,
        // ending at 2100 with accuracy 1100 / 15 = 73.
        try {
            switch (elapsedSecond) {

                // --- RIGHT answers ---
                case 4:
                case 11:
                case 14:
                case 17:
                case 21:
                case 31:
                case 34:
                case 37:
                case 39:
                case 43:
                case 44:
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    dfglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    dfglcon.opponentAnswerType(true);
                    // --- Send to Server ---
                    sendScore(true, dfglcon);

                    break;

                // --- WRONG answers ---
                case 7:
                case 24:
                case 27:
                case 41:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();

                    dfglcon.opponentAnswerType(false);
                    // --- Send to Server ---
                    sendScore(false, dfglcon);

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Super table 3 has thirteen right seconds and two wrong ones. Unlike most other tables,
     * second 3 counts as a wrong answer here.
     */
    public void getUpdateScoreSuper3(int elapsedSecond, DualFocusGameLiveChallengeOpponentNew dfglcon) {
        // Fed seconds 0 to 44 once each on a fresh instance, the run 5, 8, 12, 15 steps the
        // multiplier to 2 at 15. After the wrong second 24, the run 27, 31, 34, 37 steps it to 3.
        // Rights 40, 42 and 44 add 300 each, ending at 2700 with accuracy 86.
        try {
            switch (elapsedSecond) {

                // --- RIGHT answers ---
                case 5:
                case 8:
                case 12:
                case 15:
                case 18:
                case 21:
                case 27:
                case 31:
                case 34:
                case 37:
                case 40:
                case 42:
                case 44:
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    dfglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    dfglcon.opponentAnswerType(true);
                    // --- Send to Server ---
                    sendScore(true, dfglcon);

                    break;

                // --- WRONG answers ---
                case 3:
                // When second 3 is reached first, it sends a wrong answer with score 0, multiplier
                // 1 and accuracy 0.
                case 24:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();

                    dfglcon.opponentAnswerType(false);
                    // --- Send to Server ---
                    sendScore(false, dfglcon);

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Every call in this class comes right after totalRight or totalWrong is raised, so the
     * payload and the screen see a figure that already counts the current answer.
     */
    private void calculateAccuracy() {
        try {
            int totalQuestion = totalWrong + totalRight;
            // Keeps a call with both counts at zero from dividing by zero; in that case the result
            // is 0 / 1 = 0.
            if (totalQuestion == 0) totalQuestion = 1;
            // Multiplying by 100 before dividing keeps the percentage. Dividing first would give 0
            // for anything short of all right, and 1 × 100 = 100 only when all are right.
            accuracy = (100 * totalRight) / totalQuestion;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The payload carries the running totals, not the points for this answer. answerType alone
     * says whether this answer was right. The method is public, so it can also be called outside
     * the table methods, and it then sends whatever the counters currently hold.
     */
    public void sendScore(boolean scoreStatus, DualFocusGameLiveChallengeOpponentNew dfglcon) {
        try {
            // The inner score object holds score, accuracy, scoreMultiplier, category and game. It
            // is nested under "score" in the outer object.
            JsonObject scoreObjects = new JsonObject();

            scoreObjects.addProperty("score", totalScore);
            scoreObjects.addProperty("accuracy", accuracy);
            scoreObjects.addProperty("scoreMultiplier", multiplier);
            scoreObjects.addProperty("category", gameCategory);
            scoreObjects.addProperty("game", gameName);

            JsonObject dataObjects = new JsonObject();

            // senderId takes the screen's opponent socket id and receiverId takes its own socket
            // id. Room and round ids come from the same screen, so the screen must have them set
            // before the first answer.
            dataObjects.addProperty("senderId", dfglcon.opponent_socket_id);
            dataObjects.addProperty("receiverId", dfglcon.my_socket_id);
            dataObjects.addProperty("roomId", dfglcon.room_id);
            dataObjects.addProperty("roundId", dfglcon.round_id);
            // Added as a JSON boolean: true on right answers and false on wrong ones, matching the
            // branch that called this method.
            dataObjects.addProperty("answerType", scoreStatus);
            dataObjects.add("score", scoreObjects);

            LoggerUtil.logItem(dataObjects);

            // The tree of JsonObject values is serialised to a string here, because the STOMP send
            // call takes the payload as text.
            Gson gson = new Gson();
            // This instance is used only to reach applySchedulers. The STOMP client and the
            // disposable container are static fields read from the class itself.
            LiveChallengeOpponentFindingActivity liveChallengeActivity = new LiveChallengeOpponentFindingActivity();

            // The message goes to the "/app/live-score" destination, and the subscription joins
            // the static compositeDisposable, so clearing that container cancels it. Errors raised
            // after subscribing reach the error callback, not this method's catch block. Success
            // and failure are only logged, and nothing is retried.
            LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson.toJson(dataObjects))
                    .compose(liveChallengeActivity.applySchedulers())
                    .subscribe(() -> Log.d("TAG-STOMP-BOT", "STOMP echo send successfully"), throwable -> {
                        // The throwable is logged with its stack trace, then its message again;
                        // String.valueOf turns a null message into the text "null".
                        Log.e("TAG-STOMP-BOT", "Error send STOMP echo", throwable);
                        Log.e("TAG-STOMP-BOT", String.valueOf(throwable.getMessage()));
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
