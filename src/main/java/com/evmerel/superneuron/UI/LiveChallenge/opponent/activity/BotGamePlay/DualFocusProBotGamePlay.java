/*
 * Simulates the opponent in a DualFocusPro live challenge by turning elapsed game seconds into
 * scripted right or wrong answers. A caller picks one of the getUpdateScore* timetables and calls
 * it with the current second and the game screen object. When the second matches, the method
 * updates the shared counters, refreshes the opponent score view, reports the answer type to the
 * screen and publishes a score message. All scoring state lives in the public fields and builds up
 * across calls on the same instance; a fresh instance starts every counter at zero. Within each
 * answer, calculateAccuracy runs before sendScore so that the payload carries the updated
 * percentage.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.DualFocusProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.Utilities.LoggerUtil;

/**
 * Holds no reference to the game screen; each call receives it as dfpglcon, and every view update
 * and socket id comes from that argument.
 */
public class DualFocusProBotGamePlay {
    /**
     * Running score; each right answer adds 100 times the current multiplier, and a wrong answer
     * never lowers it.
     */
    public int totalScore = 0;
    /**
     * Starts at 1 and, in this code, only ever rises: by one each time rightForMultiplier reaches
     * correctInRowForMultiplier. A wrong answer leaves it unchanged.
     */
    public int multiplier = 1;
    /**
     * Together with totalWrong, the only inputs to calculateAccuracy.
     */
    public int totalRight = 0;
    public int totalWrong = 0;
    /**
     * Rights since the last wrong answer or the last multiplier step; both reset it to 0, so with
     * a threshold of 4 it stays between 0 and 3 between calls.
     */
    public int rightForMultiplier = 0;
    /**
     * With 4, the fourth right in a row raises the multiplier, and that same answer already scores
     * at the new value: rights one to three add 100 each, the fourth lifts the multiplier to 2 and
     * adds 200, for 500 in total.
     */
    public int correctInRowForMultiplier = 4;
    /**
     * Whole-number percentage of right answers, from 0 to 100, truncated rather than rounded;
     * recomputed after every scripted answer.
     */
    public int accuracy = 0;
    /**
     * Sent as "game" in every score payload.
     */
    public String gameName = "DualFocusPro";
    /**
     * Sent as "category" in every score payload.
     */
    public String gameCategory = "Attention";

