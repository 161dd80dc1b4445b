/*
 * Plays a scripted Shapes opponent. Each getUpdateScore level method takes one elapsed second. If
 * that second appears in its switch, the method records a right or wrong answer on the shared
 * counters, recomputes accuracy, updates the opponent view and sends the new totals. All eighteen
 * level methods change the same fields, so streak, multiplier and score carry over from call to
 * call, and the result depends on the order in which seconds are passed in. Each score goes out as
 * a JSON message over the STOMP client held statically by LiveChallengeOpponentFindingActivity,
 * sent from the opponent socket id to the player's own.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.ShapesGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.Utilities.LoggerUtil;

/**
 * Scripted opponent for the Shapes live challenge. Each level method turns an elapsed second into a right
 * answer, a wrong answer or nothing. The counters live on the instance and are never reset, so one
 * instance should serve exactly one match.
 */
public class ShapesBotGamePlay {

    /**
     * Running state for the bot. rightForMultiplier counts consecutive right answers since the
     * last wrong answer or the last multiplier bump. When it reaches correctInRowForMultiplier
     * (3), multiplier rises by one for good. Wrong answers only reset the streak, so multiplier
     * never goes down. accuracy is a whole percentage from 0 to 100, recomputed after every
     * answer.
     */
    public int totalScore=0,multiplier=1,totalRight=0,totalWrong=0,rightForMultiplier=0,correctInRowForMultiplier=3,accuracy=0;
    /**
     * Sent unchanged as the "game" and "category" fields of every score payload built in
     * sendScore.
     */
    public String gameName="Shapes",gameCategory="Visual Perception";

    /**
     * Needs no setup; every starting value comes from the field initializers, so a fresh instance
     * starts at score 0 and multiplier 1.
     */
    public ShapesBotGamePlay() {
        super();
    }

