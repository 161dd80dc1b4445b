/*
 * Runs a scripted live-challenge opponent for BlinkPro. A caller passes the current elapsed second
 * to one of the getUpdateScore scripts, whose switch records a right answer, records a wrong
 * answer, or does nothing. A right answer extends a three-in-a-row streak that can raise the
 * multiplier, adds 100 times the multiplier to the score and shows the total on the game screen. A
 * wrong answer only clears the streak. Both paths then recompute accuracy, report the answer type
 * to the game screen and publish the score as JSON over the shared STOMP client, using the public
 * counters this instance carries between calls.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.BlinkProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.Utilities.LoggerUtil;

/**
 * Scripted bot opponent for BlinkPro. Each getUpdateScore* method is one fixed answer script: the
 * elapsed second decides whether the bot answers right, answers wrong, or does nothing. The caller picks
 * which script to drive. All counters build up across calls on the same instance, and nothing in
 * this class resets them.
 */
public class BlinkProBotGamePlay {
    /**
     * Running score. It grows only in right-answer branches, by 100 times the multiplier in force
     * after the streak check, and sendScore reports it as "score".
     */
    public int totalScore = 0;
    /**
     * Starts at 1 and only ever rises, one step per completed streak. A wrong answer clears the
     * streak but keeps this value, so a bot at multiplier 3 still earns 300 for its next right
     * answer after a miss.
     */
    public int multiplier = 1;
    /**
     * totalRight and the next field totalWrong form the accuracy denominator. Each call that hits
     * a listed second raises exactly one of them.
     */
    public int totalRight = 0;
    public int totalWrong = 0;
    /**
     * Length of the current run of right answers toward the next multiplier step. Between calls it
     * stays in 0 to 2, because reaching correctInRowForMultiplier raises the multiplier and zeroes
     * it at once.
     */
    public int rightForMultiplier = 0;
    /**
     * Run length that earns a multiplier step. The test is an equality check on a count that is at
     * least 1 after its increment, so a value of 0 or less would never match and the multiplier
     * would stay at 1.
     */
    public int correctInRowForMultiplier = 3;
    /**
     * Whole-number percentage from 0 to 100, truncated by integer division. It is recomputed after
     * every answer and sent with each score.
     */
    public int accuracy = 0;
    /**
     * This and gameCategory are copied as plain strings into every score payload.
     */
    public String gameName = "BlinkPro";
    public String gameCategory = "Attention";


