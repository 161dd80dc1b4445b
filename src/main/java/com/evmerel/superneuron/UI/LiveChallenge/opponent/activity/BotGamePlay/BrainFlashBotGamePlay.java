/*
 * Runs a scripted BrainFlash opponent. The game calls one schedule method per elapsed second. A
 * listed tick bumps the right or wrong counter and sets the reaction time, then
 * calculateAccuracyAndScore folds that into the running score and accuracy. Each scored tick also
 * updates the opponent score text and answer display on the passed game object, and publishes a
 * JSON score message through the shared STOMP client. All totals are instance fields shared by
 * every schedule method, so calls to different schedules on one instance add into the same
 * figures.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.BrainFlashGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.Utilities.LoggerUtil;

/**
 * Scripted bot opponent for BrainFlash. Each getUpdateScore* method is one fixed schedule: it is
 * called with the elapsed second, and only the listed ticks count as a right or wrong answer. Counters and
 * the reaction-time sum are never reset here, so a reused instance keeps accumulating. Final
 * figures below assume each listed tick arrives once on a fresh instance.
 */
public class BrainFlashBotGamePlay {

    /**
     * Running score, raised on every scored tick by the amount calculateAccuracyAndScore derives.
     * It is both shown in the opponent score view and sent as "score".
     */
    public int totalScore = 0;
    public int totalRight = 0;
    public int totalWrong = 0;
    /**
     * Whole-number percentage of right answers out of a fixed 9, truncated, so 4 rights give 44
     * and 9 rights give 100.
     */
    public int accuracy = 0;
    public String gameName = "BrainFlash";
    public String gameCategory = "Processing Speed";

    /**
     * Ever-growing divisor of the score formula, made of reaction times plus the penalties added
     * in calculateAccuracyAndScore. After the first scored tick it is always positive, so the
     * division there never hits zero.
     */
    long totalSumOfReactionTime = 0L;
    /**
     * Per-tick scratch value set by each schedule branch just before calculateAccuracyAndScore
     * reads it: a fixed millisecond figure for a right answer, 0 for a wrong one.
     */
    long reactionTime = 0L;