    //=======================================Easy==========================================//
    public void getUpdateScoreEasy1(int elapsedSecond, ShapesGameLiveChallengeOpponentNew sglcon) {
        // Seconds that match no case leave every field untouched and send nothing. Only the
        // listed values produce an answer, so only those moments show up for the other player.
        try {
            // Traced in time order (2W, 7W, 10R, 15W, 18R, 21W, 32W, 39W, 41R), no two right
            // answers are adjacent, so the streak never passes 1. The multiplier stays 1, the
            // final score is 300 and accuracy is 3*100/9 = 33.
            switch (elapsedSecond) {
                // Second 2 has its own case label but runs exactly the same wrong-answer steps as
                // the grouped seconds below.
                case 2:
                    totalWrong++;
                    // A wrong answer breaks the streak and leaves the multiplier as it is. A later
                    // bump then needs three fresh right answers in a row.
                    rightForMultiplier=0;
                    // Must run before sendScore, which reads accuracy directly; swapping the two
                    // would send the accuracy from the previous answer.
                    calculateAccuracy();
                    sglcon.opponentAnswerType(false);
                    // Sends the unchanged score together with answerType false, so the receiver
                    // learns about the miss and the current accuracy.
                    sendScore(false, sglcon);
                    break;
                case 7:
                case 15:
                case 21:
                case 32:
                case 39:
                    totalWrong++;
                    rightForMultiplier=0;
                    calculateAccuracy();
                    sglcon.opponentAnswerType(false);
                    sendScore(false, sglcon);
                    break;
                case 10:
                case 18:
                case 41:
                    // Right-answer path. It bumps both counters first, so the multiplier check
                    // below sees the streak that includes this answer.
                    totalRight++;
                    rightForMultiplier++;
                    // The bump happens before the points are added, so the third right answer in a
                    // row already earns the higher rate. From a fresh start, three rights give
                    // 100, 100 and then 200 (multiplier now 2), for 400 in total.
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    // Points per right answer are multiplier times 100. A multiplier of 3 adds
                    // 300.
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    // Only this path refreshes the score text, because a wrong answer never
                    // changes totalScore.
                    sglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sglcon.opponentAnswerType(true);
                    sendScore(true, sglcon);
                    break;
            }
        }catch (Exception e) {
            // Any exception stops the remaining steps. For example, if the view field is null, the
            // counters are already changed but opponentAnswerType and sendScore are skipped for
            // that second.
            e.printStackTrace();
        }
    }
    /**
     * Same scoring as the Easy1 level, with its own set of right and wrong seconds.
     */
    public void getUpdateScoreEasy2(int elapsedSecond, ShapesGameLiveChallengeOpponentNew sglcon) {
        try {
            // Four right seconds against six wrong. In time order, 2 and 9 are two rights in a
            // row, then 12 resets the streak before a third can come, so the multiplier stays 1.
            switch (elapsedSecond) {
                case 2:
                case 9:
                case 34:
                case 30:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    sglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sglcon.opponentAnswerType(true);
                    sendScore(true, sglcon);
                    break;
                case 4:
                case 12:
                case 23:
                case 16:
                case 42:
                case 39:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    sglcon.opponentAnswerType(false);
                    sendScore(false, sglcon);
                    break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scoring as the other levels; only the seconds differ.
     */
    public void getUpdateScoreEasy3(int elapsedSecond, ShapesGameLiveChallengeOpponentNew sglcon) {
        try {
            // Five right and five wrong seconds. Java rejects duplicate case labels, so a given
            // second can appear in only one of the two groups.
            switch (elapsedSecond) {
                case 2:
                case 9:
                case 18:
                case 21:
                case 40:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    sglcon.opponentAnswerType(false);
                    sendScore(false, sglcon);
                    break;
                case 7:
                case 15:
                case 43:
                case 32:
                case 28:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    sglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sglcon.opponentAnswerType(true);
                    sendScore(true, sglcon);
                    break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /// ===============MEDIUM===============//////////////////
    public void getUpdateScoreMedium1(int elapsedSecond, ShapesGameLiveChallengeOpponentNew sglcon) {
        try {
            // Sorted by time: 2W, 4R, 10R, 12W, 18R, 21W, 25R, 32W, 41R, 43W. Every run of rights
            // is at most two long, so all five rights score 100, for 500 in total.
            switch (elapsedSecond) {
                case 2:
                case 12:
                case 21:
                case 32:
                case 43:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    sglcon.opponentAnswerType(false);
                    sendScore(false, sglcon);
                    break;
                case 4:
                case 10:
                case 18:
                case 41:
                case 25:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    sglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sglcon.opponentAnswerType(true);
                    sendScore(true, sglcon);
                    break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same scoring scheme, with more seconds mapped to wrong answers than to right ones.
     */
    public void getUpdateScoreMedium2(int elapsedSecond, ShapesGameLiveChallengeOpponentNew sglcon) {
        try {
            // Four rights against eight wrongs. Accuracy after all twelve is 4*100/12 = 33 by
            // integer division.
            switch (elapsedSecond) {
                case 2:
                case 34:
                case 9:
                case 30:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    sglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sglcon.opponentAnswerType(true);
                    sendScore(true, sglcon);
                    break;
                case 4:
                case 6:
                case 16:
                case 19:
                case 42:
                case 39:
                case 26:
                case 44:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    sglcon.opponentAnswerType(false);
                    sendScore(false, sglcon);
                    break;

            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same scoring scheme; seconds 2 and 4 both count as wrong here.
     */
    public void getUpdateScoreMedium3(int elapsedSecond, ShapesGameLiveChallengeOpponentNew sglcon) {
        try {
            // Time order: 2W, 4W, 7R, 9W, 15R, 18W, 21W, 24W, 28R, 32R, 40W, 42R. Wrong answers at
            // 18 and 40 break both two-right runs, so the score ends at 500 with the multiplier at
            // 1.
            switch (elapsedSecond) {
                case 7:
                case 42:
                case 32:
                case 28:
                case 15:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    sglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sglcon.opponentAnswerType(true);
                    sendScore(true, sglcon);
                    break;
                case 2:
                case 4:
                case 9:
                case 18:
                case 21:
                case 40:
                case 24:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    sglcon.opponentAnswerType(false);
                    sendScore(false, sglcon);
                    break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
/// ==================================GOOD=====================================///////
    public void getUpdateScoreGood1(int elapsedSecond, ShapesGameLiveChallengeOpponentNew sglcon) {
        try {
            // Time order: 2W, 4R, 10R, 12W, 15W, 18R, 21W, 25R, 32R, 41R. The run 25, 32, 41
            // reaches three in a row, so 41 lifts the multiplier to 2 and earns 200. The total is
            // 5*100 + 200 = 700, and accuracy after 43W is 6*100/11 = 54.
            switch (elapsedSecond) {
                case 4:
                case 41:
                case 32:
                case 10:
                case 25:
                case 18:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    sglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sglcon.opponentAnswerType(true);
                    sendScore(true, sglcon);
                    break;
                case 2:
                case 43:
                case 15:
                case 21:
                case 12:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    sglcon.opponentAnswerType(false);
                    sendScore(false, sglcon);
                    break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same scoring scheme, with its own right and wrong seconds.
     */
    public void getUpdateScoreGood2(int elapsedSecond, ShapesGameLiveChallengeOpponentNew sglcon) {
        try {
            // Four rights against seven wrongs. Second 2 scores first, then wrongs at 4, 6, 12, 16
            // and 19 reset the streak before 26 and 30 can build a run of three.
            switch (elapsedSecond) {
                case 2:
                case 42:
                case 30:
                case 26:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    sglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sglcon.opponentAnswerType(true);
                    sendScore(true, sglcon);
                    break;

                case 4:
                case 16:
                case 6:
                case 12:
                case 19:
                case 44:
                case 39:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    sglcon.opponentAnswerType(false);
                    sendScore(false, sglcon);
                    break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void getUpdateScoreGood3(int elapsedSecond, ShapesGameLiveChallengeOpponentNew sglcon) {
        try {
            // Five rights and five wrongs. The wrong at 32 falls between the rights at 28 and 40,
            // which breaks that run.
            switch (elapsedSecond) {
                case 7:
                case 15:
                case 28:
                case 40:
                case 43:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    sglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sglcon.opponentAnswerType(true);
                    sendScore(true, sglcon);
                    break;
                //wrong
                case 2:
                case 9:
                case 12:
                case 21:
                case 32:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    sglcon.opponentAnswerType(false);
                    sendScore(false, sglcon);
                    break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    ///=======================VRY GOOD=============================//////
    public void getUpdateScoreVeryGood1(int elapsedSecond, ShapesGameLiveChallengeOpponentNew sglcon) {
        try {
            // Time order: 2W, 4R, 10R, 12W, 15W, 18R, 25R, 28R, 37W, 41R, 43W. The run 18, 25, 28
            // raises the multiplier to 2 at second 28, so 28 and 41 earn 200 each, for a total of
            // 4*100 + 2*200 = 800.
            switch (elapsedSecond) {
                //wrong
                case 2:
                case 12:
                case 43:
                case 15:
                case 37:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    sglcon.opponentAnswerType(false);
                    sendScore(false, sglcon);
                    break;
                case 4:
                case 10:
                case 41:
                case 18:
                case 28:
                case 25:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    sglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sglcon.opponentAnswerType(true);
                    sendScore(true, sglcon);
                    break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void getUpdateScoreVeryGood2(int elapsedSecond, ShapesGameLiveChallengeOpponentNew sglcon) {
        try {
            // Six rights against five wrongs. The rights at 26, 34, 39 and 42 follow one another
            // without a wrong between them, so the multiplier reaches 2 at 39, and 42 starts a new
            // streak at that rate.
            switch (elapsedSecond) {
                //wrong
                case 16:
                case 44:
                case 4:
                case 23:
                case 12:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    sglcon.opponentAnswerType(false);
                    sendScore(false, sglcon);
                    break;
                case 26:
                case 2:
                case 42:
                case 39:
                case 34:
                case 9:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    sglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sglcon.opponentAnswerType(true);
                    sendScore(true, sglcon);
                    break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void getUpdateScoreVeryGood3(int elapsedSecond, ShapesGameLiveChallengeOpponentNew sglcon) {
        try {
            // Five rights and five wrongs, arranged so that no three rights are consecutive in
            // time. Each right adds 100.
            switch (elapsedSecond) {
                case 7:
                case 24:
                case 32:
                case 21:
                case 44:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    sglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sglcon.opponentAnswerType(true);
                    sendScore(true, sglcon);
                    break;
                //wrong
                case 2:
                case 9:
                case 12:
                case 18:
                case 36:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    sglcon.opponentAnswerType(false);
                    sendScore(false, sglcon);
                    break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    ///////========Expert==============///
    public void getUpdateScoreExpert1(int elapsedSecond, ShapesGameLiveChallengeOpponentNew sglcon) {
        try {
            // Time order: 2W, 4R, 7W, 10R, 12R, 18R, 21R, 25W, 28R, 32R, 41R, 44W. The multiplier
            // reaches 2 at 18 and 3 at 41, giving 100*3 + 200*4 + 300 = 1400, with accuracy
            // 8*100/12 = 66.
            switch (elapsedSecond) {
                case 4:
                case 32:
                case 28:
                case 10:
                case 12:
                case 21:
                case 41:
                case 18:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    sglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sglcon.opponentAnswerType(true);
                    sendScore(true, sglcon);
                    break;

                case 2:
                case 7:
                case 25:
                case 44:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    sglcon.opponentAnswerType(false);
                    sendScore(false, sglcon);
                    break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void getUpdateScoreExpert2(int elapsedSecond, ShapesGameLiveChallengeOpponentNew sglcon) {
        try {
            // Eight rights and only three wrongs, and all the wrongs come at 23 or later. The
            // first eight seconds build streaks unbroken, so the multiplier has already risen
            // twice by second 34.
            switch (elapsedSecond) {
                case 2:
                case 4:
                case 9:
                case 30:
                case 12:
                case 6:
                case 19:
                case 34:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    sglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sglcon.opponentAnswerType(true);
                    sendScore(true, sglcon);
                    break;
                case 23:
                case 40:
                    case 42:
                        totalWrong++;
                        rightForMultiplier = 0;
                        calculateAccuracy();
                        sglcon.opponentAnswerType(false);
                        sendScore(false, sglcon);
                        break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void getUpdateScoreExpert3(int elapsedSecond, ShapesGameLiveChallengeOpponentNew sglcon) {
        try {
            // Eight rights against three wrongs. The wrong at 4 comes before any right, so it
            // lowers accuracy but never breaks a streak.
            switch (elapsedSecond) {
                case 9:
                case 32:
                case 43:
                case 12:
                case 18:
                case 15:
                case 28:
                case 7:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    sglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sglcon.opponentAnswerType(true);
                    sendScore(true, sglcon);
                    break;
                //wrong
                case 4:
                    case 24:
                    case 40:
                        totalWrong++;
                        rightForMultiplier = 0;
                        calculateAccuracy();
                        sglcon.opponentAnswerType(false);
                        sendScore(false, sglcon);
                        break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /////////////==========SUPPER======================//////
    public void getUpdateScoreSuper1(int elapsedSecond, ShapesGameLiveChallengeOpponentNew sglcon) {
        try {
            // Every listed second is a right answer, so called once per second in time order, the
            // 13 rights raise the multiplier at the 3rd, 6th, 9th and 12th. The total is 200 + 600
            // + 900 + 1200 + 1000 = 3900 with accuracy 100.
            switch (elapsedSecond) {
                case 2:
                case 12:
                case 32:
                case 10:
                case 4:
                case 28:
                case 21:
                case 41:
                case 25:
                case 15:
                case 7:
                case 37:
                case 43:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    sglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sglcon.opponentAnswerType(true);
                    sendScore(true, sglcon);
                    break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void getUpdateScoreSuper2(int elapsedSecond, ShapesGameLiveChallengeOpponentNew sglcon) {
        try {
            // Ten rights against two wrongs. The wrong at 4 resets the streak after a single
            // right, and the wrong at 38 resets it just before the final right at 42.
            switch (elapsedSecond) {
                case 2:
                case 9:
                case 42:
                case 12:
                case 30:
                case 19:
                case 6:
                case 16:
                case 34:
                case 23:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    sglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sglcon.opponentAnswerType(true);
                    sendScore(true, sglcon);
                    break;
                //wrong
                case 38:
                    case 4:
                        totalWrong++;
                        rightForMultiplier = 0;
                        calculateAccuracy();
                        sglcon.opponentAnswerType(false);
                        sendScore(false, sglcon);
                        break;


            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void getUpdateScoreSuper3(int elapsedSecond, ShapesGameLiveChallengeOpponentNew sglcon) {
        try {
            // Eleven rights against two wrongs. The wrong at 2 comes before any right, and the
            // wrong at 32 breaks the run between 28 and 36.
            switch (elapsedSecond) {
                case 4:
                case 7:
                case 21:
                case 40:
                case 9:
                case 18:
                case 12:
                case 15:
                case 28:
                case 43:
                case 36:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    sglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sglcon.opponentAnswerType(true);
                    sendScore(true, sglcon);
                    break;
                //wrong
                case 32:

                case 2:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    sglcon.opponentAnswerType(false);
                    sendScore(false, sglcon);
                    break;


            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

////////////////////////////////////////////////////////////////////////////////////////////////
    private void calculateAccuracy() {
        try {
            // Both counters are only ever increased, so total is the number of answers recorded so
            // far.
            int total = totalWrong + totalRight;
            // Guards the division when no answer has been recorded yet. With 0 answers, accuracy
            // comes out as 0*100/1 = 0. The level methods always increase one counter before
            // calling here.
            if (total == 0) total = 1;
            // Integer division truncates, so 2 right out of 3 gives 200/3 = 66, not 67.
            // Multiplying by 100 before dividing keeps the result from collapsing to 0 or 1.
            accuracy = totalRight * 100 / total;
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads totalScore, accuracy and multiplier as they are at the moment of the call, so any
     * counter change must happen before this runs.
     */
    public void sendScore(boolean answerType, ShapesGameLiveChallengeOpponentNew sglcon) {
        try {
            // The inner object holds the running totals. Each message sends the whole state, never
            // just the change from this answer.
            JsonObject score = new JsonObject();
            score.addProperty("score", totalScore);
            score.addProperty("accuracy",accuracy);
            score.addProperty("scoreMultiplier",multiplier);
            score.addProperty("category",gameCategory);
            score.addProperty("game",gameName);
            JsonObject roomObject = new JsonObject();
            // The sender is the opponent socket and the receiver is the player's own socket, so
            // the message is addressed from the opponent to the player.
            roomObject.addProperty("senderId",sglcon.opponent_socket_id);
            roomObject.addProperty("receiverId",sglcon.my_socket_id);
            roomObject.addProperty("roomId",sglcon.room_id);
            // Room and round ids come from the game view. The bot keeps none of its own routing
            // state.
            roomObject.addProperty("roundId",sglcon.round_id);
            roomObject.addProperty("answerType",answerType);
            roomObject.add("score",score);
            // Logs the full outgoing payload, ids included, before it is serialized and sent.
            LoggerUtil.logItem(roomObject);
            Gson gson2 =new Gson();
            // This instance is used only to obtain the applySchedulers transformer. The STOMP
            // client and the disposable set are static on the class.
            LiveChallengeOpponentFindingActivity lcofa = new LiveChallengeOpponentFindingActivity();
            // The send is asynchronous and is registered in the shared compositeDisposable.
            // Disposing that set cancels sends still in flight, and failures come back only
            // through the error callback, not the catch block below.
            LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson2.toJson(roomObject))
                    .compose(lcofa.applySchedulers())
                    .subscribe(() -> {
                        // Success path of the send; nothing else happens once it completes.
                        Log.d("TAG-STOMP-BOT", "STOMP echo send successfully");
                    }, throwable -> {
                        // Logs the throwable with its stack trace. The next line logs its message
                        // again through String.valueOf, which prints "null" when there is no
                        // message.
                        Log.e("TAG-STOMP-BOT", "Error send STOMP echo", throwable);
                        Log.e("TAG-STOMP-BOT", String.valueOf(throwable.getMessage()));
                    }));

        }catch (Exception e) {
            // Catches exceptions thrown while building the payload or subscribing, such as a null
            // static client. The counters already changed by the caller stay as they are, and that
            // answer is not sent.
            e.printStackTrace();
        }

    }



}
