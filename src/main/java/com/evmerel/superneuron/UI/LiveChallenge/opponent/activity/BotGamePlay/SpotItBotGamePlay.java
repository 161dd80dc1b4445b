/*
 * Plays a scripted bot opponent for one SpotIt live challenge round. A caller picks one of the
 * eighteen level methods and feeds it elapsed seconds, and each method maps a fixed set of seconds
 * to a right or a wrong answer. All level methods write the same shared counters, so calling
 * several of them on one instance blends their totals. A right answer updates the streak,
 * multiplier, score and accuracy, writes the score text on the game screen, plays the opponent
 * answer animation and then calls sendScore; a wrong answer takes the same path without the score
 * steps. sendScore reads the fields just updated, so it must run after calculateAccuracy, and it
 * publishes them as a JSON message over the STOMP client held statically by
 * LiveChallengeOpponentFindingActivity.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.SpotItGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.Utilities.LoggerUtil;

/**
 * Keeps the running score state of one bot opponent in a SpotIt live challenge. Each
 * getUpdateScore method stands for one difficulty tier and level. It sorts the incoming elapsed
 * second into a right answer, a wrong answer or no answer, then updates the counters, refreshes the
 * opponent score text and pushes the new state over STOMP. Nothing here resets the counters, so
 * one instance carries its totals across every call made on it.
 */
public class SpotItBotGamePlay {
    /**
     * totalScore only grows, by 100 times the multiplier for each right answer. multiplier starts
     * at 1 and is only ever raised, never lowered, even after a wrong answer.
     */
    public int totalScore = 0, multiplier = 1;
    /**
     * rightForMultiplier counts right answers since the last wrong answer or the last multiplier
     * raise. When it reaches correctInRowForMultiplier (4), the multiplier goes up by one and the
     * count restarts at 0, so every fourth right in an unbroken run raises it.
     */
    public int totalRight = 0, totalWrong = 0, rightForMultiplier=0, correctInRowForMultiplier = 4;
    /**
     * Whole-number percentage of right answers among all answers, truncated by integer division
     * and recomputed by calculateAccuracy after every answer. It stays 0 before any answer.
     */
    public int accuracy = 0;
    /**
     * Copied unchanged into the "game" and "category" fields of every score message built by
     * sendScore.
     */
    public String gameName = "SpotIt", gameCategory= "Processing Speed";