    /**
     * Schedule with 4 right ticks at 2000 ms and 5 wrong ones, ending at accuracy 44. Any second
     * not listed falls through the switch with no change and no message sent.
     */
    public void getUpdateScoreEasy1(int elapsedSecond, BrainFlashGameLiveChallengeOpponentNew opponentGame) {
        try {
            switch (elapsedSecond) {
                case 3:
                case 13:
                case 18:
                case 23:
                    //right
                    totalRight++;
                    // On a fresh instance, tick 3 gives sum 2000 + 8*3000 = 26000 and adds
                    // 5000000/26000 = 192 to the score. Tick 8 then adds 8*3000 + 1000 = 25000
                    // more, making 51000, and adds 98, for a total of 290.
                    reactionTime = 2000;
                    calculateAccuracyAndScore(opponentGame,true);
                    break;
                case 8:
                case 15:
                case 28:
                case 33:
                case 39:
                    //wrong
                    totalWrong++;
                    reactionTime = 0;
                    calculateAccuracyAndScore(opponentGame,false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedule with 3 right ticks at 1960 ms, all in the first 13 seconds, followed by 6 wrong
     * ones. It ends at accuracy 33.
     */
    public void getUpdateScoreEasy2(int elapsedSecond, BrainFlashGameLiveChallengeOpponentNew opponentGame) {
        try {
            switch (elapsedSecond) {
                case 3:
                case 8:
                case 13:
                    //right
                    totalRight++;
                    reactionTime = 1960;
                    calculateAccuracyAndScore(opponentGame,true);
                    break;
                case 18:
                case 23:
                case 27:
                case 31:
                case 35:
                case 41:
                    //wrong
                    totalWrong++;
                    reactionTime = 0;
                    calculateAccuracyAndScore(opponentGame,false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens and closes with wrong ticks (5 in all), with 4 right ticks at 1920 ms in between. It
     * ends at accuracy 44.
     */
    public void getUpdateScoreEasy3(int elapsedSecond, BrainFlashGameLiveChallengeOpponentNew opponentGame) {
        try {
            switch (elapsedSecond) {
                case 3:
                case 8:
                case 12:
                case 37:
                case 40:
                    //wrong
                    totalWrong++;
                    reactionTime = 0;
                    calculateAccuracyAndScore(opponentGame,false);
                    break;
                case 18:
                case 23:
                case 28:
                case 33:
                    //right
                    totalRight++;
                    reactionTime = 1920;
                    calculateAccuracyAndScore(opponentGame,true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedule with 5 right ticks at 1700 ms and 4 wrong ones, ending at accuracy 55 (5/9*100 =
     * 55.55, truncated).
     */
    public void getUpdateScoreMedium1(int elapsedSecond, BrainFlashGameLiveChallengeOpponentNew opponentGame) {
        try {
            switch (elapsedSecond) {
                case 3:
                case 8:
                case 18:
                case 23:
                case 28:
                    //right
                    totalRight++;
                    reactionTime = 1700;
                    calculateAccuracyAndScore(opponentGame,true);
                    break;
                case 13:
                case 32:
                case 37:
                case 42:
                    //wrong
                    totalWrong++;
                    reactionTime = 0;
                    calculateAccuracyAndScore(opponentGame,false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedule with 3 wrong ticks and 5 right ticks at 1670 ms, ending at accuracy 55.
     */
    public void getUpdateScoreMedium2(int elapsedSecond, BrainFlashGameLiveChallengeOpponentNew opponentGame) {
        try {
            switch (elapsedSecond) {
                case 3:
                case 13:
                case 42:
                    //wrong
                    totalWrong++;
                    reactionTime = 0;
                    calculateAccuracyAndScore(opponentGame,false);
                    break;
                case 18:
                case 23:
                case 28:
                case 33:
                case 38:
                    //right
                    totalRight++;
                    reactionTime = 1670;
                    calculateAccuracyAndScore(opponentGame,true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedule with 4 early right ticks at 1630 ms, then 3 wrong ones from second 23 on. It ends
     * at accuracy 44.
     */
    public void getUpdateScoreMedium3(int elapsedSecond, BrainFlashGameLiveChallengeOpponentNew opponentGame) {
        try {
            switch (elapsedSecond) {
                case 3:
                case 8:
                case 13:
                case 18:
                    //right
                    totalRight++;
                    reactionTime = 1630;
                    calculateAccuracyAndScore(opponentGame,true);
                    break;
                case 23:
                case 33:
                case 42:
                    //wrong
                    totalWrong++;
                    reactionTime = 0;
                    calculateAccuracyAndScore(opponentGame,false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedule with 6 right ticks at 1400 ms and 2 wrong ones, ending at accuracy 66.
     */
    public void getUpdateScoreGood1(int elapsedSecond, BrainFlashGameLiveChallengeOpponentNew opponentGame) {
        try {
            switch (elapsedSecond) {
                case 3:
                case 8:
                case 13:
                case 18:
                case 38:
                case 42:
                    //right
                    totalRight++;
                    reactionTime = 1400;
                    calculateAccuracyAndScore(opponentGame,true);
                    break;
                case 23:
                case 32:
                    //wrong
                    totalWrong++;
                    reactionTime = 0;
                    calculateAccuracyAndScore(opponentGame,false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first scored tick here is second 5, not 3. There are 3 wrong ticks, then 6 right ticks
     * at 1350 ms, ending at accuracy 66.
     */
    public void getUpdateScoreGood2(int elapsedSecond, BrainFlashGameLiveChallengeOpponentNew opponentGame) {
        try {
            switch (elapsedSecond) {
                case 5:
                case 8:
                case 13:
                    //wrong
                    totalWrong++;
                    reactionTime = 0;
                    calculateAccuracyAndScore(opponentGame,false);
                    break;
                case 18:
                case 23:
                case 28:
                case 33:
                case 38:
                case 42:
                    //right
                    totalRight++;
                    reactionTime = 1350;
                    calculateAccuracyAndScore(opponentGame,true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedule with 3 wrong ticks and 5 right ticks at 1310 ms, ending at accuracy 55.
     */
    public void getUpdateScoreGood3(int elapsedSecond, BrainFlashGameLiveChallengeOpponentNew opponentGame) {
        try {
            switch (elapsedSecond) {
                case 8:
                case 17:
                case 33:
                    //wrong
                    totalWrong++;
                    reactionTime = 0;
                    calculateAccuracyAndScore(opponentGame,false);
                    break;
                case 3:
                case 13:
                case 28:
                case 38:
                case 43:
                    //right
                    totalRight++;
                    reactionTime = 1310;
                    calculateAccuracyAndScore(opponentGame,true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedule with 2 wrong ticks first, then 7 right ticks at 1100 ms. It ends at accuracy 77.
     */
    public void getUpdateScoreVeryGood1(int elapsedSecond, BrainFlashGameLiveChallengeOpponentNew opponentGame) {
        try {
            switch (elapsedSecond) {
                case 3:
                case 8:
                    //wrong
                    totalWrong++;
                    reactionTime = 0;
                    calculateAccuracyAndScore(opponentGame,false);
                    break;
                case 13:
                case 18:
                case 23:
                case 28:
                case 33:
                case 38:
                case 43:
                    //right
                    totalRight++;
                    reactionTime = 1100;
                    calculateAccuracyAndScore(opponentGame,true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedule with 7 right ticks at 1050 ms, then 2 wrong ones at the end. It ends at accuracy
     * 77.
     */
    public void getUpdateScoreVeryGood2(int elapsedSecond, BrainFlashGameLiveChallengeOpponentNew opponentGame) {
        try {
            switch (elapsedSecond) {
                case 38:
                case 43:
                    //wrong
                    totalWrong++;
                    reactionTime = 0;
                    calculateAccuracyAndScore(opponentGame,false);
                    break;
                case 3:
                case 8:
                case 13:
                case 18:
                case 23:
                case 28:
                case 33:
                    //right
                    totalRight++;
                    reactionTime = 1050;
                    calculateAccuracyAndScore(opponentGame,true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedule with a single wrong tick at 13 and 6 right ticks at 1023 ms. Second 18 and second
     * 28 score nothing here. It ends at accuracy 66.
     */
    public void getUpdateScoreVeryGood3(int elapsedSecond, BrainFlashGameLiveChallengeOpponentNew opponentGame) {
        try {
            switch (elapsedSecond) {
                case 13:
                    //wrong
                    totalWrong++;
                    reactionTime = 0;
                    calculateAccuracyAndScore(opponentGame,false);
                    break;
                case 3:
                case 8:
                case 23:
                case 33:
                case 38:
                case 43:
                    //right
                    totalRight++;
                    reactionTime = 1023;
                    calculateAccuracyAndScore(opponentGame,true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedule with 8 right ticks at 800 ms and 2 wrong ones. The order of case labels has no
     * effect, so the wrong tick at 10 still lands between the right ticks at 8 and 13. It ends at
     * accuracy 88.
     */
    public void getUpdateScoreExpert1(int elapsedSecond, BrainFlashGameLiveChallengeOpponentNew opponentGame) {
        try {
            switch (elapsedSecond) {
                case 3:
                case 8:
                case 13:
                case 18:
                case 23:
                case 28:
                case 33:
                case 38:
                    //right
                    totalRight++;
                    reactionTime = 800;
                    calculateAccuracyAndScore(opponentGame,true);
                    break;
                case 43:
                case 10:
                    //wrong
                    totalWrong++;
                    reactionTime = 0;
                    calculateAccuracyAndScore(opponentGame,false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedule with 8 right ticks at 765 ms and 3 wrong ones. Second 13 is skipped. It ends at
     * accuracy 88.
     */
    public void getUpdateScoreExpert2(int elapsedSecond, BrainFlashGameLiveChallengeOpponentNew opponentGame) {
        try {
            switch (elapsedSecond) {
                case 3:
                case 8:
                case 18:
                case 23:
                case 28:
                case 33:
                case 38:
                case 43:
                    //right
                    totalRight++;
                    reactionTime = 765; //mean reaction time
                    calculateAccuracyAndScore(opponentGame,true);
                    break;
                case 12:
                case 16:
                case 35:
                    //wrong
                    totalWrong++;
                    reactionTime = 0;
                    calculateAccuracyAndScore(opponentGame,false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedule with 4 wrong ticks and 7 right ticks at 745 ms. Second 3 counts as wrong here. It
     * ends at accuracy 77.
     */
    public void getUpdateScoreExpert3(int elapsedSecond, BrainFlashGameLiveChallengeOpponentNew opponentGame) {
        try {
            switch (elapsedSecond) {
                case 3:
                case 35:
                case 12:
                case 15:
                    //wrong
                    totalWrong++;
                    reactionTime = 0;
                    calculateAccuracyAndScore(opponentGame,false);
                    break;
                case 8:
                case 18:
                case 23:
                case 28:
                case 38:
                case 33:
                case 43:
                    //right
                    totalRight++;
                    reactionTime = 745; //mean reaction time
                    calculateAccuracyAndScore(opponentGame,true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedule with all 9 right ticks at 500 ms and one wrong tick at 35. Accuracy reaches 100 on
     * the last right tick.
     */
    public void getUpdateScoreSuper1(int elapsedSecond, BrainFlashGameLiveChallengeOpponentNew opponentGame) {
        try {
            switch (elapsedSecond) {
                case 3:
                case 8:
                case 13:
                case 18:
                case 23:
                case 28:
                case 33:
                case 38:
                case 43:
                    //right
                    totalRight++;
                    reactionTime = 500; //mean reaction time
                    calculateAccuracyAndScore(opponentGame,true);
                    break;
                case 35:
                    //wrong
                    totalWrong++;
                    reactionTime = 0;
                    calculateAccuracyAndScore(opponentGame,false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedule with 9 right ticks at 525 ms, ending at accuracy 100. Its wrong ticks are compared
     * against the constant values of the expressions below.
     */
    public void getUpdateScoreSuper2(int elapsedSecond, BrainFlashGameLiveChallengeOpponentNew opponentGame) {
        try {
            switch (elapsedSecond) {
                case 3:
                case 8:
                case 13:
                case 18:
                case 23:
                case 28:
                case 33:
                case 38:
                case 43:
                    //right
                    totalRight++;
                    reactionTime = 525; //mean reaction time
                    calculateAccuracyAndScore(opponentGame,true);
                    break;
                // These labels evaluate at compile time to seconds 5 and 31. Case labels must be
                // distinct, so neither may be changed to collide with a listed right tick.
                case 3+2:
                case 28+3:
                    //wrong
                    totalWrong++;
                    reactionTime = 0;
                    calculateAccuracyAndScore(opponentGame,false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedule with 9 right ticks at 550 ms and wrong ticks at 10, 20 and 30, ending at accuracy
     * 100.
     */
    public void getUpdateScoreSuper3(int elapsedSecond, BrainFlashGameLiveChallengeOpponentNew opponentGame) {
        try {
            switch (elapsedSecond) {
                case 3:
                case 8:
                case 13:
                case 18:
                case 23:
                case 28:
                case 33:
                case 38:
                case 43:
                    //right
                    totalRight++;
                    reactionTime = 550; //mean reaction time
                    calculateAccuracyAndScore(opponentGame,true);
                    break;
                case 10:
                case 20:
                case 30:
                    //wrong
                    totalWrong++;
                    reactionTime = 0;
                    calculateAccuracyAndScore(opponentGame,false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers bump totalRight or totalWrong before calling, so the penalty below already counts
     * the current tick. The divisor only grows, which makes each later tick add less score than an
     * earlier one with the same outcome.
     */
    private void calculateAccuracyAndScore(BrainFlashGameLiveChallengeOpponentNew opponentGame,boolean isCorrect) {
        try {
            totalSumOfReactionTime += reactionTime;
            // Once totalRight passes 9, which only a reused instance can reach, no penalty is
            // added and the divisor grows by reaction time alone.
            if (totalRight <= 9) {
                // 3000ms for each of the 9 - totalRight remaining rounds, plus 1000ms per wrong answer
                totalSumOfReactionTime += (9 - totalRight) * 3000 + totalWrong * 1000;
            }
            // Integer division truncates the score, for example 5000000/51000 = 98.04 adds 98.
            totalScore += (int) (5000000L / totalSumOfReactionTime);
            accuracy = (int) (((float) totalRight / 9) * 100);
            // The counters and score are already updated at this point, so if a view call throws,
            // the catch below also skips sendScore. The shown score and the sent score then drift
            // apart.
            opponentGame.opponent_score_tv.setText(String.valueOf(totalScore));
            opponentGame.opponentAnswerType(isCorrect);
            sendScore(isCorrect,opponentGame);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a nested payload and publishes it. The outer object carries routing fields and the
     * tick outcome, and the inner "score" object carries the running totals plus the game name and
     * category. scoreMultiplier is always sent as 0.
     */
    public void sendScore(boolean isCorrect,BrainFlashGameLiveChallengeOpponentNew opponentGame) {
        try {
            JsonObject scoreJson = new JsonObject();
            scoreJson.addProperty("score", totalScore);
            scoreJson.addProperty("accuracy", accuracy);
            scoreJson.addProperty("scoreMultiplier", 0);
            scoreJson.addProperty("category", gameCategory);
            scoreJson.addProperty("game", gameName);
            JsonObject mainJson = new JsonObject();

            // The sender is filled from the opponent's socket id and the receiver from the local
            // socket id, so the message is addressed like a score coming from the opponent.
            mainJson.addProperty("senderId", opponentGame.opponent_socket_id);
            mainJson.addProperty("receiverId", opponentGame.my_socket_id);

            mainJson.addProperty("roomId", opponentGame.room_id);
            mainJson.addProperty("roundId", opponentGame.round_id);
            mainJson.addProperty("answerType", isCorrect);
            mainJson.add("score", scoreJson);

            LoggerUtil.logItem(mainJson);
            Gson mGson = new Gson();
            // Send echo STOMP message
            LiveChallengeOpponentFindingActivity liveChallengeOpponentFindingActivity = new LiveChallengeOpponentFindingActivity();
            // The send goes through the static STOMP client and is tracked in the static composite
            // disposable, so disposing that composite cancels sends still pending. applySchedulers
            // is taken from the activity instance created just above. A failed send is only logged
            // and is never retried.
            LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", mGson.toJson(mainJson))
                    .compose(liveChallengeOpponentFindingActivity.applySchedulers())
                    .subscribe(() -> Log.d("TAG-STOMP-BOT", "STOMP echo send successfully"), throwable -> {
                        Log.e("TAG-STOMP-BOT", "Error send STOMP echo", throwable);
                        Log.e("TAG-STOMP-BOT", String.valueOf(throwable.getMessage()));
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