    /**
     * Seconds 6, 12 and 22 count as right and 17, 26, 31, 35 and 39 as wrong. Any other second
     * is ignored. Calling again with the same second scores it again, so the caller must pass
     * each second once.
     */
    public void getUpdateScoreEasy1(int elapsedSecond, BlinkProGameLiveChallengeOpponentNew opponentGame) {
        // On a fresh instance with seconds in ascending order, this script scores 100 at 6 and 200
        // at 12, clears the streak at 17 and reaches 300 at 22. It then only misses, ending with 3
        // right, 5 wrong and accuracy 300/8 = 37, and the multiplier never leaves 1.
        switch (elapsedSecond) {
            case 6:
            case 12:
            case 22:
                // All steps share one try. If opponentGame is null, the counters and score have
                // already changed when setText throws; the exception is printed and swallowed, and
                // the view, answer type and send are skipped.
                try {
                    totalRight++;
                    rightForMultiplier++;
                    // The streak is counted before this test, so the third right answer in a row
                    // already earns the raised multiplier: three rights from a fresh instance add
                    // 100, 100, then 200.
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    // Added after the multiplier check, so the value shown and sent below already
                    // includes this answer.
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    // As an Android view call, this needs the caller to be on the main thread.
                    opponentGame.opponent_score_tv.setText(String.valueOf(totalScore));
                    opponentGame.opponentAnswerType(true);
                    // sendScore reads totalScore, accuracy and multiplier from this instance, so
                    // it runs last, after every counter for this answer is settled.
                    sendScore(true, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 17:
            case 26:
            case 31:
            case 35:
            case 39:
                try {
                    // A wrong answer changes no score, which is why this path never touches the
                    // score view.
                    totalWrong++;
                    // Only the streak is cleared; the multiplier earned so far is kept.
                    rightForMultiplier = 0;
                    // Still recomputed because the denominator grew: 3 right and 1 wrong gives
                    // 300/4 = 75.
                    calculateAccuracy();
                    opponentGame.opponentAnswerType(false);
                    sendScore(false, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Seconds 13 and 38 count as right and 7, 19, 25, 29, 34 and 44 as wrong. Any other second
     * is ignored.
     */
    public void getUpdateScoreEasy2(int elapsedSecond, BlinkProGameLiveChallengeOpponentNew opponentGame) {
        // On a fresh instance with ascending seconds: misses at 7, 100 at 13, misses from 19 to
        // 34, 200 at 38 and a miss at 44. That ends with 2 right, 6 wrong, accuracy 200/8 = 25 and
        // the multiplier at 1.
        switch (elapsedSecond) {
            case 7:
            case 19:
            case 25:
            case 29:
            case 34:
            case 44:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    opponentGame.opponentAnswerType(false);
                    sendScore(false, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Two right answers are never adjacent in this script, so the streak never passes 1.
            case 13:
            case 38:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    opponentGame.opponent_score_tv.setText(String.valueOf(totalScore));
                    opponentGame.opponentAnswerType(true);
                    sendScore(true, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Only second 19 counts as right. Seconds 7, 13, 25, 29, 34, 38 and 44 count as wrong, and
     * any other second is ignored.
     */
    public void getUpdateScoreEasy3(int elapsedSecond, BlinkProGameLiveChallengeOpponentNew opponentGame) {
        // On a fresh instance with ascending seconds, the only points are 100 at 19. That ends
        // with 1 right, 7 wrong and accuracy 100/8 = 12.
        switch (elapsedSecond) {
            // Seconds 7 and 13 sit in their own block but run the same wrong-answer steps as the
            // block for 25 to 44.
            case 7:
            case 13:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    opponentGame.opponentAnswerType(false);
                    sendScore(false, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The single right answer leaves the streak at 1, so this script can never raise the
            // multiplier.
            case 19:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    opponentGame.opponent_score_tv.setText(String.valueOf(totalScore));
                    opponentGame.opponentAnswerType(true);
                    sendScore(true, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 25:
            case 29:
            case 34:
            case 38:
            case 44:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    opponentGame.opponentAnswerType(false);
                    sendScore(false, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Seconds 6, 12, 22, 31, 35 and 43 count as right and 17, 26 and 39 as wrong. Any other
     * second is ignored.
     */
    public void getUpdateScoreMedium1(int elapsedSecond, BlinkProGameLiveChallengeOpponentNew opponentGame) {
        // On a fresh instance with ascending seconds: 100 at 6, 200 at 12, a reset at 17, 300 at
        // 22, a reset at 26, 400 and 500 at 31 and 35, a reset at 39 and 600 at 43. That ends with
        // 6 right, 3 wrong and accuracy 600/9 = 66.
        switch (elapsedSecond) {
            case 6:
            case 12:
            case 22:
            case 31:
            case 35:
            case 43:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    opponentGame.opponent_score_tv.setText(String.valueOf(totalScore));
                    opponentGame.opponentAnswerType(true);
                    sendScore(true, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Each of these misses lands just before a third right answer in a row would complete,
            // so the multiplier stays at 1 for the whole script.
            case 17:
            case 26:
            case 39:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    opponentGame.opponentAnswerType(false);
                    sendScore(false, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Seconds 7, 13, 25 and 34 count as right and 19, 29, 38 and 44 as wrong. Any other second
     * is ignored.
     */
    public void getUpdateScoreMedium2(int elapsedSecond, BlinkProGameLiveChallengeOpponentNew opponentGame) {
        // On a fresh instance with ascending seconds: 100 at 7, 200 at 13, a reset at 19, 300 at
        // 25, a reset at 29, 400 at 34, then misses at 38 and 44. That ends with 4 right, 4 wrong
        // and accuracy 50.
        switch (elapsedSecond) {
            case 19:
            case 29:
            case 38:
            case 44:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    opponentGame.opponentAnswerType(false);
                    sendScore(false, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Right seconds here are never three in a row, so every one of them is worth 100.
            case 7:
            case 13:
            case 25:
            case 34:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    opponentGame.opponent_score_tv.setText(String.valueOf(totalScore));
                    opponentGame.opponentAnswerType(true);
                    sendScore(true, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Seconds 7, 25 and 34 count as right and 13, 19, 29, 38 and 44 as wrong. Any other second
     * is ignored.
     */
    public void getUpdateScoreMedium3(int elapsedSecond, BlinkProGameLiveChallengeOpponentNew opponentGame) {
        // On a fresh instance with ascending seconds, rights at 7, 25 and 34 each add 100,
        // separated by misses. That ends at 300 points with 3 right, 5 wrong and accuracy 300/8 =
        // 37.
        switch (elapsedSecond) {
            case 7:
            case 25:
            case 34:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    opponentGame.opponent_score_tv.setText(String.valueOf(totalScore));
                    opponentGame.opponentAnswerType(true);
                    sendScore(true, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 13:
            case 19:
            case 29:
            case 38:
            case 44:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    opponentGame.opponentAnswerType(false);
                    sendScore(false, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Seconds 6, 12, 17, 22, 31 and 35 count as right and 26, 39 and 43 as wrong. Any other
     * second is ignored.
     */
    public void getUpdateScoreGood1(int elapsedSecond, BlinkProGameLiveChallengeOpponentNew opponentGame) {
        // On a fresh instance with ascending seconds: 100 at 6, 200 at 12, and second 17 completes
        // the streak, so the multiplier becomes 2 and the score 400. Then 600 at 22, a reset at
        // 26, 800 and 1000 at 31 and 35, and misses at 39 and 43. That ends with 6 right, 3 wrong
        // and accuracy 66.
        switch (elapsedSecond) {
            case 6:
            case 12:
            case 17:
            case 22:
            case 31:
            case 35:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    opponentGame.opponent_score_tv.setText(String.valueOf(totalScore));
                    opponentGame.opponentAnswerType(true);
                    sendScore(true, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The miss at 26 comes after one right at multiplier 2, so the streak restarts from 0
            // while the multiplier stays 2.
            case 26:
            case 39:
            case 43:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    opponentGame.opponentAnswerType(false);
                    sendScore(false, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Seconds 7, 19, 25, 29, 34 and 44 count as right and 13 and 38 as wrong. Any other second
     * is ignored.
     */
    public void getUpdateScoreGood2(int elapsedSecond, BlinkProGameLiveChallengeOpponentNew opponentGame) {
        // On a fresh instance with ascending seconds: 100 at 7, a miss at 13, 200 and 300 at 19
        // and 25, then the multiplier becomes 2 at 29 for 500, and 700 at 34. A miss at 38 is
        // followed by 900 at 44, ending with 6 right, 2 wrong and accuracy 75.
        switch (elapsedSecond) {
            case 13:
            case 38:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    opponentGame.opponentAnswerType(false);
                    sendScore(false, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:
            case 19:
            case 25:
            case 29:
            case 34:
            case 44:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    opponentGame.opponent_score_tv.setText(String.valueOf(totalScore));
                    opponentGame.opponentAnswerType(true);
                    sendScore(true, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Seconds 7, 19, 25, 29 and 34 count as right and 13, 38 and 43 as wrong. Seconds 44 and
     * any others are ignored.
     */
    public void getUpdateScoreGood3(int elapsedSecond, BlinkProGameLiveChallengeOpponentNew opponentGame) {
        // Second 44 is in no case, so it falls through the switch with no effect and 43 is this
        // script's last event. On a fresh instance with ascending seconds it scores 100, 200, 300,
        // then 500 at multiplier 2 and 700 at 34, ending with 5 right, 3 wrong and accuracy 62.
        switch (elapsedSecond) {
            case 13:
            case 38:
            case 43:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    opponentGame.opponentAnswerType(false);
                    sendScore(false, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:
            case 19:
            case 25:
            case 29:
            case 34:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    opponentGame.opponent_score_tv.setText(String.valueOf(totalScore));
                    opponentGame.opponentAnswerType(true);
                    sendScore(true, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Seconds 6, 12, 17, 22, 26, 31 and 43 count as right and 35 and 39 as wrong. Any other
     * second is ignored.
     */
    public void getUpdateScoreVeryGood1(int elapsedSecond, BlinkProGameLiveChallengeOpponentNew opponentGame) {
        // On a fresh instance with ascending seconds: 100, 200, then multiplier 2 at 17 for 400,
        // and 600 and 800 at 22 and 26. Multiplier 3 at 31 brings 1100, misses follow at 35 and
        // 39, and 1400 at 43. That ends with 7 right, 2 wrong and accuracy 77.
        switch (elapsedSecond) {
            case 6:
            case 12:
            case 17:
            case 22:
            case 26:
            case 31:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    opponentGame.opponent_score_tv.setText(String.valueOf(totalScore));
                    opponentGame.opponentAnswerType(true);
                    sendScore(true, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 35:
            case 39:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    opponentGame.opponentAnswerType(false);
                    sendScore(false, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Second 43 runs the same right-answer steps as the first block, written out as its
            // own case.
            case 43:

                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    opponentGame.opponent_score_tv.setText(String.valueOf(totalScore));
                    opponentGame.opponentAnswerType(true);
                    sendScore(true, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Seconds 19, 25, 29, 34, 38 and 43 count as right and 7 and 13 as wrong. Any other second
     * is ignored.
     */
    public void getUpdateScoreVeryGood2(int elapsedSecond, BlinkProGameLiveChallengeOpponentNew opponentGame) {
        // On a fresh instance with ascending seconds: misses at 7 and 13, then six rights in a row
        // score 100, 200, 400 (multiplier 2), 600, 800 and 1100 (multiplier 3). That ends with 6
        // right, 2 wrong and accuracy 75.
        switch (elapsedSecond) {
            case 7:
            case 13:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    opponentGame.opponentAnswerType(false);
                    sendScore(false, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 19:
            case 25:
            case 29:
            case 34:
            case 38:
            case 43:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    opponentGame.opponent_score_tv.setText(String.valueOf(totalScore));
                    opponentGame.opponentAnswerType(true);
                    sendScore(true, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Only second 13 counts as wrong. Seconds 7, 19, 25, 29, 34, 38 and 43 count as right.
     */
    public void getUpdateScoreVeryGood3(int elapsedSecond, BlinkProGameLiveChallengeOpponentNew opponentGame) {
        // On a fresh instance with ascending seconds: 100 at 7, a miss at 13, then 200 and 300,
        // multiplier 2 at 29 for 500, 700 and 900, and multiplier 3 at 43 for 1200. That ends with
        // 7 right, 1 wrong and accuracy 87.
        switch (elapsedSecond) {
            case 13:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    opponentGame.opponentAnswerType(false);
                    sendScore(false, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:
            case 19:
            case 25:
            case 29:
            case 34:
            case 38:
            case 43:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    opponentGame.opponent_score_tv.setText(String.valueOf(totalScore));
                    opponentGame.opponentAnswerType(true);
                    sendScore(true, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Seconds 6, 12, 17, 22, 26, 31, 35 and 43 count as right and only 39 as wrong.
     */
    public void getUpdateScoreExpert1(int elapsedSecond, BlinkProGameLiveChallengeOpponentNew opponentGame) {
        // On a fresh instance with ascending seconds: 100, 200, 400 at 17 (multiplier 2), 600,
        // 800, 1100 at 31 (multiplier 3) and 1400 at 35. A miss at 39 clears the streak, and 43
        // adds 300 for 1700. That ends with 8 right, 1 wrong and accuracy 88.
        switch (elapsedSecond) {
            case 6:
            case 12:
            case 17:
            case 22:
            case 26:
            case 31:
            case 35:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    opponentGame.opponent_score_tv.setText(String.valueOf(totalScore));
                    opponentGame.opponentAnswerType(true);
                    sendScore(true, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 39:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    opponentGame.opponentAnswerType(false);
                    sendScore(false, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // After the miss at 39 the streak restarts at 1, but the multiplier of 3 remains, so
            // this answer is worth 300.
            case 43:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    opponentGame.opponent_score_tv.setText(String.valueOf(totalScore));
                    opponentGame.opponentAnswerType(true);
                    sendScore(true, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Seconds 7, 13, 19, 29, 34, 38 and 43 count as right and only 25 as wrong.
     */
    public void getUpdateScoreExpert2(int elapsedSecond, BlinkProGameLiveChallengeOpponentNew opponentGame) {
        // On a fresh instance with ascending seconds: 100, 200, 400 at 19 (multiplier 2), a miss
        // at 25, 600 and 800, 1100 at 38 (multiplier 3) and 1400 at 43. That ends with 7 right, 1
        // wrong and accuracy 87.
        switch (elapsedSecond) {
            case 7:
            case 13:
            case 19:
            case 29:
            case 34:
            case 38:
            case 43:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    opponentGame.opponent_score_tv.setText(String.valueOf(totalScore));
                    opponentGame.opponentAnswerType(true);
                    sendScore(true, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 25:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    opponentGame.opponentAnswerType(false);
                    sendScore(false, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Only second 13 is wrong. Second 7 and seconds 19 to 43 in the last block are all
     * scored as right.
     */
    public void getUpdateScoreExpert3(int elapsedSecond, BlinkProGameLiveChallengeOpponentNew opponentGame) {
        // With ascending seconds this script produces the same sequence as
        // getUpdateScoreVeryGood3: 100, a miss at 13, then 200, 300, 500, 700, 900 and 1200. That
        // ends with 7 right, 1 wrong and accuracy 87.
        switch (elapsedSecond) {
            case 7:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    opponentGame.opponent_score_tv.setText(String.valueOf(totalScore));
                    opponentGame.opponentAnswerType(true);
                    sendScore(true, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 13:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    opponentGame.opponentAnswerType(false);
                    sendScore(false, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 19:
            case 25:
            case 29:
            case 34:
            case 38:
            case 43:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    opponentGame.opponent_score_tv.setText(String.valueOf(totalScore));
                    opponentGame.opponentAnswerType(true);
                    sendScore(true, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * This script has no wrong branch. Every listed second is a right answer, so the streak
     * never resets and nine seconds reach a multiplier of 4. The total is
     * 100+100+200+200+200+300+300+300+400 = 2100.
     */
    public void getUpdateScoreSuper1(int elapsedSecond, BlinkProGameLiveChallengeOpponentNew opponentGame) {
        // With no wrong answers on a fresh instance, accuracy is 100 after every call, since
        // totalWrong stays 0.
        switch (elapsedSecond) {
            case 6:
            case 12:
            case 17:
            case 22:
            case 26:
            case 31:
            case 35:
            case 39:
            case 43:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    opponentGame.opponent_score_tv.setText(String.valueOf(totalScore));
                    opponentGame.opponentAnswerType(true);
                    sendScore(true, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * This script has no wrong branch either. All eight listed seconds are right answers.
     */
    public void getUpdateScoreSuper2(int elapsedSecond, BlinkProGameLiveChallengeOpponentNew opponentGame) {
        // On a fresh instance with ascending seconds the score runs 100, 200, 400, 600, 800, 1100,
        // 1400 and 1700. The multiplier ends at 3 with 2 rights toward the next step, and accuracy
        // is 100.
        switch (elapsedSecond) {
            case 7:
            case 13:
            case 19:
            case 25:
            case 29:
            case 34:
            case 38:
            case 43:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    opponentGame.opponent_score_tv.setText(String.valueOf(totalScore));
                    opponentGame.opponentAnswerType(true);
                    sendScore(true, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Every listed second is right except 43, the last one, which is scored as wrong.
     */
    public void getUpdateScoreSuper3(int elapsedSecond, BlinkProGameLiveChallengeOpponentNew opponentGame) {
        // On a fresh instance with ascending seconds the seven rights score 100, 200, 400, 600,
        // 800, 1100 and 1400. The miss at 43 leaves 1400 and multiplier 3 and drops accuracy to
        // 700/8 = 87.
        switch (elapsedSecond) {
            case 7:
            case 13:
            case 19:
            case 25:
            case 29:
            case 34:
            case 38:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    opponentGame.opponent_score_tv.setText(String.valueOf(totalScore));
                    opponentGame.opponentAnswerType(true);
                    sendScore(true, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // As the final event, this miss changes accuracy and the answer type shown, but not
            // the score or multiplier.
            case 43:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    opponentGame.opponentAnswerType(false);
                    sendScore(false, opponentGame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Uses integer math, so the result truncates: 2 right out of 3 gives 200/3 = 66, not 67.
     */
    private void calculateAccuracy() {
        try {
            int totalCard = totalWrong + totalRight;
            // With no answers yet the divisor becomes 1 and accuracy 0, rather than an
            // ArithmeticException. Every script raises one of the totals before calling here, so
            // from them the sum is at least 1.
            if (totalCard == 0) {
                totalCard = 1;
            }
            accuracy = (totalRight * 100) / totalCard;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one live-score message from the current counters and publishes it asynchronously. The
     * method returns before the send completes, and a failure is only logged, so the caller gets
     * no result and nothing retries. Being public, it can also be called directly with any
     * answerType.
     */
    public void sendScore(boolean answerType, BlinkProGameLiveChallengeOpponentNew opponentGame) {
        try {
            // The inner object holds the running totals plus the fixed game name and category. It
            // is nested under "score" in the outer message.
            JsonObject scoreObject = new JsonObject();
            scoreObject.addProperty("score", totalScore);
            scoreObject.addProperty("accuracy", accuracy);
            scoreObject.addProperty("scoreMultiplier", multiplier);
            scoreObject.addProperty("category", gameCategory);
            scoreObject.addProperty("game", gameName);

            JsonObject gObj = new JsonObject();
            // Sender and receiver are the reverse of the local player: the message goes from the
            // opponent socket id to this player's own socket id, tagged with the game's room and
            // round ids.
            gObj.addProperty("senderId", opponentGame.opponent_socket_id);
            gObj.addProperty("receiverId", opponentGame.my_socket_id);
            gObj.addProperty("roomId", opponentGame.room_id);
            gObj.addProperty("roundId", opponentGame.round_id);
            gObj.addProperty("answerType", answerType);
            gObj.add("score", scoreObject);

            // Logged before sending, so the payload is recorded even when the send later fails.
            LoggerUtil.logItem(gObj);
            Gson gson = new Gson();
            // This new instance is used here only for its applySchedulers transformer. The client
            // and the disposable container are static fields of the same class.
            LiveChallengeOpponentFindingActivity opponentScoreCallback = new LiveChallengeOpponentFindingActivity();
            // mStompClient and compositeDisposable are static and must be set up before any bot
            // answer. If either is null the call throws, and the outer catch prints it without
            // sending. Adding the subscription to the shared container means disposing or clearing
            // that container also cancels this send.
            LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson.toJson(gObj))
                    .compose(opponentScoreCallback.applySchedulers())
                    .subscribe(() -> {
                        // Runs when the STOMP send completes, on whatever thread the applied
                        // schedulers choose; it only logs.
                        Log.d("TAG-STOMP-BOT", "STOMP echo send successfully");
                    }, throwable -> {
                        // The throwable is logged with its stack trace first.
                        Log.e("TAG-STOMP-BOT", "Error send STOMP echo", throwable);
                        // getMessage() can be null, and Log.e rejects a null message, so it goes
                        // through String.valueOf first.
                        Log.e("TAG-STOMP-BOT", String.valueOf(throwable.getMessage()));

                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
