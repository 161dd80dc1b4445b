package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.MemoryMatrixGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.Utilities.LoggerUtil;

/**
 * Scores a bot opponent in the MemoryMatrix live challenge. One instance keeps the running totals,
 * streak and multiplier across all calls, so the same instance has to be reused for a whole game.
 * Each getUpdateScore method holds a fixed set of wrong and right answer values. The methods are
 * grouped under the Easy, Medium, Good, Very Good, Expert and Super comments, three methods each.
 * Every recorded answer is pushed out through sendScore.
 */
public class MemoryMatrixBotGamePlay {
    // global variable declaration
    public int totalScore = 0;
    /**
     * Starts at 1 and only grows. Each right answer adds multiplier * 100 to totalScore.
     */
    public int multiplier = 1;
    /**
     * Together with totalWrong this feeds accuracy. This class only ever increments the two
     * totals.
     */
    public int totalRight = 0;
    public int totalWrong = 0;
    /**
     * Counts rights since the last wrong answer or the last multiplier step. Between calls it
     * stays within 0..correctInRowForMultiplier - 1 while the threshold is unchanged.
     */
    public int rightForMultiplier = 0;
    /**
     * This is compared with == against the running streak. If it is lowered below a streak already
     * in progress, the match is missed until a wrong answer resets the streak. At 0 or below it
     * never matches, because the streak is at least 1 when checked, and the multiplier stays put.
     */
    public int correctInRowForMultiplier = 3;
    /**
     * A whole-number percentage. It is recomputed after every recorded answer and sent along with
     * it.
     */
    public int accuracy = 0;
    /**
     * Sent as "game", and gameCategory as "category", in every score payload.
     */
    public String gameName="MemoryMatrix";
    public String gameCategory="Memory";

