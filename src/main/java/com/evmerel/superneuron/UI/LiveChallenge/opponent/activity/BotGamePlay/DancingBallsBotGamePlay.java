/*
 * Plays a scripted opponent in a Dancing Ball live challenge. Each level method is called with a
 * whole number of elapsed seconds, and for a fixed set of seconds per level it records a right or
 * wrong answer. All level methods share one set of counters on the instance, and nothing in this
 * class resets them, so totals carry over between calls on the same instance. A recorded answer
 * updates the counters, recomputes the integer accuracy, updates the opponent's view on the game
 * screen, and then publishes the totals as JSON over the STOMP client held by the opponent finding
 * activity. Seconds not listed for the level leave everything untouched.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.DancingBallGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.Utilities.LoggerUtil;

/*
 * Class for scoring system of bot of dancingballs */
public class DancingBallsBotGamePlay {
    /**
     * Running state shared by every level method. totalScore grows by 100 times multiplier for
     * each right answer. multiplier starts at 1 and nothing in this class lowers it.
     * rightForMultiplier counts the current streak of rights and drops to 0 on a wrong or when it
     * reaches correctInRowForMultiplier (5). accuracy holds a whole percentage from 0 to 100.
     */
    public int
            totalScore = 0,
            multiplier = 1,
            totalRight = 0,
            totalWrong = 0,
            rightForMultiplier = 0,
            correctInRowForMultiplier = 5,
            accuracy = 0;
    /**
     * Both names go into every published score message, as its game and category properties.
     */
    public String gameName = "DancingBall", gameCategory = "Visual Perception";

    /*
     * Update the scores for different levels */

    /*
     * Scores of easy1 */
    public void getUpdateScoreEasy1(int elapsedSecond, DancingBallGameLiveChallengeOpponentNew dbglcon) {
        // The elapsed second alone decides the bot's answer. Listed numbers score a wrong or a
        // right, and any other number changes nothing and sends nothing. A number can sit in only
        // one list, because Java rejects duplicate case labels in a switch. Easy1 has five wrong
        // numbers and four right ones.
        try {
            // Nothing records which seconds were already handled, so a second passed twice is
            // scored twice. Worked example, assuming a fresh instance and each listed second
            // arriving once in rising order: rights and wrongs alternate, so the streak never
            // passes 1 and the multiplier stays 1. The result is 400 points and accuracy 4*100/9 =
            // 44.
            switch (elapsedSecond) {
                case 2:
                case 10:
                case 18:
                case 32:
                case 37:
                    totalWrong++;
                    // A wrong ends the streak but keeps any multiplier already earned. It adds no
                    // points, so this branch leaves the score label unchanged.
                    rightForMultiplier = 0;
                    // Accuracy is recomputed before sending, so the published value already counts
                    // this answer.
                    calculateAccuracy();
                    dbglcon.opponentAnswerType(false);
                    // The wrong branch still publishes a message, carrying answerType false and
                    // the unchanged score.
                    sendScore(false, dbglcon);
                    break;
                case 7:
                case 43:
                case 15:
                case 25:
                    totalRight++;
                    rightForMultiplier++;
                    // The streak is counted before the check, so the fifth right in a row already
                    // raises the multiplier and is itself paid at the new rate. Four rights give
                    // 400, and the fifth adds 200, for 600 in all.
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        // Resetting here means another five rights in a row are needed for the
                        // next step: the multiplier goes from 1 to 2 after five rights and from 2
                        // to 3 after ten.
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    // Only the right branch writes the score text, since only it changes
                    // totalScore.
                    dbglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    // The game screen gets the right/wrong result before the network send starts.
                    dbglcon.opponentAnswerType(true);
                    sendScore(true, dbglcon);
                    break;
            }
        } catch (Exception e) {
            // Any exception, such as one from a null dbglcon, is printed and swallowed. Counters
            // already changed before the failing call stay changed, and no message is sent for
            // that answer.
            e.printStackTrace();
        }
    }

