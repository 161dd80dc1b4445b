/*
 * Turns a scripted timeline of answers into live score updates for a simulated SpeedShop opponent.
 * A getUpdateScore* method receives an elapsed second and applies a right or wrong answer to the
 * shared counters in a fixed order: counters first, then calculateAccuracy, then the opponent's
 * score view and answer marker, then sendScore. sendScore reads totalScore, accuracy and
 * multiplier at the moment it runs, so it must come after those updates. It wraps them in a JSON
 * message addressed as if from the opponent's socket and publishes it over the shared STOMP client
 * of LiveChallengeOpponentFindingActivity.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.SpeedShopGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.Utilities.LoggerUtil;

/**
 * Scores a simulated opponent in a SpeedShop live challenge. Each getUpdateScore* method is one
 * fixed answer table: the listed elapsed seconds count as right or wrong, and any other value
 * changes nothing and sends nothing. State builds up across calls, so one instance must serve only
 * one round unless these fields are reset from outside.
 */
public class SpeedShopBotGamePlay {

    /**
     * Running score; each right answer adds 100 times the current multiplier and wrong answers
     * leave it unchanged.
     */
    public int totalScore = 0;
    /**
     * Starts at 1 and only ever grows, by one each time the streak counter reaches
     * correctInRowForMultiplier; a wrong answer resets the streak but never lowers this value.
     */
    public int multiplier = 1;
    public int totalRight = 0;
    public int totalWrong = 0;
    /**
     * Current streak of right answers toward the next multiplier step; set back to 0 both on a
     * wrong answer and right after the multiplier rises, so each step needs a fresh run of
     * correctInRowForMultiplier.
     */
    public int rightForMultiplier = 0;
    /**
     * Streak length that earns a multiplier step; the check is an equality test made after
     * incrementing, so a value of 0 or less would never match and the multiplier would stay at 1.
     */
    public int correctInRowForMultiplier = 4;
    /**
     * Whole-number percentage of right answers, truncated by integer division in
     * calculateAccuracy.
     */
    public int accuracy = 0;

    /**
     * Copied unchanged into the "game" and "category" fields of every score message.
     */
    public String gameName = "SpeedShop";
    public String gameCategory = "Processing Speed";

    /**
     * Table of 8 right and 5 wrong seconds. On a fresh instance, with each listed second passed
     * once in ascending order, the run is 3 right (100), 6 and 9 wrong, 12 right (200), 15 wrong,
     * 19 and 23 right (300, 400), 26 right (500), 29 right makes the fourth in a row so the
     * multiplier becomes 2 and it adds 200 (700), 33 wrong, 36 and 39 right (900, 1100), 42 wrong.
     * That gives 1100 points, multiplier 2 and accuracy 800/13 = 61.
     */
    public void getUpdateScoreEasy1(int elapsedSecond, SpeedShopGameLiveChallengeOpponentNew ssglcon) {
        try {
            // No duplicate check is made, so passing the same listed second twice counts that
            // answer twice.
            switch (elapsedSecond) {
                case 3:
                case 12:
                case 19:
                case 23:
                case 26:
                case 29:
                case 36:
                case 39:
                    totalRight = totalRight + 1;
                    rightForMultiplier = rightForMultiplier + 1;
                    // The multiplier is raised before the points are added, so the answer that
                    // completes the streak already earns the higher rate, for example 200 instead
                    // of 100 on the fourth right answer.
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    // Only the right-answer branch refreshes the score text, because a wrong
                    // answer leaves totalScore unchanged.
                    ssglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    ssglcon.opponentAnswerType(true);
                    // The true flag here and the false flag in the wrong branch become the
                    // "answerType" field of the message.
                    sendScore(true, ssglcon);
                    break;
                case 6:
                case 9:
                case 15:
                case 33:
                case 42:
                    totalWrong = totalWrong + 1;
                    // A wrong answer breaks the streak without touching totalScore or multiplier.
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    ssglcon.opponentAnswerType(false);
                    sendScore(false, ssglcon);
                    break;
            }
        }catch (Exception e){
            // Any exception, such as a null ssglcon or null score view, is printed and swallowed.
            // Counters changed before the failure stay changed, and later steps, including the
            // network send, are skipped for that second.
            e.printStackTrace();
        }
    }

