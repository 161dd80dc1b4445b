/*
 * Every getUpdateScore method in the class routes an elapsed second into either a right-answer
 * branch or a wrong-answer branch, and all 18 of them share the same counters on this instance.
 * Each branch updates the counters, calls calculateAccuracy, notifies the passed game screen and
 * then calls sendScore. sendScore wraps the cumulative totals in JSON and publishes them to
 * /app/live-score through the static STOMP client of LiveChallengeOpponentFindingActivity. The
 * steps inside a branch run in a fixed order: the multiplier rises before points are added, and
 * accuracy is recomputed before sending, so each message shows the state after that answer.
 * Because the counters are shared, running two different scripts on one instance adds their
 * answers together.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.MatchItProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.Utilities.LoggerUtil;

/**
 * Scripted bot opponent for MatchItPro. Each getUpdateScore method replays one fixed pattern keyed
 * by elapsed second. A listed second is scored right or wrong, updates this bot's running totals
 * and pushes them over STOMP. Any other second, including ones outside 1 to 44, does nothing at
 * all. State is kept per instance and never reset here, so one instance serves one game.
 */
public class MatchItProBotGamePlay {
    /**
     * Shared running state for every script. totalScore, totalRight and totalWrong only grow.
     * multiplier starts at 1 and only rises. rightForMultiplier is the current streak of right
     * answers, and correctInRowForMultiplier is the streak length that earns the next raise.
     * Changing the threshold of 5 changes every worked total in the method comments below.
     */
    public int totalScore=0,multiplier=1,totalRight=0,totalWrong=0,rightForMultiplier=0,correctInRowForMultiplier=5;
    /**
     * Whole-number percentage from 0 to 100, written only by calculateAccuracy and sent with every
     * answer.
     */
    public int accuracy=0;
    /**
     * Constant labels that are copied into the payload's score object as "game" and "category";
     * nothing else reads them.
     */
    public String gameName="MatchItPro",gameCategory="Flexible";