    // easy levels
    public void getUpdateScoreEasy1(int elapsedSecond, SpotItGameLiveChallengeOpponentNew siglcon) {
        // Eight right seconds and five wrong ones between 3 and 42. Any other second matches no
        // case, so nothing changes and nothing is sent. On a fresh instance fed each second once
        // in order, the fourth straight right at 29 lifts the multiplier to 2. The run ends at
        // 1100 points, 8 right, 5 wrong and 61 percent accuracy.
        switch (elapsedSecond) {
            case 3: //right
            case 12:
            case 19:
            case 23:
            case 26:
            case 29:
            case 36:
            case 39:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    // The multiplier is raised before the points are added, so the answer that
                    // completes the streak already scores at the new rate. With the multiplier at
                    // 1 and three rights in a row, the fourth scores 200, not 100.
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    // Points use the multiplier as it stands after the streak check, giving 100
                    // for each level of multiplier.
                    totalScore += 100 * multiplier;
                    // Accuracy must be refreshed before sendScore, because sendScore puts it into
                    // the message.
                    calculateAccuracy();

                    // The score text is only written for right answers, since wrong answers leave
                    // totalScore unchanged.
                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    // opponent_answer animation
                    siglcon.opponentAnswerType(true);
                    // send to server
                    sendScore(true, siglcon);
                }catch (Exception e){
                    // An exception here ends the rest of this branch. Counters changed above stay
                    // changed, while the animation or the server message for this answer can be
                    // skipped.
                    e.printStackTrace();
                }
                break;

            // The wrong-answer branch leaves totalScore, multiplier and the score text as they
            // are.
            case 6: //wrong
            case 9:
            case 15:
            case 33:
            case 42:
                try {
                    totalWrong++;
                    // Only the streak is broken here; a multiplier earned earlier stays in force
                    // for later right answers.
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    // opponent_answer animation
                    siglcon.opponentAnswerType(false);
                    // send to server
                    sendScore(false, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Eight right and six wrong seconds, starting with a wrong answer at 2. Fed each second once
     * from a fresh state, the streak 14, 17, 20, 24 raises the multiplier to 2 on the answer at
     * 24, for 600 at that point. The run ends at 1200, with 8 of 14 right and accuracy 57.
     */
    public void getUpdateScoreEasy2(int elapsedSecond, SpotItGameLiveChallengeOpponentNew siglcon) {

        switch (elapsedSecond) {
            case 5: //right
            case 14:
            case 17:
            case 20:
            case 24:
            case 29:
            case 41:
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

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    // opponent_answer animation
                    siglcon.opponentAnswerType(true);
                    // send to server
                    sendScore(true, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case 2: //wrong
            case 8:
            case 12:
            case 26:
            case 33:
            case 37:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    // opponent_answer animation
                    siglcon.opponentAnswerType(false);
                    // send to server
                    sendScore(false, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Nine right and five wrong seconds from 3 to 44. From a fresh state, the run 24, 26, 30, 32
     * raises the multiplier to 2 at 32 (score 800), and the rights at 39 and 44 each add 200. The
     * run ends at 1200 points and 64 percent (9 of 14).
     */
    public void getUpdateScoreEasy3(int elapsedSecond, SpotItGameLiveChallengeOpponentNew siglcon) {

        switch (elapsedSecond) {
            case 3: //right
            case 10:
            case 14:
            case 24:
            case 26:
            case 30:
            case 32:
            case 39:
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

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    // opponent_answer animation
                    siglcon.opponentAnswerType(true);
                    // send to server
                    sendScore(true, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case 7: //wrong
            case 17:
            case 21:
            case 35:
            case 41:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    // opponent_answer animation
                    siglcon.opponentAnswerType(false);
                    // send to server
                    sendScore(false, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }


    // medium levels
    public void getUpdateScoreMedium1(int elapsedSecond, SpotItGameLiveChallengeOpponentNew siglcon) {
        // Twelve right and five wrong seconds from 3 to 42. From a fresh state, the rights at 15,
        // 17, 19 and 21 raise the multiplier to 2 at 21 (score 800), and it stays 2 through the
        // later wrong answers. The run ends at 1800 and 70 percent (1200 / 17 = 70.58, truncated).
        switch (elapsedSecond) {
            case 3:
            case 8:
            case 10:
            case 15:
            case 17:
            case 19:
            case 21:
            case 23:
            case 26:
            case 31:
            case 33:
            case 39:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    // opponent_answer animation
                    siglcon.opponentAnswerType(true);
                    // send to server
                    sendScore(true, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case 6:
            case 12:
            case 29:
            case 36:
            case 42:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    // opponent_answer animation
                    siglcon.opponentAnswerType(false);
                    // send to server
                    sendScore(false, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Eleven right and seven wrong seconds from 2 to 43. From a fresh state, the run 21, 23, 25,
     * 27 raises the multiplier to 2 at 27 (score 900). The run ends at 1500 with accuracy 61 (11
     * of 18).
     */
    public void getUpdateScoreMedium2(int elapsedSecond, SpotItGameLiveChallengeOpponentNew siglcon) {
        switch (elapsedSecond) {
            case 4:
            case 6:
            case 11:
            case 13:
            case 21:
            case 23:
            case 25:
            case 27:
            case 29:
            case 31:
            case 37:

                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    // opponent_answer animation
                    siglcon.opponentAnswerType(true);
                    // send to server
                    sendScore(true, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case 2:
            case 9:
            case 15:
            case 18:
            case 33:
            case 40:
            case 43:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    // opponent_answer animation
                    siglcon.opponentAnswerType(false);
                    // send to server
                    sendScore(false, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Twelve right and five wrong seconds. The right cases are not listed in time order, which
     * makes no difference to the switch. From a fresh state, the rights at 2, 4 and 7 are cut off
     * by the wrong answer at 10, so the first raise comes at 18 (12, 14, 16, 18). The run ends at
     * 1800 and 70 percent.
     */
    public void getUpdateScoreMedium3(int elapsedSecond, SpotItGameLiveChallengeOpponentNew siglcon) {
        switch (elapsedSecond) {
            case 4:
            case 7:
            case 12:
            case 14:
            case 16:
            case 18:
            case 20:
            case 22:
            case 30:
            case 40:
            case 34:
            case 2:

                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    // opponent_answer animation
                    siglcon.opponentAnswerType(true);
                    // send to server
                    sendScore(true, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case 10:
            case 24:
            case 28:
            case 37:
            case 43:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    // opponent_answer animation
                    siglcon.opponentAnswerType(false);
                    // send to server
                    sendScore(false, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    // good levels
    public void getUpdateScoreGood1(int elapsedSecond, SpotItGameLiveChallengeOpponentNew siglcon) {
        // Fourteen right and five wrong seconds from 2 to 43. From a fresh state, 16, 18, 20, 23
        // raise the multiplier to 2 at 23 (score 900). The next run 25, 27, 29 stops at three
        // before the wrong answer at 31, so no second raise happens. The run ends at 2100 and 73
        // percent (1400 / 19).
        switch (elapsedSecond) {
            case 2:
            case 4:
            case 9:
            case 11:
            case 16:
            case 18:
            case 20:
            case 23:
            case 25:
            case 27:
            case 29:
            case 36:
            case 38:
            case 40:

                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    // opponent_answer animation
                    siglcon.opponentAnswerType(true);
                    // send to server
                    sendScore(true, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case 6:
            case 13:
            case 31:
            case 33:
            case 43:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    // opponent_answer animation
                    siglcon.opponentAnswerType(false);
                    // send to server
                    sendScore(false, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Twelve right and six wrong seconds from 2 to 43. From a fresh state, the only raise comes at
     * 32 (24, 26, 29, 32), bringing the score to 1000. The run ends at 1600 and 66 percent (12 of
     * 18).
     */
    public void getUpdateScoreGood2(int elapsedSecond, SpotItGameLiveChallengeOpponentNew siglcon) {
        switch (elapsedSecond) {
            case 2:
            case 7:
            case 9:
            case 15:
            case 17:
            case 24:
            case 26:
            case 29:
            case 32:
            case 36:
            case 41:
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

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    // opponent_answer animation
                    siglcon.opponentAnswerType(true);
                    // send to server
                    sendScore(true, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case 4:
            case 11:
            case 13:
            case 20:
            case 22:
            case 39:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    // opponent_answer animation
                    siglcon.opponentAnswerType(false);
                    // send to server
                    sendScore(false, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Twelve right and five wrong seconds from 2 to 43. From a fresh state, 14, 17, 19, 21 raise
     * the multiplier to 2 at 21 (score 800), and every later right adds 200. The run ends at 1800
     * and 70 percent (12 of 17).
     */
    public void getUpdateScoreGood3(int elapsedSecond, SpotItGameLiveChallengeOpponentNew siglcon) {
        switch (elapsedSecond) {
            case 2:
            case 4:
            case 9:
            case 14:
            case 17:
            case 19:
            case 21:
            case 24:
            case 29:
            case 31:
            case 37:
            case 40:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    // opponent_answer animation
                    siglcon.opponentAnswerType(true);
                    // send to server
                    sendScore(true, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case 6:
            case 11:
            case 27:
            case 35:
            case 43:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    // opponent_answer animation
                    siglcon.opponentAnswerType(false);
                    // send to server
                    sendScore(false, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }


    // very good levels
    public void getUpdateScoreVeryGood1(int elapsedSecond, SpotItGameLiveChallengeOpponentNew siglcon) {
        // Fifteen right and five wrong seconds from 2 to 43. From a fresh state, the multiplier
        // reaches 2 at 17 and 3 at 38 (after 33, 34, 36, 38), so the answer at 38 scores 300 and
        // the one at 40 scores 300. The run ends at 2700 and 75 percent (15 of 20).
        switch (elapsedSecond) {

            case 2:
            case 4:
            case 11:
            case 13:
            case 15:
            case 17:
            case 19:
            case 21:
            case 23:
            case 28:
            case 33:
            case 34:
            case 36:
            case 38:
            case 40:

                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    // opponent_answer animation
                    siglcon.opponentAnswerType(true);
                    // send to server
                    sendScore(true, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case 6:
            case 9:
            case 26:
            case 30:
            case 43:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    // opponent_answer animation
                    siglcon.opponentAnswerType(false);
                    // send to server
                    sendScore(false, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Thirteen right and six wrong seconds from 2 to 43. From a fresh state, 13, 15, 17, 19 raise
     * the multiplier to 2 at 19 (score 700). The run 21, 23, 25 falls one short before the wrong
     * answer at 27. The run ends at 2100 and 68 percent (13 of 19).
     */
    public void getUpdateScoreVeryGood2(int elapsedSecond, SpotItGameLiveChallengeOpponentNew siglcon) {
        switch (elapsedSecond) {

            case 2:
            case 9:
            case 13:
            case 15:
            case 17:
            case 19:
            case 21:
            case 23:
            case 25:
            case 31:
            case 33:
            case 37:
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

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    // opponent_answer animation
                    siglcon.opponentAnswerType(true);
                    // send to server
                    sendScore(true, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case 4:
            case 7:
            case 11:
            case 27:
            case 29:
            case 40:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    // opponent_answer animation
                    siglcon.opponentAnswerType(false);
                    // send to server
                    sendScore(false, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Fourteen right and five wrong seconds from 2 to 43. From a fresh state, raises come at 14
     * (8, 10, 12, 14) and at 25 (19, 21, 23, 25), so the rights at 27 and 29 each add 300. The run
     * ends at 2800 and 73 percent (14 of 19).
     */
    public void getUpdateScoreVeryGood3(int elapsedSecond, SpotItGameLiveChallengeOpponentNew siglcon) {
        switch (elapsedSecond) {

            case 2:
            case 4:
            case 8:
            case 10:
            case 12:
            case 14:
            case 19:
            case 21:
            case 23:
            case 25:
            case 27:
            case 29:
            case 38:
            case 41:
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    // opponent_answer animation
                    siglcon.opponentAnswerType(true);
                    // send to server
                    sendScore(true, siglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 6:
            case 17:
            case 32:
            case 34:
            case 43:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    // opponent_answer animation
                    siglcon.opponentAnswerType(false);
                    // send to server
                    sendScore(false, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }


    // expert levels
    public void getUpdateScoreExpert1(int elapsedSecond, SpotItGameLiveChallengeOpponentNew siglcon) {
        // Eighteen right and only three wrong seconds, at 6, 23 and 43. From a fresh state, the
        // multiplier is raised at 15, 31 and 39 to reach 4, so the right at 41 adds 400. The run
        // ends at 3900 and 85 percent (1800 / 21 = 85.7, truncated).
        switch (elapsedSecond) {
            case 2:
            case 4:
            case 9:
            case 11:
            case 13:
            case 15:
            case 17:
            case 19:
            case 21:
            case 25:
            case 27:
            case 29:
            case 31:
            case 33:
            case 35:
            case 37:
            case 39:
            case 41:

                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    // opponent_answer animation
                    siglcon.opponentAnswerType(true);
                    // send to server
                    sendScore(true, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case 6:
            case 23:
            case 43:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    // opponent_answer animation
                    siglcon.opponentAnswerType(false);
                    // send to server
                    sendScore(false, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sixteen right and four wrong seconds; the last listed second, 44, is a wrong answer. From a
     * fresh state, the multiplier is raised at 13 and at 38. The run ends at 3100 and 80 percent
     * (16 of 20).
     */
    public void getUpdateScoreExpert2(int elapsedSecond, SpotItGameLiveChallengeOpponentNew siglcon) {
        switch (elapsedSecond) {
            case 2:
            case 6:
            case 8:
            case 10:
            case 13:
            case 15:
            case 17:
            case 22:
            case 24:
            case 26:
            case 32:
            case 34:
            case 36:
            case 38:
            case 40:
            case 42:

                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    // opponent_answer animation
                    siglcon.opponentAnswerType(true);
                    // send to server
                    sendScore(true, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case 4:
            case 20:
            case 29:
            case 44:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    // opponent_answer animation
                    siglcon.opponentAnswerType(false);
                    // send to server
                    sendScore(false, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Thirteen right and four wrong seconds from 3 to 43. From a fresh state, the multiplier is
     * raised at 15 (8, 10, 12, 15) and at 37 (28, 31, 34, 37). The run ends at 2500 and 76 percent
     * (13 of 17).
     */
    public void getUpdateScoreExpert3(int elapsedSecond, SpotItGameLiveChallengeOpponentNew siglcon) {
        switch (elapsedSecond) {
            case 3:
            case 8:
            case 10:
            case 12:
            case 15:
            case 18:
            case 20:
            case 28:
            case 31:
            case 34:
            case 37:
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

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    // opponent_answer animation
                    siglcon.opponentAnswerType(true);
                    // send to server
                    sendScore(true, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case 6:
            case 22:
            case 25:
            case 41:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    // opponent_answer animation
                    siglcon.opponentAnswerType(false);
                    // send to server
                    sendScore(false, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }










    // super levels
    public void getUpdateScoreSuper1(int elapsedSecond, SpotItGameLiveChallengeOpponentNew siglcon) {
        // Seventeen right and two wrong seconds, with the wrong ones at 6 and 43. The sixteen
        // rights from 9 to 41 form one unbroken run, raising the multiplier at 15, 23, 32 and 41
        // to 5, so the answer at 41 scores 500. From a fresh state, the run ends at 4500 and 89
        // percent (17 of 19).
        switch (elapsedSecond) {

            case 3:
            case 9:
            case 11:
            case 13:
            case 15:
            case 17:
            case 19:
            case 21:
            case 23:
            case 25:
            case 28:
            case 30:
            case 32:
            case 34:
            case 36:
            case 39:
            case 41:


                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    // opponent_answer animation
                    siglcon.opponentAnswerType(true);
                    // send to server
                    sendScore(true, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case 6:
            case 43:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    // opponent_answer animation
                    siglcon.opponentAnswerType(false);
                    // send to server
                    sendScore(false, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Fifteen right and four wrong seconds from 2 to 44. From a fresh state, the multiplier is
     * raised at 17 and at 39, so the final rights at 43 and 44 add 300 each. The run ends at 2800
     * and 78 percent (15 of 19).
     */
    public void getUpdateScoreSuper2(int elapsedSecond, SpotItGameLiveChallengeOpponentNew siglcon) {
        switch (elapsedSecond) {

            case 2:
            case 4:
            case 9:
            case 11:
            case 14:
            case 17:
            case 19:
            case 21:
            case 26:
            case 31:
            case 34:
            case 37:
            case 39:
            case 43:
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

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    // opponent_answer animation
                    siglcon.opponentAnswerType(true);
                    // send to server
                    sendScore(true, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case 7:
            case 24:
            case 28:
            case 41:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    // opponent_answer animation
                    siglcon.opponentAnswerType(false);
                    // send to server
                    sendScore(false, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sixteen right and two wrong seconds, and the earliest listed second, 3, is a wrong answer.
     * From a fresh state, rights from 5 to 21 raise the multiplier at 12 and 21 to 3. It stays 3
     * after the wrong answer at 24, then rises at 34 and 44 to 5. The run ends at 4400 and 88
     * percent (16 of 18).
     */
    public void getUpdateScoreSuper3(int elapsedSecond, SpotItGameLiveChallengeOpponentNew siglcon) {
        switch (elapsedSecond) {

            case 5:
            case 8:
            case 10:
            case 12:
            case 14:
            case 16:
            case 18:
            case 21:
            case 27:
            case 29:
            case 31:
            case 34:
            case 37:
            case 40:
            case 42:
            // 44 is the latest second listed in any level method and 2 the earliest, so seconds
            // outside 2 to 44 never produce an answer.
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

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    // opponent_answer animation
                    siglcon.opponentAnswerType(true);
                    // send to server
                    sendScore(true, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            // A wrong answer before any right one still counts: accuracy is 0 after it and rises
            // to 50 with the right answer at 5.
            case 3:
            case 24:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    // opponent_answer animation
                    siglcon.opponentAnswerType(false);
                    // send to server
                    sendScore(false, siglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }






    /**
     * Called inside each answer branch after the counters change and before sendScore, so the
     * message always carries the accuracy that includes the current answer.
     */
    private void calculateAccuracy(){
        try {
            int denominator = totalWrong + totalRight;
            // With no answers yet, the divisor is forced to 1 so the result is 0 instead of a
            // division by zero.
            if(denominator == 0) denominator = 1;
            // Integer division truncates, so 8 right and 5 wrong give 800 / 13 = 61.
            accuracy = (totalRight * 100) / denominator;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the message from the current fields rather than from arguments, so it reflects
     * whatever the counters hold at the moment of the call; answerType only sets the answerType
     * flag. The send is asynchronous: the method returns once the subscription is added to the
     * shared container, and the outcome is only logged.
     */
    public void sendScore(boolean answerType, SpotItGameLiveChallengeOpponentNew siglcon){
        try {
            // json object actual sending object
            // opponent pov
            JsonObject scoreJsonObject = new JsonObject();
            // Inner object holding the cumulative totals; it is nested under "score" in the outer
            // message below.
            scoreJsonObject.addProperty("score", totalScore);
            scoreJsonObject.addProperty("accuracy", accuracy);
            scoreJsonObject.addProperty("scoreMultiplier", multiplier);
            scoreJsonObject.addProperty("category", gameCategory);
            scoreJsonObject.addProperty("game", gameName);

            JsonObject answerTypeObject = new JsonObject();
            // Sender and receiver are swapped relative to the local player: the message is
            // addressed from the opponent's socket id to this device's socket id. The room and
            // round ids are read from the game screen at send time.
            answerTypeObject.addProperty("senderId", siglcon.opponent_socket_id);
            answerTypeObject.addProperty("receiverId", siglcon.my_socket_id);
            answerTypeObject.addProperty("roomId", siglcon.room_id);
            answerTypeObject.addProperty("roundId", siglcon.round_id);
            answerTypeObject.addProperty("answerType", answerType);
            answerTypeObject.add("score", scoreJsonObject);

            // The full message is passed to LoggerUtil before it is sent.
            LoggerUtil.logItem(answerTypeObject);

            Gson gson = new Gson();
            // A new activity instance is created here only to call applySchedulers on it; the
            // STOMP client and the disposable container used below are static fields of that
            // class.
            LiveChallengeOpponentFindingActivity lcofa = new LiveChallengeOpponentFindingActivity();
            // The message is serialized with Gson to a JSON string and sent to the
            // "/app/live-score" destination, and the subscription is kept in the shared static
            // container.
            LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson.toJson(answerTypeObject))
                    .compose(lcofa.applySchedulers())
                    .subscribe(() -> {
                        Log.d("TAG-STOMP-BOT", "STOMP echo send successfully");
                    }, throwable -> {
                        // A failed send is only written to the Android log; it is not repeated,
                        // and the local counters keep the values they already had.
                        Log.e("TAG-STOMP-BOT", "Error send STOMP echo", throwable);
                        Log.e("TAG-STOMP-BOT", String.valueOf(throwable.getMessage()));
                    }));

        }catch (Exception e) {
            // Any exception while building the message or starting the send is printed and
            // swallowed, so callers never see a failure.
            e.printStackTrace();
        }
    }
}
