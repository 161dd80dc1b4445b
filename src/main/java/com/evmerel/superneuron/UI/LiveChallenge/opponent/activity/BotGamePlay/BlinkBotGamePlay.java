/*
 * Plays a scripted bot opponent in the Blink live challenge. Each level method is called with the
 * elapsed second of the round and, on a fixed set of seconds, records a right or wrong answer for
 * the bot. A hit raises the streak counter, may raise the multiplier, adds multiplier × 100 to the
 * score and shows the score on the game screen. A miss only clears the streak. Both paths
 * recompute accuracy and tell the screen the answer type, then sendScore packs the totals and ids
 * into JSON and publishes it through the shared STOMP client to /app/live-score. All tallies live
 * in this instance's public fields, which every level method shares.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.BlinkGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.Utilities.LoggerUtil;

/**
 * Simulated bot opponent for the Blink live challenge. Each level method decides,
 * from the elapsed second, whether the bot answers right or wrong.
 */
public class BlinkBotGamePlay {

    /**
     * Running tallies shared by every level method. totalScore grows only on hits. multiplier
     * starts at 1, and this class only ever raises it, so a miss keeps any bonus already earned.
     * totalRight and totalWrong are the inputs to calculateAccuracy.
     */
    public int totalScore = 0,  multiplier = 1, totalRight = 0, totalWrong = 0;
    /**
     * rightForMultiplier counts hits since the last miss or the last multiplier step, and both
     * reset it to 0. When it equals correctInRowForMultiplier (3), the multiplier rises by one.
     * accuracy holds a whole percent from 0 to 100, truncated, and goes out with every score
     * message.
     */
    public int rightForMultiplier = 0, correctInRowForMultiplier = 3, accuracy =0;
    /**
     * Fixed labels copied into the game and category properties of every score payload.
     */
    public String gameName = "Blink", gameCategory= "Attention" ;