    /**
     * Script with 12 right and 3 wrong. If called once per second in ascending order: 2, 5, 8
     * and 11 give 400. Question 14 completes five in a row, raising the multiplier to 2, for 600.
     * Question 16 is wrong and resets the streak. 19 to 29 add 800, and 33 completes another five,
     * raising the multiplier to 3, for 1700. 37 and 43 add 300 each. Final score is 2300 and
     * accuracy is 1200 / 15 = 80.
     */
    public void getUpdateScoreEasy1(int elapsedSecond, MatchItProGameLiveChallengeOpponentNew mipglcon) {
        switch (elapsedSecond) {
            case 2:
            case 5:
            case 8:
            case 11:
            case 14:
            case 19:
            case 21:
            case 25:
            case 29:
            case 33:
            case 37:
            case 43:
                //Correct answered
                try {
                    totalRight++;
                    rightForMultiplier++;
                    // The streak is checked before points are added, so the fifth right answer in
                    // a row is already paid at the raised rate. For example, with multiplier 1 and
                    // streak 4, the next right answer sets multiplier 2, clears the streak and
                    // adds 200 rather than 100.
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    // A right answer is worth 100 times the current multiplier. The multiplier has
                    // no cap, so long runs of right answers keep raising it; the all-right Super1
                    // script ends at 9.
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    // Only this branch writes the score label, because a wrong answer leaves
                    // totalScore unchanged. If this call throws, the catch below skips
                    // opponentAnswerType and sendScore for this second even though the counters
                    // have already moved; the next message still carries the full totals.
                    mipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mipglcon.opponentAnswerType(true);
                    // Calling the same second twice counts it twice; nothing here
                    // remembers which seconds were already answered.
                    sendScore(true,mipglcon);
                } catch (Exception e) {
                    // A failed second is printed and then dropped; nothing retries it or rolls
                    // back the counters.
                    e.printStackTrace();
                }
                break;
            case 16:
            case 35:
            case 40:
                //Wrong answered
                try {
                    totalWrong++;
                    // A wrong answer clears only the streak; the multiplier already earned stays.
                    // The streak counts bot answers, not adjacent seconds: a second
                    // with no case in the switch leaves rightForMultiplier as it was.
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    // sendScore catches its own exceptions, and send errors are reported later in
                    // the STOMP callback, so neither reaches the catch around this call.
                    mipglcon.opponentAnswerType(false);
                    sendScore(false,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Script with 10 right and 5 wrong. Called once per second in ascending order, 1, 3, 6 and 8
     * give 400, and 11 completes five in a row for multiplier 2 and a score of 600. The wrong
     * answers at 13, 15 and 18 cost nothing but accuracy. 20 to 31 add 800, and 34 raises the
     * multiplier to 3, giving 1700. The wrong answers at 38 and 43 leave the final score at 1700,
     * with accuracy 1000 / 15 = 66 after integer division.
     */
    public void getUpdateScoreEasy2(int elapsedSecond, MatchItProGameLiveChallengeOpponentNew mipglcon) {
        switch (elapsedSecond) {
            case 1:
            case 3:
            case 6:
            case 8:
            case 11:
            case 20:
            case 23:
            case 27:
            case 31:
            case 34:
                //Correct answered
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    mipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mipglcon.opponentAnswerType(true);
                    sendScore(true,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 13:
            case 15:
            case 18:
            case 38:
            case 43:
                //Wrong answered
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mipglcon.opponentAnswerType(false);
                    sendScore(false,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Script with 8 right and 5 wrong, spaced so that no run reaches five, which keeps the
     * multiplier at 1 for the whole game. Each right answer adds exactly 100, so the final score
     * is 800 and accuracy is 800 / 13 = 61 after truncation.
     */
    public void getUpdateScoreEasy3(int elapsedSecond, MatchItProGameLiveChallengeOpponentNew mipglcon) {
        switch (elapsedSecond) {
            //Correct answered
            case 3:
            case 6:
            case 12:
            case 16:
            case 19:
            case 22:
            case 29:
            case 38:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    mipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mipglcon.opponentAnswerType(true);
                    sendScore(true,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8:
            case 14:
            case 25:
            case 33:
            case 43:
                //Wrong answered
                try {
                    totalWrong++;
                    // In this script the wrong answers arrive with the streak at 2, 1, 3 and 1, so
                    // every reset here is what keeps the multiplier from ever rising.
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mipglcon.opponentAnswerType(false);
                    sendScore(false,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Script with 17 right and 8 wrong. In ascending order, 9 raises the multiplier to 2 (600), 22
     * raises it to 3 (1700) and 37 raises it to 4 (3300). Each of these comes after five right
     * answers with no wrong answer between them. The last two right answers, at 41 and 43, add 400
     * each, so the final score is 4100 and accuracy is 1700 / 25 = 68.
     */
    public void getUpdateScoreMedium1(int elapsedSecond, MatchItProGameLiveChallengeOpponentNew mipglcon) {
        switch (elapsedSecond) {
            case 1:
            case 4:
            case 6:
            case 7:
            case 9:
            case 14:
            case 15:
            case 18:
            case 20:
            case 22:
            case 29:
            case 31:
            case 33:
            case 34:
            case 37:
            case 41:
            case 43:
                //Correct answered
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    mipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mipglcon.opponentAnswerType(true);
                    sendScore(true,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10:
            case 12:
            case 23:
            case 25:
            case 27:
            case 38:
            case 40:
            case 42:
                //Wrong answered
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mipglcon.opponentAnswerType(false);
                    sendScore(false,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Script with 13 right and 11 wrong. The multiplier reaches 2 at 9 and 3 at 22, bringing the
     * score to 1700. After that the wrong answers from 23 onward break every streak, so the right
     * answers at 30, 40 and 42 add 300 each. The final score is 2600 and accuracy is 1300 / 24 =
     * 54.
     */
    public void getUpdateScoreMedium2(int elapsedSecond, MatchItProGameLiveChallengeOpponentNew mipglcon) {
        switch (elapsedSecond) {
            case 1:
            case 4:
            case 6:
            case 7:
            case 9:
            case 14:
            case 15:
            case 18:
            case 20:
            case 22:
            case 30:
            case 40:
            case 42:
                //Correct answered
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    mipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mipglcon.opponentAnswerType(true);
                    sendScore(true,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10:
            case 12:
            case 23:
            case 25:
            case 26:
            case 28:
            case 32:
            case 34:
            case 36:
            case 38:
            case 44:
                //Wrong answered
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mipglcon.opponentAnswerType(false);
                    sendScore(false,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Script with 12 right and 9 wrong. The multiplier reaches 2 at 8 (600) and 3 at 26 (1700),
     * and the right answers at 35 and 42 add 300 each. The final score is 2300 and accuracy is
     * 1200 / 21 = 57.
     */
    public void getUpdateScoreMedium3(int elapsedSecond, MatchItProGameLiveChallengeOpponentNew mipglcon) {
        switch (elapsedSecond) {
            case 1:
            case 2:
            case 4:
            case 6:
            case 8:
            case 17:
            case 19:
            case 22:
            case 24:
            case 26:
            case 35:
            case 42:
                //Correct answered
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    mipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mipglcon.opponentAnswerType(true);
                    sendScore(true,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10:
            case 12:
            case 13:
            case 15:
            case 28:
            case 30:
            case 32:
            case 38:
            case 40:
                //Wrong answered
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mipglcon.opponentAnswerType(false);
                    sendScore(false,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //Good 1
    public void getUpdateScoreGood1(int elapsedSecond, MatchItProGameLiveChallengeOpponentNew mipglcon) {
        // Script with 20 right answers and no wrong ones. Unlisted seconds are skipped, so
        // accuracy stays 100 throughout.
        switch (elapsedSecond) {
            // Twenty right answers in a row make four streaks of five, paid 600, 1100, 1600 and
            // 2100. In ascending order the final score is 5400 with the multiplier left at 5.
            case 1:
            case 3:
            case 5:
            case 8:
            case 12:
            case 14:
            case 16:
            case 19:
            case 20:
            case 22:
            case 24:
            case 27:
            case 28:
            case 30:
            case 31:
            case 34:
            case 36:
            case 38:
            case 41:
            case 43:
                //Correct answered
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    mipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mipglcon.opponentAnswerType(true);
                    sendScore(true,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //Good 2
    public void getUpdateScoreGood2(int elapsedSecond, MatchItProGameLiveChallengeOpponentNew mipglcon) {
        // Script with 17 right and 3 wrong. The multiplier rises at 12, 24 and 34, so the score is
        // 3300 after 34. The wrong answers at 36 and 38 then clear the streak, and 41 and 43 add
        // 400 each. The final score is 4100 and accuracy is 1700 / 20 = 85.
        switch (elapsedSecond) {
            case 1:
            case 3:
            case 5:
            case 8:
            case 12:
            case 16:
            case 19:
            case 20:
            case 22:
            case 24:
            case 27:
            case 28:
            case 30:
            case 31:
            case 34:
            case 41:
            case 43:
                //Correct answered
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    mipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mipglcon.opponentAnswerType(true);
                    sendScore(true,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 14:
            case 36:
            case 38:
                //Wrong answered
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mipglcon.opponentAnswerType(false);
                    sendScore(false,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //Good 3
    public void getUpdateScoreGood3(int elapsedSecond, MatchItProGameLiveChallengeOpponentNew mipglcon) {
        // Script with 15 right and 5 wrong. Second 1 is wrong, so the first message already
        // reports accuracy 0. The multiplier rises at 14, 28 and 41, and the final wrong answer at
        // 43 leaves the score at 3300. Accuracy ends at 1500 / 20 = 75.
        switch (elapsedSecond) {
            case 3:
            case 5:
            case 8:
            case 12:
            case 14:
            case 20:
            case 22:
            case 24:
            case 27:
            case 28:
            case 31:
            case 34:
            case 36:
            case 38:
            case 41:
                //Correct answered
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    mipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mipglcon.opponentAnswerType(true);
                    sendScore(true,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
            case 16:
            case 19:
            case 30:
            case 43:
                //Wrong answered
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mipglcon.opponentAnswerType(false);
                    sendScore(false,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //Very Good Mode 1
    public void getUpdateScoreVeryGood1(int elapsedSecond, MatchItProGameLiveChallengeOpponentNew mipglcon) {
        // Script with 27 right answers and none wrong. Five full streaks bring the score to 8000
        // with the multiplier at 6, and the last two answers add 600 each. The final score is 9200
        // at 100 accuracy.
        switch (elapsedSecond) {
            case 1:
            case 3:
            case 4:
            case 6:
            case 8:
            case 10:
            case 12:
            case 14:
            case 15:
            case 16:
            case 18:
            case 20:
            case 21:
            case 23:
            case 25:
            case 27:
            case 29:
            case 32:
            case 33:
            case 34:
            case 36:
            case 38:
            case 39:
            case 40:
            case 42:
            case 43:
            case 44:
                //Correct answered
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    mipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mipglcon.opponentAnswerType(true);
                    sendScore(true,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //Very Good Mode 2
    public void getUpdateScoreVeryGood2(int elapsedSecond, MatchItProGameLiveChallengeOpponentNew mipglcon) {
        // Script with 24 right and 3 wrong. The wrong answer at 3 interrupts a streak of 1, and
        // the one at 14 comes right after the raise at 12, when the streak is already 0. The
        // multiplier rises at 12, 21, 32 and 39, and 40 to 43 add 500 each. The final score is
        // 7000 and accuracy is 2400 / 27 = 88.
        switch (elapsedSecond) {
            case 1:
            case 4:
            case 6:
            case 8:
            case 10:
            case 12:
            case 15:
            case 16:
            case 18:
            case 20:
            case 21:
            case 23:
            case 25:
            case 27:
            case 29:
            case 32:
            case 33:
            case 34:
            case 36:
            case 38:
            case 39:
            case 40:
            case 42:
            case 43:
                //Correct answered
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    mipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mipglcon.opponentAnswerType(true);
                    sendScore(true,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
            case 14:
            case 44:
                //Wrong answered
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mipglcon.opponentAnswerType(false);
                    sendScore(false,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //Very Good Mode 3
    public void getUpdateScoreVeryGood3(int elapsedSecond, MatchItProGameLiveChallengeOpponentNew mipglcon) {
        // Script with 22 right and 5 wrong. The wrong answers at 12, 21 and 33 each fall just
        // after a raise, so they cost only accuracy. The multiplier rises at 10, 20, 32 and 40.
        // The final score is 6400 and accuracy is 2200 / 27 = 81.
        switch (elapsedSecond) {
            case 3:
            case 4:
            case 6:
            case 8:
            case 10:
            case 14:
            case 15:
            case 16:
            case 18:
            case 20:
            case 23:
            case 25:
            case 27:
            case 29:
            case 32:
            case 34:
            case 36:
            case 38:
            case 39:
            case 40:
            case 42:
            case 43:
                //Correct answered
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    mipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mipglcon.opponentAnswerType(true);
                    sendScore(true,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
            case 12:
            case 21:
            case 33:
            case 44:
                //Wrong answered
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mipglcon.opponentAnswerType(false);
                    sendScore(false,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //Expert Mode 1
    public void getUpdateScoreExpert1(int elapsedSecond, MatchItProGameLiveChallengeOpponentNew mipglcon) {
        // Script with 35 right answers and none wrong, leaving out 9 of the seconds from 1 to 44.
        // Seven full streaks pay 500k + 100 for k from 1 to 7, giving a final score of 14700 with
        // the multiplier at 8.
        switch (elapsedSecond) {
            case 1:
            case 2:
            case 4:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 15:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 28:
            case 30:
            case 31:
            case 33:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
                //Correct answered
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    mipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mipglcon.opponentAnswerType(true);
                    sendScore(true,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //Expert Mode 2
    public void getUpdateScoreExpert2(int elapsedSecond, MatchItProGameLiveChallengeOpponentNew mipglcon) {
        // Script with 32 right and 3 wrong. The right answers at 2 to 21 make four streaks and a
        // score of 5400. The wrong answer at 22 falls on a streak of 0. The next three streaks
        // bring the score to 14700 at multiplier 8, and two more right answers at 800 give 16300.
        // Accuracy is 3200 / 35 = 91.
        switch (elapsedSecond) {
            case 2:
            case 4:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 15:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 23:
            case 24:
            case 25:
            case 26:
            case 28:
            case 30:
            case 31:
            case 33:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
                //Correct answered
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    mipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mipglcon.opponentAnswerType(true);
                    sendScore(true,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
            case 22:
            case 44:
                //Wrong answered
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mipglcon.opponentAnswerType(false);
                    sendScore(false,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //Expert Mode 3
    public void getUpdateScoreExpert3(int elapsedSecond, MatchItProGameLiveChallengeOpponentNew mipglcon) {
        // Script with 30 right and 5 wrong. Every wrong answer, at 1, 17, 30, 31 and 44, falls
        // when the streak is 0, so the six streaks of five are paid in full. The final score is
        // 11100 at multiplier 7, and accuracy is 3000 / 35 = 85.
        switch (elapsedSecond) {
            case 2:
            case 4:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 15:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 28:
            case 33:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
                //Correct answered
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    mipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mipglcon.opponentAnswerType(true);
                    sendScore(true,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
            case 17:
            case 30:
            case 31:
            case 44:
                //Wrong answered
                try {
                    totalWrong++;
                    // In this script every reset happens at streak 0, so this line never discards
                    // progress toward a raise.
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mipglcon.opponentAnswerType(false);
                    sendScore(false,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //Super Expert Mode 1
    public void getUpdateScoreSuper1(int elapsedSecond, MatchItProGameLiveChallengeOpponentNew mipglcon) {
        // Every second from 1 to 44 is right. Eight streaks give 18800, and four more answers at
        // multiplier 9 add 3600, for a final score of 22400.
        switch (elapsedSecond) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
                //Correct answered
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    mipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mipglcon.opponentAnswerType(true);
                    sendScore(true,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //Super Expert Mode 2
    public void getUpdateScoreSuper2(int elapsedSecond, MatchItProGameLiveChallengeOpponentNew mipglcon) {
        // Script with 42 right and 2 wrong. Both wrong answers, at 11 and 32, fall right after a
        // raise. The final score of 20600 therefore matches 42 uninterrupted right answers, and
        // only accuracy drops, to 4200 / 44 = 95.
        switch (elapsedSecond) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
                //Correct answered
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    mipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mipglcon.opponentAnswerType(true);
                    sendScore(true,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 11:
            case 32:
                //Wrong answered
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mipglcon.opponentAnswerType(false);
                    sendScore(false,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //Super Expert Mode 3
    public void getUpdateScoreSuper3(int elapsedSecond, MatchItProGameLiveChallengeOpponentNew mipglcon) {
        // Script with 40 right and 4 wrong. The wrong answers at 1, 22, 33 and 44 each follow a
        // completed streak or open the game, so all eight streaks are paid in full. The final
        // score is 18800 at multiplier 9, and accuracy is 4000 / 44 = 90.
        switch (elapsedSecond) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
                //Correct answered
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    mipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mipglcon.opponentAnswerType(true);
                    sendScore(true,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
            case 22:
            case 33:
            case 44:
                //Wrong answered
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mipglcon.opponentAnswerType(false);
                    sendScore(false,mipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Recomputes accuracy from the cumulative counters rather than adjusting it step by step, so
     * it is correct no matter how many answers have gone before. Every call in this class comes
     * after a counter has already been incremented.
     */
    private void calculateAccuracy() {
        try {
            int totalMoves = totalWrong + totalRight;
            // This guard avoids division by zero when no answers have been counted yet. In that
            // case accuracy comes out as 0, because totalRight is also 0.
            if (totalMoves == 0) {
                totalMoves = 1;
            }
            // Integer arithmetic truncates toward zero. For example, 2 right and 1 wrong gives 200
            // / 3 = 66, not 67. Multiplying by 100 before dividing is what keeps any precision at
            // all.
            accuracy = ((totalRight * 100 ) / totalMoves);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one message per answer from the current fields and publishes it without waiting for a
     * reply. answerType records whether this particular second was right, while the nested score
     * object always carries the cumulative totals.
     */
    public void sendScore(boolean answerType,MatchItProGameLiveChallengeOpponentNew mipglcon){
        try {
            // The inner object holds the totals and labels, under keys score, accuracy,
            // scoreMultiplier, category and game.
            JsonObject scoreObj=new JsonObject();
            scoreObj.addProperty("score",totalScore);
            scoreObj.addProperty("accuracy",accuracy);
            scoreObj.addProperty("scoreMultiplier",multiplier);
            scoreObj.addProperty("category",gameCategory);
            scoreObj.addProperty("game",gameName);

            JsonObject sendScoreObj=new JsonObject();
            // The message is addressed as if it came from opponent_socket_id and went to
            // my_socket_id. Both ids, along with room_id and round_id, are read from the passed
            // screen at send time.
            sendScoreObj.addProperty("senderId",mipglcon.opponent_socket_id);
            sendScoreObj.addProperty("receiverId",mipglcon.my_socket_id);
            sendScoreObj.addProperty("roomId",mipglcon.room_id);
            sendScoreObj.addProperty("roundId",mipglcon.round_id);
            sendScoreObj.addProperty("answerType", answerType);
            // The totals are nested under "score" inside the outer envelope, so the outer object
            // has its own routing fields plus this one nested field.
            sendScoreObj.add("score",scoreObj);
            LoggerUtil.logItem(sendScoreObj);
            Gson gson = new Gson();
            // This instance is created only to call applySchedulers. The STOMP client and the
            // disposable container are both static fields of that class.
            LiveChallengeOpponentFindingActivity activity=new LiveChallengeOpponentFindingActivity();
            // The subscription is added to the shared static compositeDisposable, so clearing that
            // container also cancels any send still in flight. Success and failure are only logged
            // and a failed update is never resent. Because every message holds full totals, the
            // next answer's message replaces whatever a lost one would have shown.
            LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score",gson.toJson(sendScoreObj)).compose(activity.applySchedulers())
                    .subscribe(() -> {
                        Log.d("TAG-STOMP-BOT", "STOMP echo send successfully");
                    }, throwable -> {
                        Log.e("TAG-STOMP-BOT", "Error send STOMP echo", throwable);
                        // String.valueOf turns a null throwable message into the text "null", so
                        // this log call always receives a non-null string.
                        Log.e("TAG-STOMP-BOT", String.valueOf(throwable.getMessage()));
                    }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