    /*
     * Scores of easy2 */
    public void getUpdateScoreEasy2(int elapsedSecond, DancingBallGameLiveChallengeOpponentNew dbglcon) {
        try {
            // In rising order, rights and wrongs interleave so that no streak passes 2, giving 500
            // points and accuracy 50.
            switch (elapsedSecond) {
                case 4:
                case 12:
                case 23:
                case 30:
                case 42:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    dbglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dbglcon.opponentAnswerType(true);
                    sendScore(true, dbglcon);
                    break;
                case 2:
                case 9:
                case 16:
                case 34:
                case 44:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dbglcon.opponentAnswerType(false);
                    sendScore(false, dbglcon);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Scores of easy3 */
    public void getUpdateScoreEasy3(int elapsedSecond, DancingBallGameLiveChallengeOpponentNew dbglcon) {
        try {
            // In rising order, the longest streak is 2 (9 and 15), giving 500 points and accuracy
            // 50.
            switch (elapsedSecond) {
                case 7:
                case 18:
                case 28:
                case 40:
                case 43:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dbglcon.opponentAnswerType(false);
                    sendScore(false, dbglcon);
                    break;
                case 2:
                case 9:
                case 32:
                case 21:
                case 15:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    dbglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dbglcon.opponentAnswerType(true);
                    sendScore(true, dbglcon);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Scores of medium1 */
    public void getUpdateScoreMedium1(int elapsedSecond, DancingBallGameLiveChallengeOpponentNew dbglcon) {
        try {
            // Six wrong seconds against four right ones. In rising order the result is 400 points
            // and accuracy 4*100/10 = 40.
            switch (elapsedSecond) {
                case 2:
                case 10:
                case 32:
                case 18:
                case 41:
                case 25:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dbglcon.opponentAnswerType(false);
                    sendScore(false, dbglcon);
                    break;
                case 4:
                case 12:
                case 21:
                case 44:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    dbglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dbglcon.opponentAnswerType(true);
                    sendScore(true, dbglcon);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Scores of medium2 */
    public void getUpdateScoreMedium2(int elapsedSecond, DancingBallGameLiveChallengeOpponentNew dbglcon) {
        try {
            // Five rights and six wrongs. In rising order this gives 500 points and accuracy
            // 500/11, truncated to 45 by integer division.
            switch (elapsedSecond) {
                case 2:
                case 12:
                case 16:
                case 34:
                case 42:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    dbglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dbglcon.opponentAnswerType(true);
                    sendScore(true, dbglcon);
                    break;
                case 6:
                case 9:
                case 23:
                case 26:
                case 39:
                case 44:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dbglcon.opponentAnswerType(false);
                    sendScore(false, dbglcon);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Scores of medium3 */
    public void getUpdateScoreMedium3(int elapsedSecond, DancingBallGameLiveChallengeOpponentNew dbglcon) {
        try {
            // In rising order, rights come at 7 and 9 and then three in a row at 32, 40 and 43.
            // That is still short of five, so the multiplier stays 1, giving 500 points and
            // accuracy 500/9 = 55.
            switch (elapsedSecond) {
                case 2:
                case 12:
                case 21:
                case 24:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dbglcon.opponentAnswerType(false);
                    sendScore(false, dbglcon);
                    break;
                case 7:
                case 9:
                case 32:
                case 40:
                case 43:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    dbglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dbglcon.opponentAnswerType(true);
                    sendScore(true, dbglcon);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Scores of good1 */
    public void getUpdateScoreGood1(int elapsedSecond, DancingBallGameLiveChallengeOpponentNew dbglcon) {
        try {
            // In rising order, the last four seconds are all rights (32, 37, 41, 43), one short of
            // raising the multiplier. The total is 600 points and accuracy 600/9 = 66.
            switch (elapsedSecond) {
                case 10:
                case 15:
                case 25:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dbglcon.opponentAnswerType(false);
                    sendScore(false, dbglcon);
                    break;
                case 2:
                case 18:
                case 32:
                case 37:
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
                    dbglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dbglcon.opponentAnswerType(true);
                    sendScore(true, dbglcon);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Scores of good2 */
    public void getUpdateScoreGood2(int elapsedSecond, DancingBallGameLiveChallengeOpponentNew dbglcon) {
        try {
            // In rising order, five rights against six wrongs give 500 points and accuracy 500/11
            // = 45.
            switch (elapsedSecond) {
                case 2:
                case 26:
                case 30:
                case 39:
                case 42:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    dbglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dbglcon.opponentAnswerType(true);
                    sendScore(true, dbglcon);
                    break;
                case 4:
                case 6:
                case 12:
                case 16:
                case 19:
                case 44:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dbglcon.opponentAnswerType(false);
                    sendScore(false, dbglcon);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Scores of good3 */
    public void getUpdateScoreGood3(int elapsedSecond, DancingBallGameLiveChallengeOpponentNew dbglcon) {
        try {
            // In rising order, the rights at 21, 28, 32 and 40 form a streak of four before the
            // wrong at 44, so the multiplier stays 1. The result is 500 points and accuracy 55.
            switch (elapsedSecond) {
                case 7:
                case 9:
                case 15:
                case 44:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dbglcon.opponentAnswerType(false);
                    sendScore(false, dbglcon);
                    break;
                case 2:
                case 32:
                case 40:
                case 28:
                case 21:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    dbglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dbglcon.opponentAnswerType(true);
                    sendScore(true, dbglcon);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Scores of verygood1 */
    public void getUpdateScoreVeryGood1(int elapsedSecond, DancingBallGameLiveChallengeOpponentNew dbglcon) {
        try {
            // In rising order, after the wrong at 18, the rights at 21, 25, 28 and 32 bring the
            // streak to 4. The right at 41 then lifts the multiplier to 2 and pays 200. Total 6 x
            // 100 + 200 = 800 points, accuracy 700/11 = 63.
            switch (elapsedSecond) {
                case 2:
                case 12:
                case 21:
                case 28:
                case 32:
                case 41:
                case 25:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    dbglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dbglcon.opponentAnswerType(true);
                    sendScore(true, dbglcon);
                    break;
                case 10:
                case 18:
                case 43:
                case 7:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dbglcon.opponentAnswerType(false);
                    sendScore(false, dbglcon);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Scores of verygood2 */
    public void getUpdateScoreVeryGood2(int elapsedSecond, DancingBallGameLiveChallengeOpponentNew dbglcon) {
        try {
            // In rising order, the rights at 23, 26, 34, 39 and 42 make five in a row, so 42 pays
            // 200 at multiplier 2. The total is 800 points, and after the wrong at 44 accuracy is
            // 700/11 = 63.
            switch (elapsedSecond) {
                case 2:
                case 9:
                case 23:
                case 26:
                case 34:
                case 39:
                case 42:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    dbglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dbglcon.opponentAnswerType(true);
                    sendScore(true, dbglcon);
                    break;
                case 12:
                case 19:
                case 44:
                case 6:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dbglcon.opponentAnswerType(false);
                    sendScore(false, dbglcon);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Scores of verygood3 */
    public void getUpdateScoreVeryGood3(int elapsedSecond, DancingBallGameLiveChallengeOpponentNew dbglcon) {
        try {
            // Case order does not matter to a switch. In rising order, the rights from 12 to 32
            // make five in a row and lift the multiplier to 2 at 32. The wrong at 36 ends the
            // streak but not the multiplier, so 44 still pays 200. Total 500 + 200 + 200 = 900,
            // accuracy 700/9 = 77.
            switch (elapsedSecond) {
                case 44:
                case 32:
                case 24:
                case 15:
                case 12:
                case 7:
                case 21:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    dbglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dbglcon.opponentAnswerType(true);
                    sendScore(true, dbglcon);
                    break;
                case 36:
                case 9:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dbglcon.opponentAnswerType(false);
                    sendScore(false, dbglcon);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Scores of expert1 */
    public void getUpdateScoreExpert1(int elapsedSecond, DancingBallGameLiveChallengeOpponentNew dbglcon) {
        try {
            // In rising order, the multiplier reaches 2 at 18, the fifth right after the wrong at
            // 2, and stays there. So 21, 28 and 41 each pay 200, for 400 + 4 x 200 = 1200 points
            // and accuracy 800/12 = 66.
            switch (elapsedSecond) {
                case 4:
                case 21:
                case 28:
                case 10:
                case 7:
                case 18:
                case 41:
                case 15:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    dbglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dbglcon.opponentAnswerType(true);
                    sendScore(true, dbglcon);
                    break;
                case 25:
                case 43:
                case 37:
                case 2:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dbglcon.opponentAnswerType(false);
                    sendScore(false, dbglcon);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Scores of expert2 */
    public void getUpdateScoreExpert2(int elapsedSecond, DancingBallGameLiveChallengeOpponentNew dbglcon) {
        try {
            // In rising order, the streak restarts after the wrong at 4 and reaches five at 26.
            // The later rights at 30, 39 and 43 pay 200 each, for 500 + 800 = 1300 points and
            // accuracy 900/11 = 81.
            switch (elapsedSecond) {
                case 2:
                case 9:
                case 26:
                case 12:
                case 23:
                case 39:
                case 30:
                case 6:
                case 43:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    dbglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dbglcon.opponentAnswerType(true);
                    sendScore(true, dbglcon);
                    break;
                case 4:
                case 41:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dbglcon.opponentAnswerType(false);
                    sendScore(false, dbglcon);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Scores of expert3 */
    public void getUpdateScoreExpert3(int elapsedSecond, DancingBallGameLiveChallengeOpponentNew dbglcon) {
        try {
            // In rising order, the fifth right after the wrong at 4 comes at 28. With 32 and 43
            // also at multiplier 2, the total is 500 + 600 = 1100 points and accuracy 800/10 = 80.
            switch (elapsedSecond) {
                case 32:
                case 28:
                case 21:
                case 18:
                case 12:
                case 9:
                case 2:
                case 43:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    dbglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dbglcon.opponentAnswerType(true);
                    sendScore(true, dbglcon);
                    break;
                case 4:
                case 40:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dbglcon.opponentAnswerType(false);
                    sendScore(false, dbglcon);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Scores of super1 */
    public void getUpdateScoreSuper1(int elapsedSecond, DancingBallGameLiveChallengeOpponentNew dbglcon) {
        try {
            // In rising order, the first five listed seconds are all rights, so 15 already pays
            // 200. The wrong at 18 leaves the multiplier at 2, and the later rights add 800,
            // giving 1400 points and accuracy 81.
            switch (elapsedSecond) {
                case 2:
                case 4:
                case 28:
                case 15:
                case 32:
                case 7:
                case 10:
                case 21:
                case 41:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    dbglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dbglcon.opponentAnswerType(true);
                    sendScore(true, dbglcon);
                    break;
                case 18:
                case 43:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dbglcon.opponentAnswerType(false);
                    sendScore(false, dbglcon);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Scores of super2 */
    public void getUpdateScoreSuper2(int elapsedSecond, DancingBallGameLiveChallengeOpponentNew dbglcon) {
        try {
            // In rising order, the fifth right comes at 16 and every later right pays 200. That
            // gives 400 + 200 + 200 + 600 = 1400 points and accuracy 900/11 = 81.
            switch (elapsedSecond) {
                case 2:
                case 6:
                case 9:
                case 16:
                case 30:
                case 34:
                case 42:
                case 23:
                case 12:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    dbglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dbglcon.opponentAnswerType(true);
                    sendScore(true, dbglcon);
                    break;
                case 44:
                case 26:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dbglcon.opponentAnswerType(false);
                    sendScore(false, dbglcon);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Scores of super3 */
    public void getUpdateScoreSuper3(int elapsedSecond, DancingBallGameLiveChallengeOpponentNew dbglcon) {
        try {
            // Two wrongs against nine rights. In rising order, the multiplier rises at 18, the
            // fifth right after the wrong at 2, and the match ends at 1400 points and accuracy 81.
            switch (elapsedSecond) {
                case 2:
                case 32:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    dbglcon.opponentAnswerType(false);
                    sendScore(false, dbglcon);
                    break;
                case 4:
                case 7:
                case 9:
                case 15:
                case 18:
                case 21:
                case 28:
                case 40:
                case 43:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    dbglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    dbglcon.opponentAnswerType(true);
                    sendScore(true, dbglcon);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Method to calculate the accuracy of the opponent */
    private void calculateAccuracy() {
        try {
            // Every caller in this class increments a counter just before calling, so total is at
            // least 1 on those paths. The guard keeps a zero total from dividing by zero.
            int total = totalWrong + totalRight;
            if (total == 0) {
                total = 1;
            }
            // Multiplying before dividing keeps a whole percentage with truncation: 2 right and 1
            // wrong gives 200/3 = 66, not 67.
            accuracy = (totalRight * 100) / total;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Send the score of the bot to activity by publishing through socket */
    public void sendScore(boolean answerType, DancingBallGameLiveChallengeOpponentNew dbglcon) {
        // Public, so it can also be called on its own to republish the current totals without
        // recording an answer.
        try {
            //Sending json to the socket of opponent
            JsonObject score = new JsonObject();
            // The inner object carries the running totals as they stand after this answer. Its
            // accuracy is whatever calculateAccuracy last stored.
            score.addProperty("score", totalScore);
            score.addProperty("accuracy", accuracy);
            score.addProperty("scoreMultiplier", multiplier);
            score.addProperty("category", gameCategory);
            score.addProperty("game", gameName);
            JsonObject scoreData = new JsonObject();
            // The message names the opponent's socket id as sender and the local player's socket
            // id as receiver.
            scoreData.addProperty("senderId", dbglcon.opponent_socket_id);
            scoreData.addProperty("receiverId", dbglcon.my_socket_id);
            scoreData.addProperty("roomId", dbglcon.room_id);
            scoreData.addProperty("roundId", dbglcon.round_id);
            // answerType repeats the branch result at the top level, beside the nested score
            // object.
            scoreData.addProperty("answerType", answerType);
            scoreData.add("score", score);
            LoggerUtil.logItem(scoreData);
            Gson gson = new Gson();
            // This instance is used here only for its applySchedulers() result. The STOMP client
            // and the disposable container are static fields of that activity class.
            LiveChallengeOpponentFindingActivity liveChallengeOpponentFindingActivity = new LiveChallengeOpponentFindingActivity();
            // Sends the JSON text to the /app/live-score destination. The subscription is added to
            // the shared compositeDisposable, so disposing or clearing that container also
            // disposes a pending send.
            LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson.toJson(scoreData))
                    .compose(liveChallengeOpponentFindingActivity.applySchedulers())
                    .subscribe(() -> {
                        // Success and failure are only logged here. A failed send is not retried,
                        // and the counters are not rolled back.
                        Log.d("TAG-STOMP-BOT", "STOMP echo send successfully");
                    }, throwable -> {
                        Log.e("TAG-STOMP-BOT", "Error send STOMP echo", throwable);
                        Log.e("TAG-STOMP-BOT", String.valueOf(throwable.getMessage()));
                    }));
        } catch (Exception e) {
            // Exceptions raised while building or subscribing, such as one from a null static
            // STOMP client, are printed and not rethrown, so the calling level method carries on.
            e.printStackTrace();
        }
    }
}