    /**
     * Table of 6 wrong and 8 right seconds. On a fresh instance fed in ascending order, the fourth
     * straight right answer at second 24 lifts the multiplier to 2, and the run ends with 1200
     * points and accuracy 800/14 = 57.
     */
    public void getUpdateScoreEasy2(int elapsedSecond, SpeedShopGameLiveChallengeOpponentNew ssglcon) {
        try {
            switch (elapsedSecond) {
                case 2:
                case 8:
                case 12:
                case 26:
                case 33:
                case 37:
                    totalWrong = totalWrong + 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    ssglcon.opponentAnswerType(false);
                    sendScore(false, ssglcon);
                    break;
                case 5:
                case 14:
                case 17:
                case 20:
                case 24:
                case 29:
                case 41:
                case 44:
                    totalRight = totalRight + 1;
                    rightForMultiplier = rightForMultiplier + 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    ssglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    ssglcon.opponentAnswerType(true);
                    sendScore(true, ssglcon);
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Table of 9 right and 5 wrong seconds. Rights at 24, 26, 30 and 32 form the only four-answer
     * streak, so the multiplier reaches 2 at second 32. A fresh run ends at 1200 points and
     * accuracy 900/14 = 64.
     */
    public void getUpdateScoreEasy3(int elapsedSecond, SpeedShopGameLiveChallengeOpponentNew ssglcon) {
        try {
            switch (elapsedSecond) {
                case 3:
                case 10:
                case 14:
                case 24:
                case 26:
                case 30:
                case 32:
                case 39:
                case 44:
                    totalRight = totalRight + 1;
                    rightForMultiplier = rightForMultiplier + 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    ssglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    ssglcon.opponentAnswerType(true);
                    sendScore(true, ssglcon);
                    break;
                case 7:
                case 17:
                case 21:
                case 35:
                case 41:
                    totalWrong = totalWrong + 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    ssglcon.opponentAnswerType(false);
                    sendScore(false, ssglcon);
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Table of 8 right and 5 wrong seconds. Seconds 15, 19, 23 and 26 form the only four-answer
     * streak, lifting the multiplier to 2. A fresh ascending run ends with 1100 points and
     * accuracy 61.
     */
    public void getUpdateScoreMedium1(int elapsedSecond, SpeedShopGameLiveChallengeOpponentNew ssglcon) {
        try {
            switch (elapsedSecond) {
                case 3:
                case 9:
                case 15:
                case 19:
                case 23:
                case 26:
                case 33:
                case 39:
                    totalRight = totalRight + 1;
                    rightForMultiplier = rightForMultiplier + 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    ssglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    ssglcon.opponentAnswerType(true);
                    sendScore(true, ssglcon);
                    break;
                case 6:
                case 12:
                case 29:
                case 36:
                case 42:
                    totalWrong = totalWrong + 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    ssglcon.opponentAnswerType(false);
                    sendScore(false, ssglcon);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Table of 7 wrong and 7 right seconds. The streak of 21, 24, 27 and 29 brings the multiplier
     * to 2. A fresh ascending run ends with 900 points and accuracy 700/14 = 50.
     */
    public void getUpdateScoreMedium2(int elapsedSecond, SpeedShopGameLiveChallengeOpponentNew ssglcon) {
        try {
            switch (elapsedSecond) {
                case 2:
                case 9:
                case 15:
                case 18:
                case 33:
                case 40:
                case 43:
                    totalWrong = totalWrong + 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    ssglcon.opponentAnswerType(false);
                    sendScore(false, ssglcon);
                    break;
                case 6:
                case 13:
                case 21:
                case 24:
                case 27:
                case 29:
                case 37:
                    totalRight = totalRight + 1;
                    rightForMultiplier = rightForMultiplier + 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    ssglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    ssglcon.opponentAnswerType(true);
                    sendScore(true, ssglcon);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Table of 9 right and 5 wrong seconds. Rights at 12, 16, 19 and 22 raise the multiplier to 2,
     * and the answers after it each add 200. A fresh ascending run ends at 1300 points and
     * accuracy 900/14 = 64.
     */
    public void getUpdateScoreMedium3(int elapsedSecond, SpeedShopGameLiveChallengeOpponentNew ssglcon) {
        try {
            switch (elapsedSecond) {
                case 4:
                case 7:
                case 12:
                case 16:
                case 19:
                case 22:
                case 30:
                case 34:
                case 40:
                    totalRight = totalRight + 1;
                    rightForMultiplier = rightForMultiplier + 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    ssglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    ssglcon.opponentAnswerType(true);
                    sendScore(true, ssglcon);
                    break;
                case 10:
                case 24:
                case 28:
                case 37:
                case 43:
                    totalWrong = totalWrong + 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    ssglcon.opponentAnswerType(false);
                    sendScore(false, ssglcon);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Table of 8 right and 5 wrong seconds. The streak 16, 19, 23, 26 lifts the multiplier to 2. A
     * fresh ascending run ends with 1100 points and accuracy 61.
     */
    public void getUpdateScoreGood1(int elapsedSecond, SpeedShopGameLiveChallengeOpponentNew ssglcon) {
        try {
            switch (elapsedSecond) {
                case 3:
                case 9:
                case 16:
                case 19:
                case 23:
                case 26:
                case 36:
                case 40:
                    totalRight = totalRight + 1;
                    rightForMultiplier = rightForMultiplier + 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    ssglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    ssglcon.opponentAnswerType(true);
                    sendScore(true, ssglcon);
                    break;
                case 6:
                case 13:
                case 30:
                case 33:
                case 43:
                    totalWrong = totalWrong + 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    ssglcon.opponentAnswerType(false);
                    sendScore(false, ssglcon);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Table of 6 wrong and 8 right seconds. The streak 26, 29, 32, 36 lifts the multiplier to 2. A
     * fresh ascending run ends with 1100 points and accuracy 800/14 = 57.
     */
    public void getUpdateScoreGood2(int elapsedSecond, SpeedShopGameLiveChallengeOpponentNew ssglcon) {
        try {

            switch (elapsedSecond) {
                case 4:
                case 11:
                case 13:
                case 20:
                case 22:
                case 39:
                    totalWrong = totalWrong + 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    ssglcon.opponentAnswerType(false);
                    sendScore(false, ssglcon);
                    break;
                case 7:
                case 17:
                case 26:
                case 29:
                case 32:
                case 36:
                case 41:
                case 43:
                    totalRight = totalRight + 1;
                    rightForMultiplier = rightForMultiplier + 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    ssglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    ssglcon.opponentAnswerType(true);
                    sendScore(true, ssglcon);
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Table of 9 right and 5 wrong seconds. Rights at 14, 17, 21 and 24 lift the multiplier to 2.
     * A fresh ascending run ends with 1300 points and accuracy 64.
     */
    public void getUpdateScoreGood3(int elapsedSecond, SpeedShopGameLiveChallengeOpponentNew ssglcon) {
        try {
            switch (elapsedSecond) {
                case 2:
                case 9:
                case 14:
                case 17:
                case 21:
                case 24:
                case 31:
                case 37:
                case 40:
                    totalRight = totalRight + 1;
                    rightForMultiplier = rightForMultiplier + 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    ssglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    ssglcon.opponentAnswerType(true);
                    sendScore(true, ssglcon);
                    break;
                case 6:
                case 11:
                case 27:
                case 35:
                case 43:
                    totalWrong = totalWrong + 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    ssglcon.opponentAnswerType(false);
                    sendScore(false, ssglcon);
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Table of 8 right and 5 wrong seconds. The streak 13, 16, 19, 23 lifts the multiplier to 2 at
     * second 23. A fresh ascending run ends with 1200 points and accuracy 61.
     */
    public void getUpdateScoreVeryGood1(int elapsedSecond, SpeedShopGameLiveChallengeOpponentNew ssglcon) {
        try {
            switch (elapsedSecond) {
                case 3:
                case 13:
                case 16:
                case 19:
                case 23:
                case 33:
                case 36:
                case 40:
                    totalRight = totalRight + 1;
                    rightForMultiplier = rightForMultiplier + 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    ssglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    ssglcon.opponentAnswerType(true);
                    sendScore(true, ssglcon);
                    break;
                case 6:
                case 9:
                case 26:
                case 30:
                case 43:
                    totalWrong = totalWrong + 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    ssglcon.opponentAnswerType(false);
                    sendScore(false, ssglcon);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Table of 6 wrong and 8 right seconds. The streak 14, 18, 21, 25 lifts the multiplier to 2. A
     * fresh ascending run ends with 1200 points and accuracy 57.
     */
    public void getUpdateScoreVeryGood2(int elapsedSecond, SpeedShopGameLiveChallengeOpponentNew ssglcon) {
        try {
            switch (elapsedSecond) {
                case 4:
                case 7:
                case 11:
                case 27:
                case 29:
                case 40:
                    totalWrong = totalWrong + 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    ssglcon.opponentAnswerType(false);
                    sendScore(false, ssglcon);
                    break;
                case 9:
                case 14:
                case 18:
                case 21:
                case 25:
                case 33:
                case 37:
                case 43:
                    totalRight = totalRight + 1;
                    rightForMultiplier = rightForMultiplier + 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    ssglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    ssglcon.opponentAnswerType(true);
                    sendScore(true, ssglcon);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Table of 9 right and 5 wrong seconds. Rights at 21, 23, 25 and 29 lift the multiplier to 2.
     * A fresh ascending run ends with 1200 points and accuracy 64.
     */
    public void getUpdateScoreVeryGood3(int elapsedSecond, SpeedShopGameLiveChallengeOpponentNew ssglcon) {
        try {
            switch (elapsedSecond) {
                case 3:
                case 10:
                case 14:
                case 21:
                case 23:
                case 25:
                case 29:
                case 38:
                case 41:
                    totalRight = totalRight + 1;
                    rightForMultiplier = rightForMultiplier + 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    ssglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    ssglcon.opponentAnswerType(true);
                    sendScore(true, ssglcon);
                    break;
                case 6:
                case 17:
                case 32:
                case 34:
                case 43:
                    totalWrong = totalWrong + 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    ssglcon.opponentAnswerType(false);
                    sendScore(false, ssglcon);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Table of 10 right and 3 wrong seconds. It holds two full streaks: 9 to 19 lifts the
     * multiplier to 2, and 25 to 35 lifts it to 3, so second 39 is worth 300. A fresh ascending
     * run ends with 1800 points and accuracy 1000/13 = 76.
     */
    public void getUpdateScoreExpert1(int elapsedSecond, SpeedShopGameLiveChallengeOpponentNew ssglcon) {
        try {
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
                case 39:
                    totalRight = totalRight + 1;
                    rightForMultiplier = rightForMultiplier + 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    ssglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    ssglcon.opponentAnswerType(true);
                    sendScore(true, ssglcon);
                    break;
                case 6:
                case 23:
                case 43:
                    totalWrong = totalWrong + 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    ssglcon.opponentAnswerType(false);
                    sendScore(false, ssglcon);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Table of 4 wrong and 10 right seconds. Second 17 completes the first streak (multiplier 2)
     * and second 41 the second (multiplier 3). A fresh ascending run ends with 1800 points and
     * accuracy 1000/14 = 71.
     */
    public void getUpdateScoreExpert2(int elapsedSecond, SpeedShopGameLiveChallengeOpponentNew ssglcon) {
        try {
            switch (elapsedSecond) {
                case 4:
                case 20:
                case 29:
                case 43:
                    totalWrong = totalWrong + 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    ssglcon.opponentAnswerType(false);
                    sendScore(false, ssglcon);
                    break;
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
                    totalRight = totalRight + 1;
                    rightForMultiplier = rightForMultiplier + 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    ssglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    ssglcon.opponentAnswerType(true);
                    sendScore(true, ssglcon);
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Table of 10 right and 4 wrong seconds. Second 18 and second 37 each complete a four-answer
     * streak, ending at multiplier 3. A fresh ascending run ends with 1800 points and accuracy 71.
     */
    public void getUpdateScoreExpert3(int elapsedSecond, SpeedShopGameLiveChallengeOpponentNew ssglcon) {
        try {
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
                case 43:
                    totalRight = totalRight + 1;
                    rightForMultiplier = rightForMultiplier + 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    ssglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    ssglcon.opponentAnswerType(true);
                    sendScore(true, ssglcon);
                    break;
                case 6:
                case 22:
                case 25:
                case 41:
                    totalWrong = totalWrong + 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    ssglcon.opponentAnswerType(false);
                    sendScore(false, ssglcon);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Table of 13 right and 2 wrong seconds. Three full streaks complete at 19, 30 and 41, so the
     * multiplier reaches 4 and second 41 alone adds 400. A fresh ascending run ends with 2800
     * points and accuracy 1300/15 = 86.
     */
    public void getUpdateScoreSuper1(int elapsedSecond, SpeedShopGameLiveChallengeOpponentNew ssglcon) {
        try {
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
                case 41:
                    totalRight = totalRight + 1;
                    rightForMultiplier = rightForMultiplier + 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    ssglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    ssglcon.opponentAnswerType(true);
                    sendScore(true, ssglcon);
                    break;
                case 6:
                case 43:
                    totalWrong = totalWrong + 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    ssglcon.opponentAnswerType(false);
                    sendScore(false, ssglcon);
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Table of 11 right and 4 wrong seconds. Streaks complete at 21 and 39 for a final multiplier
     * of 3. A fresh ascending run ends with 2100 points and accuracy 1100/15 = 73.
     */
    public void getUpdateScoreSuper2(int elapsedSecond, SpeedShopGameLiveChallengeOpponentNew ssglcon) {
        try {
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
                case 44:
                    totalRight = totalRight + 1;
                    rightForMultiplier = rightForMultiplier + 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    ssglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    ssglcon.opponentAnswerType(true);
                    sendScore(true, ssglcon);
                    break;
                case 7:
                case 24:
                case 27:
                case 41:
                    totalWrong = totalWrong + 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    ssglcon.opponentAnswerType(false);
                    sendScore(false, ssglcon);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Table of 13 right and 2 wrong seconds, opening with a wrong answer at 3. Streaks complete at
     * 15 and 37, ending at multiplier 3. A fresh ascending run ends with 2700 points and accuracy
     * 86.
     */
    public void getUpdateScoreSuper3(int elapsedSecond, SpeedShopGameLiveChallengeOpponentNew ssglcon) {
        try {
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
                case 44:
                    totalRight = totalRight + 1;
                    rightForMultiplier = rightForMultiplier + 1;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier = multiplier + 1;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (100 * multiplier);
                    calculateAccuracy();
                    ssglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    ssglcon.opponentAnswerType(true);
                    sendScore(true, ssglcon);
                    break;
                case 3:
                case 24:
                    totalWrong = totalWrong + 1;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    ssglcon.opponentAnswerType(false);
                    sendScore(false, ssglcon);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Recomputes accuracy from the two totals. Each shown caller increments one of them first, so
     * the divisor is at least 1 there, and the zero guard covers any other call.
     */
    private void calculateAccuracy() {
        try {
            int denom = (totalWrong + totalRight);
            if (denom == 0) {
                denom = 1;
            }
            // Multiplying before dividing keeps the percentage in whole numbers. For example, 8
            // right and 5 wrong gives 800 / 13 = 61, with the fraction dropped.
            accuracy = (totalRight * 100) / denom;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Publishes the current counters as one message; it takes no snapshot, so a call made before
     * the counters change would send stale values.
     */
    public void sendScore(boolean answerType, SpeedShopGameLiveChallengeOpponentNew ssglcon) {

        try {
            // The inner "score" object carries the running totals, and it is nested under the
            // outer message's "score" key below.
            JsonObject score_json = new JsonObject();
            score_json.addProperty("score", totalScore);
            score_json.addProperty("accuracy", accuracy);
            score_json.addProperty("scoreMultiplier", multiplier);
            score_json.addProperty("category", gameCategory);
            score_json.addProperty("game", gameName);

            JsonObject data_score_json = new JsonObject();
            // The sender is set to the opponent's socket id and the receiver to the local player's
            // id, so the message is addressed as if the opponent sent it to this player.
            data_score_json.addProperty("senderId", ssglcon.opponent_socket_id);
            data_score_json.addProperty("receiverId", ssglcon.my_socket_id);
            data_score_json.addProperty("roomId", ssglcon.room_id);
            data_score_json.addProperty("roundId", ssglcon.round_id);
            data_score_json.addProperty("answerType", answerType);
            data_score_json.add("score", score_json);

            // The full message is logged before sending, so a failed send still leaves a log
            // record of the intended payload.
            LoggerUtil.logItem(data_score_json);


            // Gson turns the JsonObject into the string body the STOMP send call expects.
            Gson gson = new Gson();
            // This instance is built with new and used only to reach applySchedulers for the send
            // call's threading.
            LiveChallengeOpponentFindingActivity myActivity = new LiveChallengeOpponentFindingActivity();
            // Sends to the "/app/live-score" destination through the activity's static client and
            // adds the subscription to its static disposable container, so clearing that container
            // ends any send still pending.
            LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score",  gson.toJson(data_score_json))
                    .compose(myActivity.applySchedulers())
                    .subscribe(() -> {
                        // A successful send is only logged; counters and UI are not touched here.
                        Log.d("TAG-STOMP-BOT", "STOMP echo send successfully");
                    }, throwable -> {
                        // A failed send is logged with its cause and not retried, and the local
                        // counters keep the values already applied.
                        Log.e("TAG-STOMP-BOT", "Error send STOMP echo", throwable);
                        Log.e("TAG-STOMP-BOT", String.valueOf(throwable.getMessage()));
                    }));
        }catch (Exception e){
            // Synchronous failures while building or starting the send, such as a null static
            // client or null ssglcon, are printed and swallowed, so the caller's updates stay in
            // place.
            e.printStackTrace();
        }
    }

}