    /**
     * Fires only on the listed seconds; any other second changes nothing and sends nothing. The
     * worked totals below assume a fresh instance, with each listed second passed once and in
     * ascending order. Here: right at 6, 12, 22 and wrong at 17, 26, 31, 35, 39. The streak never
     * reaches 3, so the score ends at 300 with accuracy 300/8 = 37.
     */
    public void getUpdateScoreEasy1(int elapsedSecond, BlinkGameLiveChallengeOpponentNew blinkGameLiveChallengeOpponent) {
        // Any exception thrown inside, whether from the screen's views or from the send, is caught
        // and printed, so it never reaches the caller. Fields changed before the throw stay
        // changed.
        try {
            // The same second passed twice is counted twice, because nothing records which seconds
            // have already been handled.
            if (elapsedSecond == 6 || elapsedSecond == 12 || elapsedSecond == 22) {
                totalRight++;
                rightForMultiplier++;
                // The check runs after the increment, so the third hit in a row is already paid at
                // the new multiplier. On a fresh instance, three straight hits are worth 100, 100,
                // then 200.
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    // Resetting to 0 starts counting the next three. Without it the counter would
                    // pass 3, and the equality check would never fire again.
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                // Accuracy is recomputed before sendScore so that the payload carries the tally
                // including this answer.
                calculateAccuracy();
                // Only hits update the score text, because misses leave totalScore unchanged.
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                // The screen hears the answer type before the message is sent, so it reacts
                // whether or not the asynchronous send later succeeds.
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);

            } else if (elapsedSecond == 17 || elapsedSecond == 26 || elapsedSecond == 31 || elapsedSecond == 35
                    || elapsedSecond == 39) {
                totalWrong++;
                // A miss clears the streak but leaves multiplier as it was, so later hits keep the
                // bonus already earned.
                rightForMultiplier = 0;
                calculateAccuracy();
                // The miss path skips setText, signals the screen, then sends the unchanged score
                // with answerType false.
                blinkGameLiveChallengeOpponent.opponentAnswerType(false);
                sendScore(false, blinkGameLiveChallengeOpponent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Right only at 13 and 38; wrong at 7, 19, 25, 29, 34 and 44. Fed each listed second once in
     * ascending order on a fresh instance, each hit follows a miss, so each is worth 100. The
     * total is 200, with accuracy 2 of 8 = 25.
     */
    public void getUpdateScoreEasy2(int elapsedSecond, BlinkGameLiveChallengeOpponentNew blinkGameLiveChallengeOpponent) {
        try {
            if (elapsedSecond == 13 || elapsedSecond == 38) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 7 || elapsedSecond == 19 || elapsedSecond == 25 || elapsedSecond == 29
                    || elapsedSecond == 34 || elapsedSecond == 44) {
                totalWrong++;
                rightForMultiplier = 0;
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponentAnswerType(false);
                sendScore(false, blinkGameLiveChallengeOpponent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only 19 is a hit, between misses at 7 and 13 and misses at 25, 29, 34, 38 and 44. On a fresh
     * instance fed each listed second once in order, the score ends at 100 and accuracy at 100/8 =
     * 12 after truncation.
     */
    public void getUpdateScoreEasy3(int elapsedSecond, BlinkGameLiveChallengeOpponentNew blinkGameLiveChallengeOpponent) {
        try {
            // Misses are tested before the hit here. The second sets don't overlap, so the branch
            // order changes no outcome.
            if (elapsedSecond == 7 || elapsedSecond == 13) {
                totalWrong++;
                rightForMultiplier = 0;
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponentAnswerType(false);
                sendScore(false, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 19) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            } else if (elapsedSecond == 25 || elapsedSecond == 29 || elapsedSecond == 34
                    || elapsedSecond == 38 || elapsedSecond == 44) {
                totalWrong++;
                rightForMultiplier = 0;
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponentAnswerType(false);
                sendScore(false, blinkGameLiveChallengeOpponent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Six hits at 6, 12, 22, 31, 35 and 43, and three misses at 17, 26 and 39. A miss always comes
     * before any third hit in a row, so the multiplier stays 1. In ascending order on a fresh
     * instance, the score ends at 600 and accuracy at 600/9 = 66.
     */
    public void getUpdateScoreMedium1(int elapsedSecond, BlinkGameLiveChallengeOpponentNew blinkGameLiveChallengeOpponent) {
        try {
            if (elapsedSecond == 6 || elapsedSecond == 12 || elapsedSecond == 22 || elapsedSecond == 31
                    || elapsedSecond == 35 || elapsedSecond == 43) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            } else if (elapsedSecond == 17 || elapsedSecond == 26 || elapsedSecond == 39) {
                totalWrong++;
                rightForMultiplier = 0;
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponentAnswerType(false);
                sendScore(false, blinkGameLiveChallengeOpponent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hits at 7, 13, 25 and 34 alternate with misses at 19, 29, 38 and 44 closely enough that no
     * streak passes two. From a fresh instance in ascending order, the score ends at 400 and
     * accuracy at 4 of 8 = 50.
     */
    public void getUpdateScoreMedium2(int elapsedSecond, BlinkGameLiveChallengeOpponentNew blinkGameLiveChallengeOpponent) {
        try {
            if (elapsedSecond == 7 || elapsedSecond == 13 || elapsedSecond == 25 || elapsedSecond == 34) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            } else if (elapsedSecond == 19 || elapsedSecond == 29 || elapsedSecond == 38
                    || elapsedSecond == 44) {
                totalWrong++;
                rightForMultiplier = 0;
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponentAnswerType(false);
                sendScore(false, blinkGameLiveChallengeOpponent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hits at 7, 25 and 34 are each followed by a miss, so every hit is worth 100. Fed in
     * ascending order on a fresh instance, this gives 300 points and accuracy 300/8 = 37.
     */
    public void getUpdateScoreMedium3(int elapsedSecond, BlinkGameLiveChallengeOpponentNew blinkGameLiveChallengeOpponent) {
        try {
            if (elapsedSecond == 7 || elapsedSecond == 25 || elapsedSecond == 34) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            } else if (elapsedSecond == 13 || elapsedSecond == 19 || elapsedSecond == 29 || elapsedSecond == 38
                    || elapsedSecond == 44) {
                totalWrong++;
                rightForMultiplier = 0;
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponentAnswerType(false);
                sendScore(false, blinkGameLiveChallengeOpponent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Four hits in a row at 6, 12, 17 and 22 lift the multiplier to 2 on the third. Misses at 26,
     * 39 and 43 then break later streaks. Traced on a fresh instance with ascending seconds: 100,
     * 200, 400, 600, miss, 800, 1000, miss, miss. That ends at 1000, with accuracy 600/9 = 66.
     */
    public void getUpdateScoreGood1(int elapsedSecond, BlinkGameLiveChallengeOpponentNew blinkGameLiveChallengeOpponent) {
        try {
            if (elapsedSecond == 6 || elapsedSecond == 12 || elapsedSecond == 17 || elapsedSecond == 22
                    || elapsedSecond == 31 || elapsedSecond == 35) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            } else if (elapsedSecond == 26 || elapsedSecond == 39 || elapsedSecond == 43) {
                totalWrong++;
                rightForMultiplier = 0;
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponentAnswerType(false);
                sendScore(false, blinkGameLiveChallengeOpponent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Traced from a fresh instance with ascending seconds. 7 is a hit for 100 and 13 a miss. 19
     * and 25 are hits for 200 and 300. 29 is the third hit in a row, so the multiplier becomes 2
     * and the score 500. 34 gives 700, 38 misses, and 44 gives 900. Accuracy ends at 6 of 8 = 75.
     */
    public void getUpdateScoreGood2(int elapsedSecond, BlinkGameLiveChallengeOpponentNew blinkGameLiveChallengeOpponent) {
        try {
            if (elapsedSecond == 7 || elapsedSecond == 19 || elapsedSecond == 25 || elapsedSecond == 29
                    || elapsedSecond == 34 || elapsedSecond == 44) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            } else if (elapsedSecond == 13 || elapsedSecond == 38) {
                totalWrong++;
                rightForMultiplier = 0;
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponentAnswerType(false);
                sendScore(false, blinkGameLiveChallengeOpponent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same hits as Good2 up to 34, so the score reaches 700 at multiplier 2. Misses at 38 and 43
     * then end it there. Accuracy is 5 of 8 = 62.
     */
    public void getUpdateScoreGood3(int elapsedSecond, BlinkGameLiveChallengeOpponentNew blinkGameLiveChallengeOpponent) {
        try {
            if (elapsedSecond == 7 || elapsedSecond == 19 || elapsedSecond == 25 || elapsedSecond == 29
                    || elapsedSecond == 34) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            } else if (elapsedSecond == 13 || elapsedSecond == 38 || elapsedSecond == 43) {
                totalWrong++;
                rightForMultiplier = 0;
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponentAnswerType(false);
                sendScore(false, blinkGameLiveChallengeOpponent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The hit branches for 6–22, 26–31 and 43 run the same body and differ only in their seconds.
     * On a fresh instance, hits from 6 to 31 give 100 and 200, then 400, 600 and 800 at multiplier
     * 2, then 1100 as 31 lifts it to 3. Misses at 35 and 39 follow, and 43 adds 300. The result is
     * 1400 points with accuracy 700/9 = 77.
     */
    public void getUpdateScoreVeryGood1(int elapsedSecond, BlinkGameLiveChallengeOpponentNew blinkGameLiveChallengeOpponent) {
        try {
            if (elapsedSecond == 6 || elapsedSecond == 12 || elapsedSecond == 17 || elapsedSecond == 22) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 26 || elapsedSecond == 31) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 35 || elapsedSecond == 39) {
                totalWrong++;
                rightForMultiplier = 0;
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponentAnswerType(false);
                sendScore(false, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 43) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wrong at 7 and 13; right at every later listed second. The multiplier reaches 2 at 29 and 3
     * at 43, for a total of 1100 and accuracy 6 of 8 = 75.
     */
    public void getUpdateScoreVeryGood2(int elapsedSecond, BlinkGameLiveChallengeOpponentNew blinkGameLiveChallengeOpponent) {
        try {
            if (elapsedSecond == 7 || elapsedSecond == 13) {
                totalWrong++;
                rightForMultiplier = 0;
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponentAnswerType(false);
                sendScore(false, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 19 || elapsedSecond == 25) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 29 || elapsedSecond == 34) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 38 || elapsedSecond == 43) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A hit at 7, a miss at 13, then hits at every later listed second. Fresh instance, ascending:
     * 100, miss, 200, 300, then 500 as 29 lifts the multiplier to 2. Then 700, 900, and 1200 as 43
     * lifts it to 3. Accuracy is 7 of 8 = 87.
     */
    public void getUpdateScoreVeryGood3(int elapsedSecond, BlinkGameLiveChallengeOpponentNew blinkGameLiveChallengeOpponent) {
        try {
            if (elapsedSecond == 7) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 13) {
                totalWrong++;
                rightForMultiplier = 0;
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponentAnswerType(false);
                sendScore(false, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 19 ) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 25 || elapsedSecond == 29) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 34 || elapsedSecond == 38) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 43) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like VeryGood1, but 35 is a hit here. By 35 the score is 1400 at multiplier 3, the miss at
     * 39 clears the streak, and 43 adds 300 for 1700. Accuracy is 8 of 9 = 88 on a fresh instance
     * fed each listed second once in order.
     */
    public void getUpdateScoreExpert1(int elapsedSecond, BlinkGameLiveChallengeOpponentNew blinkGameLiveChallengeOpponent) {
        try {
            if (elapsedSecond == 6 || elapsedSecond == 12 || elapsedSecond == 17 || elapsedSecond == 22) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 26 || elapsedSecond == 31) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 35 ) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 39) {
                totalWrong++;
                rightForMultiplier = 0;
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponentAnswerType(false);
                sendScore(false, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 43) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hits at 7, 13 and 19 bring the multiplier to 2 (100, 200, 400). 29 and 34 then add 200 each
     * to reach 800. 38 completes three in a row, so the multiplier becomes 3 and the score 1100.
     * 43 adds 300 for 1400. Accuracy is 7 of 8 = 87, for a fresh instance and ascending seconds.
     */
    public void getUpdateScoreExpert2(int elapsedSecond, BlinkGameLiveChallengeOpponentNew blinkGameLiveChallengeOpponent) {
        try {
            if (elapsedSecond == 7) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 13 || elapsedSecond == 19) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 25 ) {
                totalWrong++;
                rightForMultiplier = 0;
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponentAnswerType(false);
                sendScore(false, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 29 || elapsedSecond == 34) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 38 || elapsedSecond == 43) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the same hits and misses as VeryGood3, so from a fresh instance it likewise ends at
     * 1200 points and accuracy 87. Its extra branches group seconds without changing the outcome.
     */
    public void getUpdateScoreExpert3(int elapsedSecond, BlinkGameLiveChallengeOpponentNew blinkGameLiveChallengeOpponent) {
        try {
            if (elapsedSecond == 7) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 13 ) {
                totalWrong++;
                rightForMultiplier = 0;
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponentAnswerType(false);
                sendScore(false, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 19 || elapsedSecond == 25 ) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 29 || elapsedSecond == 34) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 38 || elapsedSecond == 43) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every listed second is right, so the multiplier climbs to 2 at 17, 3 at 31 and 4 at 43. The
     * total is 100 + 100 + 3×200 + 3×300 + 400 = 2100 with accuracy 100.
     */
    public void getUpdateScoreSuper1(int elapsedSecond, BlinkGameLiveChallengeOpponentNew blinkGameLiveChallengeOpponent) {
        // All five branches below run the same hit body; splitting them by second changes no
        // result.
        try {
            if (elapsedSecond == 6 || elapsedSecond == 12 || elapsedSecond == 17 || elapsedSecond == 22) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 26 || elapsedSecond == 31) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 35 ) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 39) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 43) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * There is no wrong branch, so every listed second is a hit. The multiplier reaches 2 at 19 and
     * 3 at 34, for a total of 1700 with accuracy 100.
     */
    public void getUpdateScoreSuper2(int elapsedSecond, BlinkGameLiveChallengeOpponentNew blinkGameLiveChallengeOpponent) {
        try {
            // Seconds outside this list, including 44, fall through and change nothing.
            if (elapsedSecond == 7 || elapsedSecond == 13 || elapsedSecond == 19 || elapsedSecond == 25 || elapsedSecond == 29 || elapsedSecond == 34 || elapsedSecond == 38 || elapsedSecond == 43) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Right at every listed second up to 38, then wrong at 43. The multiplier reaches 3 at 34. Ends
     * at 1400 points with accuracy 7 of 8 = 87.
     */
    public void getUpdateScoreSuper3(int elapsedSecond, BlinkGameLiveChallengeOpponentNew blinkGameLiveChallengeOpponent) {
        try {
            if (elapsedSecond == 7 || elapsedSecond == 13 || elapsedSecond == 19 || elapsedSecond == 25 || elapsedSecond == 29 || elapsedSecond == 34 || elapsedSecond == 38) {
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + (multiplier * 100);
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponent_score_tv.setText(String.valueOf(totalScore));
                blinkGameLiveChallengeOpponent.opponentAnswerType(true);
                sendScore(true, blinkGameLiveChallengeOpponent);
            }
            else if (elapsedSecond == 43) {
                totalWrong++;
                rightForMultiplier = 0;
                calculateAccuracy();
                blinkGameLiveChallengeOpponent.opponentAnswerType(false);
                sendScore(false, blinkGameLiveChallengeOpponent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets accuracy to the share of right answers as a whole percent, truncated by integer
     * division: 3 right of 8 gives 300/8 = 37.
     */
    private void calculateAccuracy() {
        try {
            int total = totalWrong + totalRight;
            // With no answers yet the divisor becomes 1, so accuracy comes out 0 rather than
            // dividing by zero. Every caller in this class increments a tally first, so from those
            // calls total is at least 1.
            if (total == 0) {
                total = 1;
            }
            // Multiplying before dividing keeps the percent from truncating to 0. Dividing first
            // would give 3/8 = 0.
            accuracy = (totalRight * 100) / total;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a message carrying the bot's totals, the sender and receiver ids, the room, the round
     * and whether this answer was right, and publishes it as JSON to /app/live-score. The send is
     * asynchronous. Its outcome is only logged, and nothing is retried or reported back to the
     * caller. Because the method is public and reads the fields as they stand, calling it outside
     * a level method sends the current totals unchanged.
     */
    public void sendScore(boolean currentAnswerType, BlinkGameLiveChallengeOpponentNew blinkGameLiveChallengeOpponent) {
        try {
            // The nested score object holds the running totals (score, accuracy, multiplier) plus
            // the fixed game labels. The outer object adds routing ids and this answer's type.
            JsonObject scoreJsonObj = new JsonObject();
            scoreJsonObj.addProperty("score", totalScore);
            scoreJsonObj.addProperty("accuracy", accuracy);
            scoreJsonObj.addProperty("scoreMultiplier", multiplier);
            scoreJsonObj.addProperty("category", gameCategory);
            scoreJsonObj.addProperty("game", gameName);

            // The bot sends as the opponent, addressed to the local player
            JsonObject msgBodyObj = new JsonObject();
            // The socket, room and round ids are read from the game screen at send time, so they
            // must be set before the first scoring second is reached.
            msgBodyObj.addProperty("senderId", blinkGameLiveChallengeOpponent.opponent_socket_id);
            msgBodyObj.addProperty("receiverId", blinkGameLiveChallengeOpponent.my_socket_id);
            msgBodyObj.addProperty("roomId", blinkGameLiveChallengeOpponent.room_id);
            msgBodyObj.addProperty("roundId", blinkGameLiveChallengeOpponent.round_id);
            msgBodyObj.addProperty("answerType", currentAnswerType);
            msgBodyObj.add("score", scoreJsonObj);

            // The full message body, ids included, is passed to the app's logger before the send
            // is attempted.
            LoggerUtil.logItem(msgBodyObj);
            Gson gson = new Gson();
            // A new activity object is made here only to call applySchedulers. The client and the
            // disposable container used for the send are static fields of that class.
            LiveChallengeOpponentFindingActivity lcofa = new LiveChallengeOpponentFindingActivity();
            // The subscription is added to the shared composite, where it is held with the
            // activity's other subscriptions. The error callback logs the throwable and its
            // message, and nothing is rethrown.
            LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson.toJson(msgBodyObj))
                    .compose(lcofa.applySchedulers())
                    .subscribe(() -> {
                        Log.d("TAG-STOMP-BOT", "STOMP echo send successfully");
                    }, throwable -> {
                        Log.e("TAG-STOMP-BOT", "Error send STOMP echo", throwable);
                        Log.e("TAG-STOMP-BOT", String.valueOf(throwable.getMessage()));
                    }));

        } catch (Exception e) {
            // Exceptions while building or starting the send are printed and swallowed, so the
            // level method that called this still returns normally.
            e.printStackTrace();
        }
    }
}
