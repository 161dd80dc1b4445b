/*
 * Runs a scripted bot opponent for a live memory-game challenge. The caller passes the elapsed
 * second to one level method, Easy1 through Super3. If that second is scripted as a right or a
 * wrong answer, the method updates the shared tallies, refreshes the opponent's score and answer
 * indicator on the passed game screen, and publishes the new state through sendScore. The fields
 * hold totals, multiplier and streak across calls, so one instance covers one game. Calling
 * different level methods on the same instance merges their tallies into one score.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.MemoryMatrixProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.Utilities.LoggerUtil;

/**
 * Keeps one bot's running state. Every counter starts at its initial value and only grows or
 * resets through the level methods.
 */
public class MemoryMatrixProBotGamePlay {


    /**
     * Sum of 100 times the multiplier current at each right answer. A wrong answer never lowers
     * it.
     */
    public int totalScore = 0;
    /**
     * Starts at 1 and rises by one on every completed streak of correctInRowForMultiplier rights.
     * No shown code lowers it, so a wrong answer ends a streak but keeps the multiplier already
     * earned.
     */
    public int multiplier = 1;
    public int totalRight = 0;
    public int totalWrong = 0;
    /**
     * Length of the current run of rights. It drops to 0 when it reaches the threshold or when a
     * wrong answer arrives.
     */
    public int rightForMultiplier = 0;
    /**
     * Streak length that raises the multiplier. It is compared with ==, which works because the
     * streak resets to 0 on each hit and so never passes an unchanged threshold.
     */
    public int correctInRowForMultiplier = 3;
    /**
     * Whole-number percentage of rights among all scripted answers so far, truncated by integer
     * division.
     */
    public int accuracy = 0;
    /**
     * Sent as the game field of every score payload.
     */
    public String  gameName = "MemoryMatrixPro";
    /**
     * Sent as the category field of every score payload.
     */
    public String  gameCategory = "Memory";