    /**
     * Each getUpdateScore* method maps some elapsed seconds to a right answer and others to a
     * wrong one. Any other value changes no state and sends nothing. A value appears in at most
     * one list per method, since Java rejects duplicate case labels.
     */
    public void getUpdateScoreEasy1(int elapsedSecond, DualFocusProGameLiveChallengeOpponentNew dfpglcon) {
        // Called once per second from a fresh instance, this table gives 8 right and 5 wrong.
        // Seconds 19, 23, 26 and 29 are four rights in a row, so 29 raises the multiplier to 2 and
        // adds 200. The rights at 36 and 39 add 200 each, for a final score of 1100 and accuracy
        // 800/13 = 61. Passing the same second twice applies its answer twice.
        switch (elapsedSecond) {
            case 3:
            case 12:
            case 19:
            case 23:
            case 26:
            case 29:
            case 36:
            case 39: {
                try {
                    // RIGHT
                    totalRight++;
                    // Incremented before the comparison, so the answer that completes the streak
                    // is the one that raises the multiplier.
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        // Without this reset the counter would move past 4 and never equal the
                        // threshold again, so the multiplier would rise only once.
                        rightForMultiplier = 0;
                    }
                    // Uses the multiplier after any raise on the line above.
                    totalScore = totalScore + (100 * multiplier);
                    // Must run before sendScore, which reads accuracy into the payload.
                    calculateAccuracy();
                    // Only the right branch refreshes this view, because a wrong answer leaves
                    // totalScore unchanged.
                    dfpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfpglcon.opponentAnswerType(true);
                    // Runs last, so the payload reflects every counter this answer changed.
                    sendScore(true, dfpglcon);

                } catch (Exception e) {
                    // Any exception in the block prints a trace and ends the call, but increments
                    // already made stay in place. If setText throws, for example, totalRight and
                    // totalScore have changed and no score is sent.
                    e.printStackTrace();
                }

            }
            // Keeps a right second from falling through into the wrong block, which would also
            // count it as wrong and reset the streak.
            break;

            case 6:
            case 9:
            case 15:
            case 33:
            case 42: {
                try {
                    // WRONG
                    totalWrong++;
                    // A wrong answer breaks the streak but keeps the multiplier reached so far.
                    rightForMultiplier = 0;
                    // Accuracy falls even though the score does not; for example, 1 right and 1
                    // wrong gives 100/2 = 50.
                    calculateAccuracy();
                    // Passes false so the screen can show a wrong answer without any score change.
                    dfpglcon.opponentAnswerType(false);
                    // The message is still sent, so the receiver learns of the wrong answer and
                    // the new accuracy.
                    sendScore(false, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    public void getUpdateScoreEasy2(int elapsedSecond, DualFocusProGameLiveChallengeOpponentNew dfpglcon) {
        // Lists the wrong seconds before the right ones; label order does not affect matching.
        // From a fresh instance: 8 right, 6 wrong. The rights at 14, 17, 20 and 24 raise the
        // multiplier at 24, and the run ends at 1200 points with accuracy 800/14 = 57.
        switch (elapsedSecond) {
            case 2:
            case 8:
            case 12:
            case 26:
            case 33:
            case 37: {
                try {
                    // WRONG
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dfpglcon.opponentAnswerType(false);
                    sendScore(false, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The right block below is the last in this switch, so it ends with the switch without
            // a break of its own.
            break;
            case 5:
            case 14:
            case 17:
            case 20:
            case 24:
            case 29:
            case 41:
            case 44: {
                try {
                    // RIGHT
                    totalRight++;
                    rightForMultiplier++;
                    // Same streak check as in every variant; here the fourth consecutive right
                    // falls at second 24.
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    dfpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfpglcon.opponentAnswerType(true);
                    sendScore(true, dfpglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void getUpdateScoreEasy3(int elapsedSecond, DualFocusProGameLiveChallengeOpponentNew dfpglcon) {

        // From a fresh instance: 9 right, 5 wrong. The streak 24, 26, 30, 32 lifts the multiplier
        // to 2 at second 32. The rights at 39 and 44 add 200 each, ending at 1200 with accuracy
        // 900/14 = 64.
        switch (elapsedSecond) {
            case 3:
            case 10:
            case 14:
            case 24:
            case 26:
            case 30:
            case 32:
            case 39:
            case 44: {
                try {
                    // RIGHT
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    dfpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfpglcon.opponentAnswerType(true);
                    sendScore(true, dfpglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case 7:
            case 17:
            case 21:
            case 35:
            case 41: {
                try {
                    // WRONG
                    totalWrong++;
                    // The wrongs at 17 and 21 reset the streak twice in a row; the second reset
                    // changes nothing.
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dfpglcon.opponentAnswerType(false);
                    sendScore(false, dfpglcon) ;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    public void getUpdateScoreMedium1(int elapsedSecond, DualFocusProGameLiveChallengeOpponentNew dfpglcon) {
        // From a fresh instance: 8 right, 5 wrong. Seconds 15, 19, 23 and 26 raise the multiplier
        // at 26, and the run ends at 1100 points with accuracy 61.
        switch (elapsedSecond) {
            case 3:
            case 9:
            case 15:
            case 19:
            case 23:
            case 26:
            case 33:
            case 39: {
                try {
                    // RIGHT
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    dfpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfpglcon.opponentAnswerType(true);
                    sendScore(true, dfpglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            break;

            case 6:
            case 12:
            case 29:
            case 36:
            case 42: {
                try {
                    // WRONG
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dfpglcon.opponentAnswerType(false);
                    sendScore(false, dfpglcon) ;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    public void getUpdateScoreMedium2(int elapsedSecond, DualFocusProGameLiveChallengeOpponentNew dfpglcon) {
        // From a fresh instance: 7 right and 7 wrong. The streak 21, 24, 27, 29 raises the
        // multiplier at 29, so the right at 37 adds 200. Final score 900, accuracy 700/14 = 50.
        switch (elapsedSecond) {
            case 2:
            case 9:
            case 15:
            case 18:
            case 33:
            case 40:
            case 43: {
                try {
                    // WRONG
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dfpglcon.opponentAnswerType(false);
                    sendScore(false, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Ends the wrong block; the right block is last and needs no break to stop there.
            break;

            case 6:
            case 13:
            case 21:
            case 24:
            case 27:
            case 29:
            case 37: {
                try {
                    // RIGHT
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    dfpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfpglcon.opponentAnswerType(true);
                    sendScore(true, dfpglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    public void getUpdateScoreMedium3(int elapsedSecond, DualFocusProGameLiveChallengeOpponentNew dfpglcon) {
        // From a fresh instance: 9 right, 5 wrong. The rights at 12, 16, 19 and 22 lift the
        // multiplier at 22, and it stays at 2 through the wrongs at 24, 28, 37 and 43. Final score
        // 1300, accuracy 64.
        switch (elapsedSecond) {
            case 4:
            case 7:
            case 12:
            case 16:
            case 19:
            case 22:
            case 30:
            case 34:
            case 40: {
                try {
                    // RIGHT
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    dfpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfpglcon.opponentAnswerType(true);
                    sendScore(true, dfpglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case 10:
            case 24:
            case 28:
            case 37:
            case 43: {
                try {
                    // WRONG
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dfpglcon.opponentAnswerType(false);
                    sendScore(false, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }

    }

    public void getUpdateScoreGood1(int elapsedSecond, DualFocusProGameLiveChallengeOpponentNew dfpglcon) {
        // From a fresh instance: 8 right, 5 wrong. The streak 16, 19, 23, 26 lifts the multiplier
        // at 26, and the run ends at 1100 with accuracy 61.
        switch (elapsedSecond) {
            case 3:
            case 9:
            case 16:
            case 19:
            case 23:
            case 26:
            case 36:
            case 40: {
                try {
                    // RIGHT
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    dfpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfpglcon.opponentAnswerType(true);
                    sendScore(true, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            break;
            case 6:
            case 13:
            case 30:
            case 33:
            case 43: {
                try {
                    // WRONG
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dfpglcon.opponentAnswerType(false);
                    sendScore(false, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    public void getUpdateScoreGood2(int elapsedSecond, DualFocusProGameLiveChallengeOpponentNew dfpglcon) {
        // Opens with a wrong answer at second 4, which calls calculateAccuracy with 0 right of 1,
        // giving 0. Final state from a fresh instance: 8 right, 6 wrong, 1100 points, accuracy 57.
        switch (elapsedSecond) {
            case 7:
            case 17:
            case 26:
            case 29:
            case 32:
            case 36:
            case 41:
            case 43: {
                try {
                    // RIGHT
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    dfpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfpglcon.opponentAnswerType(true);
                    sendScore(true, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case 4:
            case 11:
            case 13:
            case 20:
            case 22:
            case 39: {
                try {
                    // WRONG
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dfpglcon.opponentAnswerType(false);
                    sendScore(false, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    public void getUpdateScoreGood3(int elapsedSecond, DualFocusProGameLiveChallengeOpponentNew dfpglcon) {
        // From a fresh instance: 9 right, 5 wrong. The streak 14, 17, 21, 24 reaches multiplier 2
        // at 24, and the run ends at 1300 with accuracy 64.
        switch (elapsedSecond) {
            case 2:
            case 9:
            case 14:
            case 17:
            case 21:
            case 24:
            case 31:
            case 37:
            case 40: {
                try {
                    // RIGHT
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    dfpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfpglcon.opponentAnswerType(true);
                    sendScore(true, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case 6:
            case 11:
            case 27:
            case 35:
            case 43: {
                try {
                    // WRONG
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dfpglcon.opponentAnswerType(false);
                    sendScore(false, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

        }
    }

    public void getUpdateScoreVeryGood1(int elapsedSecond, DualFocusProGameLiveChallengeOpponentNew dfpglcon) {
        // From a fresh instance: 8 right, 5 wrong. The streak 13, 16, 19, 23 lifts the multiplier
        // at 23, and the last three rights add 200 each, ending at 1200 with accuracy 61.
        switch (elapsedSecond) {
            case 3:
            case 13:
            case 16:
            case 19:
            case 23:
            case 33:
            case 36:
            case 40: {
                try {
                    // RIGHT
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    dfpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfpglcon.opponentAnswerType(true);
                    sendScore(true, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case 6:
            case 9:
            case 26:
            case 30:
            case 43: {
                try {
                    // WRONG
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dfpglcon.opponentAnswerType(false);
                    sendScore(false, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

        }
    }

    public void getUpdateScoreVeryGood2(int elapsedSecond, DualFocusProGameLiveChallengeOpponentNew dfpglcon) {
        // The first two calls with an effect are wrong, at seconds 4 and 7, so accuracy stays 0
        // until second 9. From a fresh instance: 8 right, 6 wrong, 1200 points, accuracy 57.
        switch (elapsedSecond) {
            case 9:
            case 14:
            case 18:
            case 21:
            case 25:
            case 33:
            case 37:
            case 43: {
                try {
                    // RIGHT
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    dfpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfpglcon.opponentAnswerType(true);
                    sendScore(true, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case 4:
            case 7:
            case 11:
            case 27:
            case 29:
            case 40: {
                try {
                    // WRONG
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dfpglcon.opponentAnswerType(false);
                    sendScore(false, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

        }
    }

    public void getUpdateScoreVeryGood3(int elapsedSecond, DualFocusProGameLiveChallengeOpponentNew dfpglcon) {
        // From a fresh instance: 9 right, 5 wrong. The streak 21, 23, 25, 29 lifts the multiplier
        // at 29, and the run ends at 1200 with accuracy 64.
        switch (elapsedSecond) {
            case 3:
            case 10:
            case 14:
            case 21:
            case 23:
            case 25:
            case 29:
            case 38:
            case 41: {
                try {
                    // RIGHT
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    dfpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfpglcon.opponentAnswerType(true);
                    sendScore(true, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case 6:
            case 17:
            case 32:
            case 34:
            case 43: {
                try {
                    // WRONG
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dfpglcon.opponentAnswerType(false);
                    sendScore(false, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

        }
    }

    public void getUpdateScoreExpert1(int elapsedSecond, DualFocusProGameLiveChallengeOpponentNew dfpglcon) {
        // From a fresh instance: 10 right, 3 wrong. The multiplier reaches 2 at second 19 and 3 at
        // second 35, so the right at 39 adds 300. Final score 1800, accuracy 1000/13 = 76.
        switch (elapsedSecond) {
            case 3:
            case 9:
            case 13:
            case 16:
            case 19:
            case 25:
            case 29:
            case 32:
            case 35:
            case 39: {
                try {
                    // RIGHT
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    dfpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfpglcon.opponentAnswerType(true);
                    sendScore(true, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case 6:
            case 23:
            case 43: {
                try {
                    // WRONG
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dfpglcon.opponentAnswerType(false);
                    sendScore(false, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

        }
    }

    public void getUpdateScoreExpert2(int elapsedSecond, DualFocusProGameLiveChallengeOpponentNew dfpglcon) {
        // From a fresh instance: 10 right, 4 wrong. Streaks complete at seconds 17 and 41, lifting
        // the multiplier to 2 and then 3. Final score 1800, accuracy 1000/14 = 71.
        switch (elapsedSecond) {
            case 7:
            case 10:
            case 13:
            case 17:
            case 22:
            case 26:
            case 32:
            case 35:
            case 39:
            case 41: {
                try {
                    // RIGHT
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    dfpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfpglcon.opponentAnswerType(true);
                    sendScore(true, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case 4:
            case 20:
            case 29:
            case 43: {
                try {
                    // WRONG
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dfpglcon.opponentAnswerType(false);
                    sendScore(false, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

        }
    }

    public void getUpdateScoreExpert3(int elapsedSecond, DualFocusProGameLiveChallengeOpponentNew dfpglcon) {
        // From a fresh instance: 10 right, 4 wrong. The multiplier reaches 2 at 18 and 3 at 37, so
        // the right at 43 adds 300. Final score 1800, accuracy 71.
        switch (elapsedSecond) {
            case 3:
            case 10:
            case 12:
            case 15:
            case 18:
            case 28:
            case 31:
            case 34:
            case 37:
            case 43: {
                try {
                    // RIGHT
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    dfpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfpglcon.opponentAnswerType(true);
                    sendScore(true, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case 6:
            case 22:
            case 25:
            case 41: {
                try {
                    // WRONG
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dfpglcon.opponentAnswerType(false);
                    sendScore(false, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

        }
    }

    public void getUpdateScoreSuper1(int elapsedSecond, DualFocusProGameLiveChallengeOpponentNew dfpglcon) {
        // From a fresh instance: 13 right, 2 wrong. Streaks complete at 19, 30 and 41, lifting the
        // multiplier to 4, so second 41 alone adds 400. Final score 2800, accuracy 1300/15 = 86.
        switch (elapsedSecond) {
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
            case 41: {
                try {
                    // RIGHT
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    dfpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfpglcon.opponentAnswerType(true);
                    sendScore(true, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case 6:
            case 43: {
                try {
                    // WRONG
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dfpglcon.opponentAnswerType(false);
                    sendScore(false, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

        }
    }

    public void getUpdateScoreSuper2(int elapsedSecond, DualFocusProGameLiveChallengeOpponentNew dfpglcon) {
        // From a fresh instance: 11 right, 4 wrong. Streaks complete at 21 and 39, reaching
        // multiplier 3, and the rights at 43 and 44 add 300 each. Final score 2100, accuracy
        // 1100/15 = 73.
        switch (elapsedSecond) {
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
            case 44: {
                try {
                    // RIGHT
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    dfpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfpglcon.opponentAnswerType(true);
                    sendScore(true, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case 7:
            case 24:
            case 27:
            case 41: {
                try {
                    // WRONG
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dfpglcon.opponentAnswerType(false);
                    sendScore(false, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

        }
    }

    public void getUpdateScoreSuper3(int elapsedSecond, DualFocusProGameLiveChallengeOpponentNew dfpglcon) {
        // Starts with a wrong answer at second 3. From a fresh instance: 13 right, 2 wrong.
        // Streaks complete at 15 and 37, reaching multiplier 3. Final score 2700, accuracy 86.
        switch (elapsedSecond) {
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
            case 44: {
                try {
                    // RIGHT
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    dfpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dfpglcon.opponentAnswerType(true);
                    sendScore(true, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case 3:
            case 24: {
                try {
                    // WRONG
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dfpglcon.opponentAnswerType(false);
                    sendScore(false, dfpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

        }

    }

    /**
     * Called from every scripted answer, right or wrong, before sendScore reads accuracy.
     */
    private void calculateAccuracy() {
        try {
            // At every call site shown, one of the two counters has just been incremented, so this
            // sum is at least 1 there.
            int totalQuestion = totalWrong + totalRight;
            // Guards the division so that a call with no answers yields 0 instead of throwing
            // ArithmeticException.
            if (totalQuestion == 0) {
                totalQuestion = 1;
            }
            // Multiplying before dividing keeps integer division from flooring to 0: 2 right of 3
            // gives 200/3 = 66, whereas 2/3*100 would give 0.
            accuracy = (totalRight * 100) / totalQuestion;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Publishes the bot's score to the live-score channel as if it came from the opponent
    public void sendScore(boolean answerType, DualFocusProGameLiveChallengeOpponentNew dfpglcon) {
        // Builds a two-level payload: an envelope with routing ids and answerType, and a nested
        // "score" object with the bot's current totals.
        try {
            JsonObject scoreObject = new JsonObject();
            // These reads happen at send time, so the values match the fields just updated by the
            // calling branch.
            scoreObject.addProperty("score", totalScore);
            scoreObject.addProperty("accuracy", accuracy);
            scoreObject.addProperty("scoreMultiplier", multiplier);
            scoreObject.addProperty("category", gameCategory);
            scoreObject.addProperty("game", gameName);

            JsonObject jsonObject2 = new JsonObject();
            // The ids are read from dfpglcon on every send; Gson stores a null String value as
            // JSON null.
            jsonObject2.addProperty("senderId", dfpglcon.opponent_socket_id);
            jsonObject2.addProperty("receiverId", dfpglcon.my_socket_id);
            jsonObject2.addProperty("roomId", dfpglcon.room_id);
            jsonObject2.addProperty("roundId", dfpglcon.round_id);
            // Lets the receiver tell right from wrong, since a wrong answer leaves "score"
            // unchanged.
            jsonObject2.addProperty("answerType", answerType);
            jsonObject2.add("score", scoreObject);
            try {
                // Logs the full envelope before it is serialized and sent.
                LoggerUtil.logItem(jsonObject2);
                // Serializes the JsonObject tree into the JSON text that the send call takes.
                Gson gson = new Gson();
                // This instance is used only to call applySchedulers() on the stream below.
                LiveChallengeOpponentFindingActivity liveChallengeOpponentFindingActivity = new LiveChallengeOpponentFindingActivity();
                // Sends the JSON to the "/app/live-score" destination through the static
                // mStompClient and subscribes to the result. The subscription is added to the
                // static compositeDisposable so that it is held with the others kept there. The
                // outcome arrives later in the two callbacks, not in the catch blocks.
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson.toJson(jsonObject2)).compose(liveChallengeOpponentFindingActivity.applySchedulers())
                        .subscribe(() -> {
                            // Runs once the send completes; it only logs.
                            Log.d("TAG-STOMP-BOT", "STOMP echo send successfully");
                        }, throwable -> {
                            // On failure the error is only logged; nothing retries, and the bot's
                            // counters have already advanced, so the receiver can miss this
                            // update.
                            Log.e("TAG-STOMP-BOT", "Error send STOMP echo", throwable);
                            // getMessage() can be null for some throwables, so it is passed
                            // through String.valueOf before Log.e receives it.
                            Log.e("TAG-STOMP-BOT", String.valueOf(throwable.getMessage()));
                        }));
            } catch (Exception e) {
                // Catches failures while logging, serializing or setting up the send, such as a
                // null mStompClient or compositeDisposable. The score state is already updated.
                e.printStackTrace();
            }

        } catch (Exception e) {
            // Catches failures while building the payload, such as a null dfpglcon; no message is
            // sent in that case.
            e.printStackTrace();
        }
    }
}