    //Easy
    public void getUpdateScoreEasy1(int elapsedSecond, MemoryMatrixGameLiveChallengeOpponentNew mmglcon){
        // Values in the first group count as wrong and those in the second as right. Any other
        // value leaves every field unchanged and sends nothing. The groups differ per method: 4 is
        // right here but wrong in getUpdateScoreEasy2, and 14 is wrong here but right in
        // getUpdateScoreEasy3. The method chosen decides the outcome, not the value alone. Here
        // six values are wrong and three are right.
        switch (elapsedSecond){
            case 2:
            case 14:
            case 20:
            case 28:
            case 32:
            case 36:
                // The pre-increment in totalWrong = ++totalWrong is what makes the count move.
                // With a post-increment, the assignment would store the old value and the count
                // would never change. A wrong answer clears only the streak. Multiplier and
                // totalScore keep their values, which is why the score label is not touched in
                // this branch.
                try {
                    //Total Wrong Update
                    totalWrong = ++totalWrong;
                    //multiplier reset start
                    rightForMultiplier = 0;
                    //multiplier reset end
                    //Accuracy UPDATE
                    calculateAccuracy();

                    //answer result
                    mmglcon.opponentAnswerType(false);
                    //send data
                    sendScore(false,mmglcon);
                }catch(Exception e){
                    // Failures are only printed. The method returns normally, and the caller is
                    // not told that the answer went unsent.
                    e.printStackTrace();
                }

                break;
            case 4:
            case 8:
            case 40:
                // The same pre-increment rule applies to totalRight and rightForMultiplier. The
                // steps run in this order: counters, streak check, score, accuracy, label, answer
                // marker, send. sendScore reads totalScore, accuracy and multiplier, so it has to
                // stay last or it sends the previous values.
                try {
                    //Total Right Update
                    totalRight = ++totalRight;
                    //Multiplier Update Rule start
                    rightForMultiplier = ++rightForMultiplier;
                    // The streak check runs before the score is added, so the third right answer
                    // in a row is already paid at the raised multiplier. Example from a fresh
                    // state: the first two rights add 100 each, and the third lifts multiplier to
                    // 2 and adds 200, for a total of 400. Three more rights reach multiplier 3,
                    // and the total becomes 400 + 200 + 200 + 300 = 1100. The streak goes back to
                    // 0 after each step up, so the multiplier rises once per three rights. It
                    // never falls, because a wrong answer clears only the streak.
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    //Multiplier Update Rule end
                    //Total Score Update with multiplier
                    totalScore = (totalScore) + (multiplier * 100);
                    //Accuracy UPDATE
                    calculateAccuracy();

                    // If this or any earlier step throws, the catch below swallows it after the
                    // counters and score have already changed. opponentAnswerType and sendScore
                    // are then skipped, and the local totals run ahead of what was sent.
                    mmglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    //answer result
                    mmglcon.opponentAnswerType(true);
                    // Sending datat to the Server with question answer status
                    sendScore(true,mmglcon);


                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Eight values are wrong and four right. 4 counts as wrong here even though it is right in
     * getUpdateScoreEasy1, and 31 is right here but wrong in getUpdateScoreMedium2.
     */
    public void getUpdateScoreEasy2(int elapsedSecond, MemoryMatrixGameLiveChallengeOpponentNew mmglcon) {
        switch (elapsedSecond){
            case 4:
            case 12:
            case 15:
            case 19:
            case 23:
            case 42:
            case 6:
            case 27:
                try {
                    //Total Wrong Update
                    totalWrong = ++totalWrong;
                    //multiplier reset start
                    rightForMultiplier = 0;
                    //multiplier reset end
                    //Accuracy UPDATE
                    calculateAccuracy();
                    //answer result
                    mmglcon.opponentAnswerType(false);
                    //send data
                    sendScore(false,mmglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case 2:
            case 35:
            case 9:
            case 31:
                try {
                    //Total Right Update
                    totalRight = ++totalRight;
                    //Multiplier Update Rule start
                    rightForMultiplier = ++rightForMultiplier;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    //Multiplier Update Rule end
                    //Total Score Update with multiplier
                    totalScore = (totalScore) + (multiplier * 100);
                    //Accuracy UPDATE
                    calculateAccuracy();
                    mmglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    //answer result
                    mmglcon.opponentAnswerType(true);
                    // Sending datat to the Server with question answer status
                    sendScore(true,mmglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Nine values are wrong and five right, so most listed values end as a miss.
     */
    public void getUpdateScoreEasy3(int elapsedSecond, MemoryMatrixGameLiveChallengeOpponentNew mmglcon) {
        switch (elapsedSecond){
            case 4:
            case 8:
            case 11:
            case 17:
            case 2:
            case 20:
            case 38:
            case 40:
            case 23:
                try {
                    //Total Wrong Update
                    totalWrong = ++totalWrong;
                    //multiplier reset start
                    rightForMultiplier = 0;
                    //multiplier reset end
                    //Accuracy UPDATE
                    calculateAccuracy();
                    //answer result
                    mmglcon.opponentAnswerType(false);
                    //send data
                    sendScore(false,mmglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case 6:
            case 14:
            case 31:
            case 35:
            case 27:
                try {
                    //Total Right Update
                    totalRight = ++totalRight;
                    //Multiplier Update Rule start
                    rightForMultiplier = ++rightForMultiplier;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    //Multiplier Update Rule end
                    //Total Score Update with multiplier
                    totalScore = (totalScore) + (multiplier * 100);
                    //Accuracy UPDATE
                    calculateAccuracy();
                    mmglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    //answer result
                    mmglcon.opponentAnswerType(true);
                    // Sending datat to the Server with question answer status
                    sendScore(true,mmglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
        }

    }

    //Medium
    public void getUpdateScoreMedium1(int elapsedSecond, MemoryMatrixGameLiveChallengeOpponentNew mmglcon) {
        // Eight values are wrong and six right. 14 is wrong here but right in getUpdateScoreGood1.
        switch (elapsedSecond){

            case 2:
            case 11:
            case 32:
            case 36:
            case 14:
            case 6:
            case 28:
            case 43:
                try {
                    //Total Wrong Update
                    totalWrong = ++totalWrong;
                    //multiplier reset start
                    rightForMultiplier = 0;
                    //multiplier reset end
                    //Accuracy UPDATE
                    calculateAccuracy();
                    //answer result
                    mmglcon.opponentAnswerType(false);
                    //send data
                    sendScore(false,mmglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case 4:
            case 8:
            case 40:
            case 24:
            case 17:
            case 20:
                try {
                    //Total Right Update
                    totalRight = ++totalRight;
                    //Multiplier Update Rule start
                    rightForMultiplier = ++rightForMultiplier;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    //Multiplier Update Rule end
                    //Total Score Update with multiplier
                    totalScore = (totalScore) + (multiplier * 100);
                    //Accuracy UPDATE
                    calculateAccuracy();

                    mmglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    //answer result
                    mmglcon.opponentAnswerType(true);
                    // Sending datat to the Server with question answer status
                    sendScore(true,mmglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
        }

    }

    /**
     * Eight values are wrong and five right. 31 and 27 count as wrong here and as right in
     * getUpdateScoreMedium3.
     */
    public void getUpdateScoreMedium2(int elapsedSecond, MemoryMatrixGameLiveChallengeOpponentNew mmglcon) {
        switch (elapsedSecond){
            case 4:
            case 19:
            case 31:
            case 39:
            case 23:
            case 27:
            case 42:
            case 6:
                try {
                    //Total Wrong Update
                    totalWrong = ++totalWrong;
                    //multiplier reset start
                    rightForMultiplier = 0;
                    //multiplier reset end
                    //Accuracy UPDATE
                    calculateAccuracy();
                    //answer result
                    mmglcon.opponentAnswerType(false);
                    //send data
                    sendScore(false,mmglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case 2:
            case 35:
            case 15:
            case 12:
            case 9:
                try {
                    //Total Right Update
                    totalRight = ++totalRight;
                    //Multiplier Update Rule start
                    rightForMultiplier = ++rightForMultiplier;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    //Multiplier Update Rule end
                    //Total Score Update with multiplier
                    totalScore = (totalScore) + (multiplier * 100);
                    //Accuracy UPDATE
                    calculateAccuracy();

                    mmglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    //answer result
                    mmglcon.opponentAnswerType(true);
                    // Sending datat to the Server with question answer status
                    sendScore(true,mmglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }

    }

    public void getUpdateScoreMedium3(int elapsedSecond, MemoryMatrixGameLiveChallengeOpponentNew mmglcon) {
        // Eight values are wrong and six right. 45 appears only in this method's right group.
        switch (elapsedSecond){
            case 4:
            case 8:
            case 17:
            case 20:
            case 11:
            case 2:
            case 40:
            case 23:
                try {
                    //Total Wrong Update
                    totalWrong = ++totalWrong;
                    //multiplier reset start
                    rightForMultiplier = 0;
                    //multiplier reset end
                    //Accuracy UPDATE
                    calculateAccuracy();
                    //answer result
                    mmglcon.opponentAnswerType(false);
                    //send data
                    sendScore(false,mmglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case 6:
            case 14:
            case 35:
            case 31:
            case 27:
            case 45:
                try {
                    //Total Right Update
                    totalRight = ++totalRight;
                    //Multiplier Update Rule start
                    rightForMultiplier = ++rightForMultiplier;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    //Multiplier Update Rule end
                    //Total Score Update with multiplier
                    totalScore = (totalScore) + (multiplier * 100);
                    //Accuracy UPDATE
                    calculateAccuracy();
                    mmglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    //answer result
                    mmglcon.opponentAnswerType(true);
                    // Sending datat to the Server with question answer status
                    sendScore(true,mmglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
        }

    }

    //Good
    public void getUpdateScoreGood1(int elapsedSecond, MemoryMatrixGameLiveChallengeOpponentNew mmglcon) {
        // Seven values are wrong and six right. 24 is wrong here but right in
        // getUpdateScoreMedium1.
        switch (elapsedSecond){
            case 2:
            case 11:
            case 32:
            case 36:
            case 6:
            case 28:
            case 24:
                try {
                    //Total Wrong Update
                    totalWrong = ++totalWrong;
                    //multiplier reset start
                    rightForMultiplier = 0;
                    //multiplier reset end
                    //Accuracy UPDATE
                    calculateAccuracy();
                    //answer result
                    mmglcon.opponentAnswerType(false);
                    //send data
                    sendScore(false,mmglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 4:
            case 8:
            case 14:
            case 40:
            case 17:
            case 20:
                try {
                    //Total Right Update
                    totalRight = ++totalRight;
                    //Multiplier Update Rule start
                    rightForMultiplier = ++rightForMultiplier;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    //Multiplier Update Rule end
                    //Total Score Update with multiplier
                    totalScore = (totalScore) + (multiplier * 100);
                    //Accuracy UPDATE
                    calculateAccuracy();

                    mmglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    //answer result
                    mmglcon.opponentAnswerType(true);
                    // Sending datat to the Server with question answer status
                    sendScore(true,mmglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }

    }

    public void getUpdateScoreGood2(int elapsedSecond, MemoryMatrixGameLiveChallengeOpponentNew mmglcon) {
        // Seven values are wrong and six right. 41 and 25 are wrong here but right in
        // getUpdateScoreVeryGood2 and getUpdateScoreSuper2.
        switch (elapsedSecond){
            case 4:
            case 18:
            case 25:
            case 29:
            case 41:
            case 6:
            case 21:
                try {
                    //Total Wrong Update
                    totalWrong = ++totalWrong;
                    //multiplier reset start
                    rightForMultiplier = 0;
                    //multiplier reset end
                    //Accuracy UPDATE
                    calculateAccuracy();
                    //answer result
                    mmglcon.opponentAnswerType(false);
                    //send data
                    sendScore(false,mmglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 2:
            case 9:
            case 33:
            case 15:
            case 12:
            case 37:
                try {
                    //Total Right Update
                    totalRight = ++totalRight;
                    //Multiplier Update Rule start
                    rightForMultiplier = ++rightForMultiplier;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    //Multiplier Update Rule end
                    //Total Score Update with multiplier
                    totalScore = (totalScore) + (multiplier * 100);
                    //Accuracy UPDATE
                    calculateAccuracy();
                    mmglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    //answer result
                    mmglcon.opponentAnswerType(true);
                    // Sending datat to the Server with question answer status
                    sendScore(true,mmglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }

    }

    public void getUpdateScoreGood3(int elapsedSecond, MemoryMatrixGameLiveChallengeOpponentNew mmglcon) {
        // Seven values are wrong and seven right.
        switch (elapsedSecond){
            case 4:
            case 8:
            case 11:
            case 17:
            case 40:
            case 20:
            case 2:
                try {
                    //Total Wrong Update
                    totalWrong = ++totalWrong;
                    //multiplier reset start
                    rightForMultiplier = 0;
                    //multiplier reset end
                    //Accuracy UPDATE
                    calculateAccuracy();
                    //answer result
                    mmglcon.opponentAnswerType(false);
                    //send data
                    sendScore(false,mmglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 6:
            case 14:
            case 27:
            case 35:
            case 31:
            case 23:
            case 43:
                try {
                    //Total Right Update
                    totalRight = ++totalRight;
                    //Multiplier Update Rule start
                    rightForMultiplier = ++rightForMultiplier;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    //Multiplier Update Rule end
                    //Total Score Update with multiplier
                    totalScore = (totalScore) + (multiplier * 100);
                    //Accuracy UPDATE
                    calculateAccuracy();
                    mmglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    //answer result
                    mmglcon.opponentAnswerType(true);
                    // Sending datat to the Server with question answer status
                    sendScore(true,mmglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }

    }

    //Very Good
    public void getUpdateScoreVeryGood1(int elapsedSecond, MemoryMatrixGameLiveChallengeOpponentNew mmglcon) {
        // Six values are wrong and eight right. 28 is right here but wrong in getUpdateScoreGood1.
        switch (elapsedSecond){
            case 2:
            case 11:
            case 32:
            case 36:
            case 24:
            case 6:
                try {
                    //Total Wrong Update
                    totalWrong = ++totalWrong;
                    //multiplier reset start
                    rightForMultiplier = 0;
                    //multiplier reset end
                    //Accuracy UPDATE
                    calculateAccuracy();
                    //answer result
                    mmglcon.opponentAnswerType(false);
                    //send data
                    sendScore(false,mmglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 4:
            case 40:
            case 8:
            case 17:
            case 43:
            case 14:
            case 28:
            case 20:
                try {
                    //Total Right Update
                    totalRight = ++totalRight;
                    //Multiplier Update Rule start
                    rightForMultiplier = ++rightForMultiplier;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    //Multiplier Update Rule end
                    //Total Score Update with multiplier
                    totalScore = (totalScore) + (multiplier * 100);
                    //Accuracy UPDATE
                    calculateAccuracy();
                    mmglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    //answer result
                    mmglcon.opponentAnswerType(true);
                    // Sending datat to the Server with question answer status
                    sendScore(true,mmglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }

    }

    public void getUpdateScoreVeryGood2(int elapsedSecond, MemoryMatrixGameLiveChallengeOpponentNew mmglcon) {
        // Six values are wrong and eight right.
        switch (elapsedSecond){
            case 4:
            case 18:
            case 6:
            case 25:
            case 29:
            case 21:
                try {
                    //Total Wrong Update
                    totalWrong = ++totalWrong;
                    //multiplier reset start
                    rightForMultiplier = 0;
                    //multiplier reset end
                    //Accuracy UPDATE
                    calculateAccuracy();
                    //answer result
                    mmglcon.opponentAnswerType(false);
                    //send data
                    sendScore(false,mmglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 2:
            case 33:
            case 12:
            case 15:
            case 9:
            case 37:
            case 41:
            case 43:
                try {
                    //Total Right Update
                    totalRight = ++totalRight;
                    //Multiplier Update Rule start
                    rightForMultiplier = ++rightForMultiplier;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    //Multiplier Update Rule end
                    //Total Score Update with multiplier
                    totalScore = (totalScore) + (multiplier * 100);
                    //Accuracy UPDATE
                    calculateAccuracy();
                    mmglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    //answer result
                    mmglcon.opponentAnswerType(true);
                    // Sending datat to the Server with question answer status
                    sendScore(true,mmglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }

    }

    public void getUpdateScoreVeryGood3(int elapsedSecond, MemoryMatrixGameLiveChallengeOpponentNew mmglcon) {
        // Six values are wrong and seven right.
        switch (elapsedSecond){
            case 4:
            case 20:
            case 8:
            case 11:
            case 2:
            case 40:
                try {
                    //Total Wrong Update
                    totalWrong = ++totalWrong;
                    //multiplier reset start
                    rightForMultiplier = 0;
                    //multiplier reset end
                    //Accuracy UPDATE
                    calculateAccuracy();
                    //answer result
                    mmglcon.opponentAnswerType(false);
                    //send data
                    sendScore(false,mmglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 6:
            case 35:
            case 14:
            case 43:
            case 27:
            case 31:
            case 23:
                try {
                    //Total Right Update
                    totalRight = ++totalRight;
                    //Multiplier Update Rule start
                    rightForMultiplier = ++rightForMultiplier;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    //Multiplier Update Rule end
                    //Total Score Update with multiplier
                    totalScore = (totalScore) + (multiplier * 100);
                    //Accuracy UPDATE
                    calculateAccuracy();
                    mmglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    //answer result
                    mmglcon.opponentAnswerType(true);
                    // Sending datat to the Server with question answer status
                    sendScore(true,mmglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }

    }

    //Expert
    public void getUpdateScoreExpert1(int elapsedSecond, MemoryMatrixGameLiveChallengeOpponentNew mmglcon) {
        // Four values are wrong and nine right. 36 is right here but wrong in the Easy, Medium and
        // Good methods.
        switch (elapsedSecond){
            case 2:
            case 11:
            case 32:
            case 6:
                try {
                    //Total Wrong Update
                    totalWrong = ++totalWrong;
                    //multiplier reset start
                    rightForMultiplier = 0;
                    //multiplier reset end
                    //Accuracy UPDATE
                    calculateAccuracy();
                    //answer result
                    mmglcon.opponentAnswerType(false);
                    //send data
                    sendScore(false,mmglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 4:
            case 40:
            case 8:
            case 17:
            case 14:
            case 28:
            case 36:
            case 20:
            case 43:
                try {
                    //Total Right Update
                    totalRight = ++totalRight;
                    //Multiplier Update Rule start
                    rightForMultiplier = ++rightForMultiplier;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    //Multiplier Update Rule end
                    //Total Score Update with multiplier
                    totalScore = (totalScore) + (multiplier * 100);
                    //Accuracy UPDATE
                    calculateAccuracy();
                    mmglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    //answer result
                    mmglcon.opponentAnswerType(true);
                    // Sending datat to the Server with question answer status
                    sendScore(true,mmglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }

    }

    public void getUpdateScoreExpert2(int elapsedSecond, MemoryMatrixGameLiveChallengeOpponentNew mmglcon) {
        // Three values are wrong and nine right. 5 counts as wrong here and in
        // getUpdateScoreSuper2 but appears nowhere else.
        switch (elapsedSecond){
            case 5:
            case 24:
            case 18:
                try {
                    //Total Wrong Update
                    totalWrong = ++totalWrong;
                    //multiplier reset start
                    rightForMultiplier = 0;
                    //multiplier reset end
                    //Accuracy UPDATE
                    calculateAccuracy();
                    //answer result
                    mmglcon.opponentAnswerType(false);
                    //send data
                    sendScore(false,mmglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 2:
            case 9:
            case 33:
            case 37:
            case 12:
            case 29:
            case 15:
            case 43:
            case 41:
                try {
                    //Total Right Update
                    totalRight = ++totalRight;
                    //Multiplier Update Rule start
                    rightForMultiplier = ++rightForMultiplier;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    //Multiplier Update Rule end
                    //Total Score Update with multiplier
                    totalScore = (totalScore) + (multiplier * 100);
                    //Accuracy UPDATE
                    calculateAccuracy();
                    mmglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    //answer result
                    mmglcon.opponentAnswerType(true);
                    // Sending datat to the Server with question answer status
                    sendScore(true,mmglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }

    }

    public void getUpdateScoreExpert3(int elapsedSecond, MemoryMatrixGameLiveChallengeOpponentNew mmglcon) {
        // Three values are wrong and eight right. 10 appears only in this method's wrong group.
        switch (elapsedSecond){
            case 2:
            case 19:
            case 10:
                try {
                    //Total Wrong Update
                    totalWrong = ++totalWrong;
                    //multiplier reset start
                    rightForMultiplier = 0;
                    //multiplier reset end
                    //Accuracy UPDATE
                    calculateAccuracy();
                    //answer result
                    mmglcon.opponentAnswerType(false);
                    //send data
                    sendScore(false,mmglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 6:
            case 35:
            case 14:
            case 27:
            case 31:
            case 23:
            case 40:
            case 43:
                try {
                    //Total Right Update
                    totalRight = ++totalRight;
                    //Multiplier Update Rule start
                    rightForMultiplier = ++rightForMultiplier;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    //Multiplier Update Rule end
                    //Total Score Update with multiplier
                    totalScore = (totalScore) + (multiplier * 100);
                    //Accuracy UPDATE
                    calculateAccuracy();
                    mmglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    //answer result
                    mmglcon.opponentAnswerType(true);
                    // Sending datat to the Server with question answer status
                    sendScore(true,mmglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }

    }

    //Super
    public void getUpdateScoreSuper1(int elapsedSecond, MemoryMatrixGameLiveChallengeOpponentNew mmglcon) {
        // Nine values are right and none are wrong. Every value outside this group goes to the
        // default branch below.
        switch (elapsedSecond){
            case 4:
            case 40:
            case 8:
            case 17:
            case 14:
            case 28:
            case 24:
            case 43:
            case 20:
                try {
                    //Total Right Update
                    totalRight = ++totalRight;
                    //Multiplier Update Rule start
                    rightForMultiplier = ++rightForMultiplier;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    //Multiplier Update Rule end
                    //Total Score Update with multiplier
                    totalScore = (totalScore) + (multiplier * 100);
                    //Accuracy UPDATE
                    calculateAccuracy();
                    mmglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    //answer result
                    mmglcon.opponentAnswerType(true);
                    // Sending datat to the Server with question answer status
                    sendScore(true,mmglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // This method has no wrong list. Values outside the right list land here and change no
            // counter, update no label and send nothing, so this method never records a wrong
            // answer.
            default:
                break;
        }

    }

    public void getUpdateScoreSuper2(int elapsedSecond, MemoryMatrixGameLiveChallengeOpponentNew mmglcon) {
        // Two values are wrong and ten right. 20 is wrong here but right in getUpdateScoreSuper3.
        switch (elapsedSecond){
            case 5:
            case 20:
                try {
                    //Total Wrong Update
                    totalWrong = ++totalWrong;
                    //multiplier reset start
                    rightForMultiplier = 0;
                    //multiplier reset end
                    //Accuracy UPDATE
                    calculateAccuracy();
                    //answer result
                    mmglcon.opponentAnswerType(false);
                    //send data
                    sendScore(false,mmglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 9:
            case 33:
            case 2:
            case 12:
            case 37:
            case 15:
            case 43:
            case 41:
            case 25:
            case 29:
                try {
                    //Total Right Update
                    totalRight = ++totalRight;
                    //Multiplier Update Rule start
                    rightForMultiplier = ++rightForMultiplier;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    //Multiplier Update Rule end
                    //Total Score Update with multiplier
                    totalScore = (totalScore) + (multiplier * 100);
                    //Accuracy UPDATE
                    calculateAccuracy();
                    mmglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    //answer result
                    mmglcon.opponentAnswerType(true);
                    // Sending datat to the Server with question answer status
                    sendScore(true,mmglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }

    }

    public void getUpdateScoreSuper3(int elapsedSecond, MemoryMatrixGameLiveChallengeOpponentNew mmglcon) {
        switch (elapsedSecond){
            // 2 is the only value counted as wrong here; nine values are right.
            case 2:
                try {
                    //Total Wrong Update
                    totalWrong = ++totalWrong;
                    //multiplier reset start
                    rightForMultiplier = 0;
                    //multiplier reset end
                    //Accuracy UPDATE
                    calculateAccuracy();
                    //answer result
                    mmglcon.opponentAnswerType(false);
                    //send data
                    sendScore(false,mmglcon);
                }catch(Exception e){
                    e.printStackTrace();
                }

                break;
            case 6:
            case 35:
            case 14:
            case 20:
            case 27:
            case 31:
            case 23:
            case 40:
            case 43:
                try {
                    //Total Right Update
                    totalRight = ++totalRight;
                    //Multiplier Update Rule start
                    rightForMultiplier = ++rightForMultiplier;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    //Multiplier Update Rule end
                    //Total Score Update with multiplier
                    totalScore = (totalScore) + (multiplier * 100);
                    //Accuracy UPDATE
                    calculateAccuracy();
                    mmglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    //answer result
                    mmglcon.opponentAnswerType(true);
                    // Sending datat to the Server with question answer status
                    sendScore(true,mmglcon);

                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Recomputes accuracy from the two totals. It must run after the counter update and before
     * sendScore, which reads the field.
     */
    private void calculateAccuracy() {
        try {
            int divisor = totalWrong+totalRight;
            // Every caller shown bumps a counter first, so the divisor is at least 1 here. The
            // guard only matters if this is reached with both counters at 0; it then yields
            // accuracy 0 instead of dividing by zero.
            if(divisor==0){
                divisor = 1;
            }
            // Integer division truncates. With 2 right and 1 wrong, 200 / 3 = 66, not 67. The
            // result always stays within 0..100.
            accuracy = (totalRight*100)/divisor;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the payload from the current fields and queues it on the shared STOMP client; it does
     * not change any counter. The score object carries running totals, not the points for this
     * answer. With a total of 400, a wrong answer sends score 400 again with answerType false.
     */
    public void sendScore(boolean answerType, MemoryMatrixGameLiveChallengeOpponentNew mmglcon ) {

        try {

            // This inner object is nested under "score" in the outer message, beside the routing
            // ids.
            JsonObject scoreJsonObject = new JsonObject();
            scoreJsonObject.addProperty("score",totalScore);
            scoreJsonObject.addProperty("accuracy",accuracy);
            scoreJsonObject.addProperty("scoreMultiplier",multiplier);
            scoreJsonObject.addProperty("category",gameCategory);
            scoreJsonObject.addProperty("game",gameName);


            JsonObject jsonObject = new JsonObject();
            // The ids are placed in reverse: senderId carries the opponent socket id and
            // receiverId this player's socket id, so the message is labeled as coming from the
            // opponent.
            jsonObject.addProperty("senderId",mmglcon.opponent_socket_id);
            jsonObject.addProperty("receiverId",mmglcon.my_socket_id);
            jsonObject.addProperty("roomId",mmglcon.room_id);
            jsonObject.addProperty("roundId",mmglcon.round_id);
            // answerType is the only per-answer field; everything else is cumulative or routing
            // data.
            jsonObject.addProperty("answerType",answerType);
            jsonObject.add("score",scoreJsonObject);

            // The full payload is logged, including socket, room and round ids.
            LoggerUtil.logItem(jsonObject);

            Gson gson = new Gson();

            // This instance is used only to reach applySchedulers. The client and the disposable
            // container are read as static fields of LiveChallengeOpponentFindingActivity.
            LiveChallengeOpponentFindingActivity liveChallengeOpponentFindingActivity = new LiveChallengeOpponentFindingActivity();

            // The send has not finished when this method returns. Success and failure arrive later
            // in the callbacks. The subscription is kept in the shared static compositeDisposable.
            LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score",gson.toJson(jsonObject)).compose(liveChallengeOpponentFindingActivity.applySchedulers())
                    .subscribe(() -> {
                        Log.d("TAG-STOMP-BOT", "STOMP echo send successfully");
                    }, throwable -> {
                        // A failed send is only logged. The bot's fields stay advanced, and
                        // nothing here retries the message.
                        Log.e("TAG-STOMP-BOT", "Error send STOMP echo", throwable);
                        Log.e("TAG-STOMP-BOT", String.valueOf(throwable.getMessage()));
                    }));

        }catch(Exception e){
            // Exceptions while building or queuing the message are printed and dropped. Fields the
            // caller already changed stay changed.
            e.printStackTrace();
        }


    }

}