    /**
     * Each listed elapsed second is scripted as a right or a wrong answer; any other value leaves all
     * state unchanged. The methods from Easy1 to Super3 share the same two branches and differ
     * only in these lists, which in general hold more rights and fewer wrongs toward Super.
     */
    public void getUpdateScoreEasy1(int elapsedSecond, MemoryMatrixProGameLiveChallengeOpponentNew mmpglcon) {
        // If every second reaches this method once, in rising order, Easy1 runs 2 wrong, 4 right,
        // 8 right, then five wrongs and 40 right. The streak never reaches 3, so the multiplier
        // stays 1. The game ends at score 300 and accuracy 100*3/9 = 33.
        switch (elapsedSecond) {
            case 4:
            case 8:
            case 40:
                try {
                    // Both tallies move first, so the multiplier check and the accuracy below see
                    // this answer.
                    totalRight += 1;
                    rightForMultiplier += 1;
                    // The bump happens before points are added, so the third right in a row
                    // already scores at the raised multiplier. From a fresh state, three rights
                    // add 100, 100, then 200, for 400.
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    // Points use the multiplier as it stands after any bump from this answer.
                    totalScore += 100 * multiplier;
                    // Accuracy is refreshed before sendScore so the payload carries the value that
                    // includes this answer.
                    calculateAccuracy();
                    // Only right answers change the score, so only this branch rewrites the
                    // opponent's score label.
                    mmpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mmpglcon.opponentAnswerType(true);
                    // Sent last, after score, multiplier and accuracy all reflect this answer.
                    sendScore(true, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
            case 36:
            case 32:
            case 28:
            case 20:
            case 14:
                try {
                    // A wrong adds to the total answered, which lowers accuracy without touching
                    // the score.
                    totalWrong += 1;
                    // Only the streak resets. The multiplier earned so far is kept for later
                    // rights.
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    // No setText here, since the score is unchanged by a wrong answer.
                    mmpglcon.opponentAnswerType(false);
                    sendScore(false, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void getUpdateScoreEasy2(int elapsedSecond, MemoryMatrixProGameLiveChallengeOpponentNew mmpglcon) {
        // Traced in rising order: 2 right (100), then wrongs until 9 right (200), more wrongs,
        // then 31 and 35 right (300, 400) and 42 wrong. The streak peaks at 2, so the multiplier
        // stays 1. The game ends at 400 with accuracy 400/12 = 33.
        switch (elapsedSecond) {
            case 2:
            case 9:
            case 31:
            case 35:

                try {
                    totalRight += 1;
                    rightForMultiplier += 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    mmpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mmpglcon.opponentAnswerType(true);
                    sendScore(true, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
            case 6:
            case 12:
            case 15:
            case 19:
            case 23:
            case 42:
            case 27:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mmpglcon.opponentAnswerType(false);
                    sendScore(false, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void getUpdateScoreEasy3(int elapsedSecond, MemoryMatrixProGameLiveChallengeOpponentNew mmpglcon) {
        // In rising order, the only streak of three is 27, 31, 35. The 35 right raises the
        // multiplier to 2 and adds 200. The game ends at score 600 with multiplier 2, and accuracy
        // 500/14 truncates to 35.
        switch (elapsedSecond) {
            case 6:
            case 14:
            case 31:
            case 35:
            case 27:
                try {
                    totalRight += 1;
                    rightForMultiplier += 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    mmpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mmpglcon.opponentAnswerType(true);
                    sendScore(true, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
            case 4:
            case 8:
            case 11:
            case 20:
            case 23:
            case 17:
            case 38:
            case 40:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mmpglcon.opponentAnswerType(false);
                    sendScore(false, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void getUpdateScoreMedium1(int elapsedSecond, MemoryMatrixProGameLiveChallengeOpponentNew mmpglcon) {
        // In rising order, 17, 20 and 24 form the first streak of three, so 24 adds 200 at
        // multiplier 2. The later right at 40 adds another 200. The game ends at 800 with accuracy
        // 600/14 = 42.
        switch (elapsedSecond) {
            case 4:
            case 8:
            case 20:
            case 40:
            case 24:
            case 17:
                try {
                    totalRight += 1;
                    rightForMultiplier += 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    mmpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mmpglcon.opponentAnswerType(true);
                    sendScore(true, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
            case 2:
            case 11:
            case 43:
            case 36:
            case 32:
            case 28:
            case 14:

                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mmpglcon.opponentAnswerType(false);
                    sendScore(false, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void getUpdateScoreMedium2(int elapsedSecond, MemoryMatrixProGameLiveChallengeOpponentNew mmpglcon) {
        // In rising order, 9, 12 and 15 make three rights in a row, so 15 adds 200. After four
        // wrongs, 35 adds 200 more. Final score is 700, and accuracy is 500/13 = 38.
        switch (elapsedSecond) {
            case 2:
            case 9:
            case 15:
            case 35:
            case 12:

                try {
                    totalRight += 1;
                    rightForMultiplier += 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    mmpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mmpglcon.opponentAnswerType(true);
                    sendScore(true, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
            case 6:
            case 19:
            case 27:
            case 23:
            case 31:
            case 42:
            case 39:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mmpglcon.opponentAnswerType(false);
                    sendScore(false, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void getUpdateScoreMedium3(int elapsedSecond, MemoryMatrixProGameLiveChallengeOpponentNew mmpglcon) {
        // In rising order, 27, 31 and 35 complete a streak that lifts the multiplier to 2. The
        // right at 45 adds 200 after the wrong at 40. The largest second across all these lists is
        // 45, so it only counts if the caller's seconds get that far. The totals then reach 800
        // with accuracy 600/14 = 42.
        switch (elapsedSecond) {
            case 6:
            case 14:
            case 45:
            case 35:
            case 31:
            case 27:
                try {
                    totalRight += 1;
                    rightForMultiplier += 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    mmpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mmpglcon.opponentAnswerType(true);
                    sendScore(true, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
            case 4:
            case 8:
            case 11:
            case 20:
            case 23:
            case 17:
            case 40:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mmpglcon.opponentAnswerType(false);
                    sendScore(false, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void getUpdateScoreGood1(int elapsedSecond, MemoryMatrixProGameLiveChallengeOpponentNew mmpglcon) {
        // In rising order, 14, 17 and 20 complete the streak, with 20 adding 200. Then four wrongs
        // pass before 40 adds 200 more. Final score is 800, and accuracy is 600/13 = 46.
        switch (elapsedSecond) {
            case 4:
            case 8:
            case 20:
            case 40:
            case 17:
            case 14:

                try {
                    totalRight += 1;
                    rightForMultiplier += 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    mmpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mmpglcon.opponentAnswerType(true);
                    sendScore(true, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
            case 6:
            case 11:
            case 24:
            case 28:
            case 32:
            case 36:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mmpglcon.opponentAnswerType(false);
                    sendScore(false, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    public void getUpdateScoreGood2(int elapsedSecond, MemoryMatrixProGameLiveChallengeOpponentNew mmpglcon) {
        // In rising order, 9, 12 and 15 join the right at 2, but the wrongs at 4 and 6 mean only
        // 9, 12 and 15 count as the streak that raises the multiplier. The rights at 33 and 37
        // then add 200 each. The game ends at 900 with accuracy 600/13 = 46.
        switch (elapsedSecond) {
            case 2:
            case 9:
            case 15:
            case 37:
            case 33:
            case 12:

                try {
                    totalRight += 1;
                    rightForMultiplier += 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    mmpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mmpglcon.opponentAnswerType(true);
                    sendScore(true, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
            case 6:
            case 29:
            case 41:
            case 21:
            case 25:
            case 18:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mmpglcon.opponentAnswerType(false);
                    sendScore(false, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void getUpdateScoreGood3(int elapsedSecond, MemoryMatrixProGameLiveChallengeOpponentNew mmpglcon) {
        // In rising order, 23, 27 and 31 raise the multiplier at 31 (600). Then 35 adds 200, 40 is
        // wrong, and 43 adds 200 for 1000. That gives seven rights and seven wrongs, for accuracy
        // 50.
        switch (elapsedSecond) {
            case 6:
            case 14:
            case 43:
            case 35:
            case 31:
            case 27:
            case 23:
                try {
                    totalRight += 1;
                    rightForMultiplier += 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    mmpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mmpglcon.opponentAnswerType(true);
                    sendScore(true, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
            case 4:
            case 8:
            case 11:
            case 20:
            case 17:
            case 40:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mmpglcon.opponentAnswerType(false);
                    sendScore(false, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void getUpdateScoreVeryGood1(int elapsedSecond, MemoryMatrixProGameLiveChallengeOpponentNew mmpglcon) {
        // In rising order, 14, 17 and 20 raise the multiplier to 2 at 20 (600). Each later right
        // at 28, 40 and 43 adds 200. The wrongs in between only reset the streak, so the game ends
        // at 1200 with accuracy 800/14 = 57.
        switch (elapsedSecond) {
            case 4:
            case 8:
            case 20:
            case 40:
            case 43:
            case 28:
            case 17:
            case 14:

                try {
                    totalRight += 1;
                    rightForMultiplier += 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    mmpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mmpglcon.opponentAnswerType(true);
                    sendScore(true, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
            case 2:
            case 11:
            case 32:
            case 24:
            case 36:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mmpglcon.opponentAnswerType(false);
                    sendScore(false, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    public void getUpdateScoreVeryGood2(int elapsedSecond, MemoryMatrixProGameLiveChallengeOpponentNew mmpglcon) {
        // In rising order, 15 completes the first streak (multiplier 2). Then 33, 37 and 41
        // complete a second, and 41 adds 300 at multiplier 3. The right at 43 also adds 300, for a
        // final 1500 with accuracy 800/14 = 57.
        switch (elapsedSecond) {
            case 2:
            case 9:
            case 15:
            case 37:
            case 43:
            case 33:
            case 12:
            case 41:
                try {
                    totalRight += 1;
                    rightForMultiplier += 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    mmpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mmpglcon.opponentAnswerType(true);
                    sendScore(true, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
            case 6:
            case 29:
            case 21:
            case 25:
            case 18:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mmpglcon.opponentAnswerType(false);
                    sendScore(false, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void getUpdateScoreVeryGood3(int elapsedSecond, MemoryMatrixProGameLiveChallengeOpponentNew mmpglcon) {
        // The rights match Good3, and the wrongs lack only 17. Because 14 is still followed by the
        // wrong at 20, the streaks and the final 1000 are the same as Good3. Accuracy becomes
        // 700/13 = 53.
        switch (elapsedSecond) {
            case 6:
            case 14:
            case 43:
            case 35:
            case 31:
            case 27:
            case 23:
                try {
                    totalRight += 1;
                    rightForMultiplier += 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    mmpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mmpglcon.opponentAnswerType(true);
                    sendScore(true, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
            case 4:
            case 8:
            case 11:
            case 20:
            case 40:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mmpglcon.opponentAnswerType(false);
                    sendScore(false, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void getUpdateScoreExpert1(int elapsedSecond, MemoryMatrixProGameLiveChallengeOpponentNew mmpglcon) {
        // In rising order, 20 completes a streak (multiplier 2) and 28 adds 200. After the wrong
        // at 32, the run 36, 40, 43 completes a second streak, and 43 adds 300. The game ends at
        // 1500 with accuracy 900/13 = 69.
        switch (elapsedSecond) {
            case 4:
            case 8:
            case 20:
            case 40:
            case 36:
            case 43:
            case 28:
            case 17:
            case 14:
                try {
                    totalRight += 1;
                    rightForMultiplier += 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    mmpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mmpglcon.opponentAnswerType(true);
                    sendScore(true, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 32:
            case 6:
            case 11:
            case 2:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mmpglcon.opponentAnswerType(false);
                    sendScore(false, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    public void getUpdateScoreExpert2(int elapsedSecond, MemoryMatrixProGameLiveChallengeOpponentNew mmpglcon) {
        // In rising order, 15 and then 37 complete streaks, lifting the multiplier to 3. The
        // rights at 41 and 43 add 300 each. The game ends at 1800 with accuracy 900/12 = 75.
        switch (elapsedSecond) {
            case 2:
            case 9:
            case 15:
            case 37:
            case 43:
            case 33:
            case 29:
            case 12:
            case 41:

                try {
                    totalRight += 1;
                    rightForMultiplier += 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    mmpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mmpglcon.opponentAnswerType(true);
                    sendScore(true, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Expert2 has fewer wrong seconds than rights, and one of them, 5, appears in no
            // list below the Expert level.
            case 5:
            case 24:
            case 18:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mmpglcon.opponentAnswerType(false);
                    sendScore(false, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void getUpdateScoreExpert3(int elapsedSecond, MemoryMatrixProGameLiveChallengeOpponentNew mmpglcon) {
        // In rising order, 31 reaches multiplier 2 and 43 reaches multiplier 3 (adding 300). The
        // game ends at 1300 with accuracy 800/11 = 72.
        switch (elapsedSecond) {
            case 6:
            case 14:
            case 43:
            case 35:
            case 31:
            case 27:
            case 23:
            case 40:
                try {
                    totalRight += 1;
                    rightForMultiplier += 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    mmpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mmpglcon.opponentAnswerType(true);
                    sendScore(true, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
            case 19:
            case 10:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mmpglcon.opponentAnswerType(false);
                    sendScore(false, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void getUpdateScoreSuper1(int elapsedSecond, MemoryMatrixProGameLiveChallengeOpponentNew mmpglcon) {
        // Scripts rights only, so totalWrong stays 0 and accuracy is 100 after the first right,
        // while the initial 0 is all it shows before one. In rising order, every third right
        // raises the multiplier: at 14, 24 and 43. The score reaches 2100 with multiplier 4.
        switch (elapsedSecond) {
            case 4:
            case 8:
            case 20:
            case 40:
            case 43:
            case 28:
            case 24:
            case 17:
            case 14:
                try {
                    totalRight += 1;
                    rightForMultiplier += 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    mmpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mmpglcon.opponentAnswerType(true);
                    sendScore(true, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Super2 scripts ten rights and only two wrongs, at seconds 5 and 20.
     */
    public void getUpdateScoreSuper2(int elapsedSecond, MemoryMatrixProGameLiveChallengeOpponentNew mmpglcon) {
        // In rising order, streaks complete at 15, 33 and 43, with the wrongs at 5 and 20 breaking
        // runs. The final right at 43 adds 400 at multiplier 4. The game ends at 2200 with
        // accuracy 1000/12 = 83.
        switch (elapsedSecond) {
            case 2:
            case 9:
            case 15:
            case 37:
            case 29:
            case 12:
            case 41:
            case 33:
            case 25:
            case 43:
                try {
                    totalRight += 1;
                    rightForMultiplier += 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    mmpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mmpglcon.opponentAnswerType(true);
                    sendScore(true, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
            case 20:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mmpglcon.opponentAnswerType(false);
                    sendScore(false, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Super3 scripts a single wrong, at second 2, the first value in several other lists.
     */
    public void getUpdateScoreSuper3(int elapsedSecond, MemoryMatrixProGameLiveChallengeOpponentNew mmpglcon) {
        // After the opening wrong at 2, all nine rights arrive in a row in rising order. The
        // multiplier rises at 20, 31 and 43, ending at 4 with a score of 2100 and accuracy 900/10
        // = 90.
        switch (elapsedSecond) {
            case 6:
            case 14:
            case 43:
            case 35:
            case 31:
            case 27:
            case 23:
            case 20:
            case 40:
                try {
                    totalRight += 1;
                    rightForMultiplier += 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    mmpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mmpglcon.opponentAnswerType(true);
                    sendScore(true, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:

                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mmpglcon.opponentAnswerType(false);
                    sendScore(false, mmpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Every shown caller increments a tally first, so total is at least 1 there. The zero guard
     * only matters for calls made before any answer.
     */
    private void calculateAccuracy() {
        try {
            int total = totalWrong + totalRight;
            if (total == 0) {
                total = 1;
            }
            // Multiplying before dividing keeps the percentage. For 2 of 3, this gives 200/3 = 66,
            // where 100*(2/3) would give 0.
            accuracy = 100 * totalRight / total;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the bot's score message and publishes it over the STOMP client to /app/live-score. It
     * reads the current fields, so callers update score, multiplier and accuracy first.
     */
    public void sendScore(boolean answerType,MemoryMatrixProGameLiveChallengeOpponentNew mmpglcon){
        try {
            JsonObject scoreObj = new JsonObject();
            // Nested score object with the bot's running totals and the game identifiers from the
            // fields above.
            scoreObj.addProperty("score", totalScore);
            scoreObj.addProperty("accuracy", accuracy);
            scoreObj.addProperty("scoreMultiplier", multiplier);
            scoreObj.addProperty("category", gameCategory);
            scoreObj.addProperty("game", gameName);

            JsonObject jsonObject = new JsonObject();
            // The bot reports as the opponent. The sender is the opponent's socket id and the
            // receiver is the local player's socket id, within the current room and round.
            jsonObject.addProperty("senderId", mmpglcon.opponent_socket_id);
            jsonObject.addProperty("receiverId", mmpglcon.my_socket_id);
            jsonObject.addProperty("roomId", mmpglcon.room_id);
            jsonObject.addProperty("roundId", mmpglcon.round_id);
            // Tells the receiver whether this update came from a right or a wrong answer.
            jsonObject.addProperty("answerType", answerType);
            jsonObject.add("score", scoreObj);
            LoggerUtil.logItem(jsonObject);

            Gson gson = new Gson();
            // This instance is used only to reach applySchedulers. The STOMP client and the
            // disposable container are static members.
            LiveChallengeOpponentFindingActivity liveChallengeOpponentFindingActivity = new LiveChallengeOpponentFindingActivity();

            // The send subscription is added to the shared composite disposable, so disposing that
            // container also ends this pending send.
            LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson.toJson(jsonObject))
                    .compose(liveChallengeOpponentFindingActivity.applySchedulers())
                    .subscribe(() -> {
                        // Success is only logged. The payload carries no sequence number, so each
                        // later update sends the full totals again.
                        Log.d("TAG-STOMP-BOT", "STOMP echo send successfully");
                    }, throwable -> {
                        // A failed send is logged and not retried. The local tallies already
                        // include the answer, so the next successful send still carries the
                        // correct totals.
                        Log.e("TAG-STOMP-BOT", "Error send STOMP echo", throwable);
                        Log.e("TAG-STOMP-BOT", String.valueOf(throwable.getMessage()));

                    }));

        } catch (Exception e) {
            // Failures while building or sending the message, such as a null game screen, are
            // printed here. The counters updated by the caller are not rolled back.
            e.printStackTrace();

        }
    }
}
