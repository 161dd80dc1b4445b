/*
 * Simulates a bot opponent for the money game in a live challenge by playing one of eighteen fixed
 * scripts, each mapping an elapsed second to a correct or a wrong answer. On each listed second
 * the chosen script updates the public counters on this instance and recomputes accuracy. It then
 * tells the passed MoneyGameLiveChallengeOpponentNew about the answer and calls sendScore, which
 * publishes the totals over the static STOMP client of LiveChallengeOpponentFindingActivity.
 * Seconds a script does not list change nothing and send nothing. Nothing here resets the
 * counters, so every call on one instance adds to the same running score.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.MoneyGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.Utilities.LoggerUtil;

/**
 * Running tally of one bot game; scores start from zero only on a freshly constructed instance,
 * and every script method below writes to the same fields.
 */
public class MoneyGameBotGamePlay{

    /**
     * Score state shared by all scripts. Each correct answer adds 100 times multiplier to
     * totalScore. The multiplier starts at 1 and rises by one whenever rightForMultiplier reaches
     * correctInRowForMultiplier (3), which then returns the streak to 0. A wrong answer clears
     * only the streak and never lowers the multiplier. accuracy is an integer percentage that only
     * calculateAccuracy keeps current.
     */
    public int totalScore=0, multiplier=1, totalRight=0, totalWrong=0, rightForMultiplier=0, correctInRowForMultiplier=3,accuracy = 0;
    /**
     * Fixed labels copied into the score object of every message that sendScore builds.
     */
    public String gameName="MoneyGame",gameCategory="Problem Solving";
    /**
     * Easy1 script: 7 correct at 9, 12, 18, 21, 24, 30, 36 and 7 wrong at 3, 6, 15, 27, 33, 39,
     * 42. From a fresh instance, 9 and 12 give 200 and 15 clears the streak. 18 and 21 reach 400,
     * then 24 completes three in a row, so the multiplier becomes 2 and adds 200 (600). 30 and 36
     * add 200 each, ending at 1000 with multiplier 2 and accuracy 50.
     */
    public void getUpdateScoreEasy1(int elapsedSecond, MoneyGameLiveChallengeOpponentNew mglcon){
        try {
            switch (elapsedSecond) {
                // Empty case labels fall through, so every second from here down to case 15 runs
                // the single wrong-answer block below; the inline comments only tag each second.
                case 3:
                    //wrong
                case 6:
                    //wrong
                case 42:
                    //wrong
                case 39:
                    //wrong
                case 33:
                    //wrong
                case 27:
                    //wrong
                case 15:
                    // Wrong answer: counts it and breaks the streak but leaves totalScore and
                    // multiplier as they are, which is why this path never rewrites the score
                    // text.
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    // The view is told about the answer before the message is sent; if mglcon is
                    // null the exception is caught below and no score goes out.
                    mglcon.opponentAnswerType(false);
                    sendScore(false,mglcon);
                    break;

                // Correct seconds fall through to one shared block. The streak check runs before
                // the points are added, so the third correct answer in a row already scores at the
                // raised multiplier.
                case 36:
                    //correct
                case 30:
                    //correct
                case 24:
                    //correct
                case 21:
                    //correct
                case 18:
                    //correct
                case 12:
                    //correct
                case 9:
                    //correct
                    totalRight++;
                    // The streak counts consecutive correct answers only; any wrong answer in
                    // between sets it back to 0.
                    rightForMultiplier++;
                    // Equality is enough because the counter is zeroed the moment it reaches 3, so
                    // it cycles 1, 2, 3 then 0 and can never pass the threshold.
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    // Points per correct answer are 100 times the current multiplier, so 100 at 1,
                    // 200 at 2, 300 at 3, with no cap in this class.
                    totalScore = totalScore + 100 * multiplier;
                    // Accuracy is recomputed before the view update and the send, so the message
                    // carries the percentage that includes this answer.
                    calculateAccuracy();
                    // Only the correct path writes the score text, since a wrong answer leaves
                    // totalScore unchanged. Being an Android view call, this must run on the
                    // thread that owns the view.
                    mglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mglcon.opponentAnswerType(true);
                    sendScore(true,mglcon);
                    break;
            }
        }catch (Exception e){
            // Any exception, for example from a null mglcon, is printed and swallowed. Counters
            // changed before the throw keep their new values even though the view and the message
            // are skipped.
            e.printStackTrace();
        }
    }
    /**
     * Easy2 script, also used unchanged by Good2: 8 correct at 2, 6, 12, 15, 23, 27, 38, 43 and 6
     * wrong at 4, 9, 19, 31, 35, 41. No three correct answers ever come in a row: the streak
     * reaches 2 only at 15 and 27 before 19 and 31 break it. The multiplier therefore stays 1 and
     * a fresh instance ends at 800, with accuracy 800/14, truncated to 57.
     */
    public void getUpdateScoreEasy2(int elapsedSecond, MoneyGameLiveChallengeOpponentNew mglcon){
        try {
            switch (elapsedSecond) {
                case 41:
                    //wrong
                case 35:
                    //wrong
                case 31:
                    //wrong
                case 19:
                    //wrong
                case 9:
                    //wrong
                case 4:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mglcon.opponentAnswerType(false);
                    sendScore(false,mglcon);
                    break;

                case 43:
                    //correct
                case 38:
                    //correct
                case 27:
                    //correct
                case 23:
                    //correct
                case 15:
                    //correct
                case 12:
                    //correct
                case 6:
                    //correct
                case 2:
                    //correct
                    totalRight++;
                    // Same streak step as in every script; see the trace on the method above for
                    // why the threshold is never hit here.
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + 100 * multiplier;
                    calculateAccuracy();
                    mglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mglcon.opponentAnswerType(true);
                    sendScore(true,mglcon);

                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Easy3 script: 8 correct at 2, 4, 10, 13, 20, 23, 34, 42 and 7 wrong at 7, 17, 27, 31, 37,
     * 40, 43. The correct answers come in pairs, each followed by a wrong one, so the streak tops
     * out at 2. The multiplier stays 1 and a fresh instance ends at 800, with 800/15 giving
     * accuracy 53.
     */
    public void getUpdateScoreEasy3(int elapsedSecond, MoneyGameLiveChallengeOpponentNew mglcon){
        try {
            switch (elapsedSecond) {
                case 43:
                    //wrong
                case 40:
                    //wrong
                case 37:
                    //wrong
                case 31:
                    //WRONG
                case 27:
                    //wrong
                case 17:
                    //WRONG
                case 7:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mglcon.opponentAnswerType(false);
                    sendScore(false,mglcon);
                    break;

                case 42:
                    //correct
                case 34:
                    //correct
                case 23:
                    //correct
                case 20:
                    //correct
                case 13:
                    //correct
                case 10:
                    //correct
                case 4:
                    //correct
                case 2:
                    //correct
                    totalRight++;
                    rightForMultiplier++;
                    // With paired correct answers this condition is never true in this script, yet
                    // it is kept so the shared scoring rule stays identical across scripts.
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + 100 * multiplier;
                    calculateAccuracy();
                    mglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mglcon.opponentAnswerType(true);
                    sendScore(true,mglcon);

                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Medium1 script: 8 correct at 3, 9, 15, 21, 24, 33, 39, 44 and 7 wrong at 6, 12, 18, 27, 30,
     * 36, 42. The only run of two is 21 and 24, cut by 27, so the multiplier stays 1. A fresh
     * instance ends at 800 with accuracy 53.
     */
    public void getUpdateScoreMedium1(int elapsedSecond, MoneyGameLiveChallengeOpponentNew mglcon){
        try{
        switch (elapsedSecond) {
            case 42:
                //WRONG
            case 36:
                //WRONG
            case 30:
                //wrong
            case 27:
                //WRONG
            case 18:
                //WRONG
            case 12:
                //wrong
            case 6:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mglcon.opponentAnswerType(false);
                    sendScore(false,mglcon);
                break;
            // Correct block; the order of labels does not matter because switch matches by value,
            // not by position.
            case 44:
                //correct
            case 39:
                //correct
            case 33:
                //correct
            case 24:
                //correct
            case 21:
                //correct
            case 15:
                //correct
            case 9:
                //correct
            case 3:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + 100 * multiplier;
                    calculateAccuracy();
                    mglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mglcon.opponentAnswerType(true);
                    sendScore(true,mglcon);

                break;
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Medium2 script: 7 correct at 4, 9, 19, 23, 27, 31, 38 and 7 wrong at 2, 6, 12, 15, 35, 41,
     * 43. The run 19, 23, 27 lifts the multiplier to 2 at 27 (600), then 31 and 38 add 200 each. A
     * fresh instance ends at 1000, multiplier 2, accuracy 50.
     */
    public void getUpdateScoreMedium2(int elapsedSecond, MoneyGameLiveChallengeOpponentNew mglcon){
        try{
        switch (elapsedSecond){
            case 38:
                //correct
            case 31:
                //correct
            case 27:
                //correct
            case 23:
                //correct
            case 19:
                //correct
            case 9:
                //correct
            case 4:
                    totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + 100 * multiplier;
                    calculateAccuracy();
                    mglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mglcon.opponentAnswerType(true);
                    sendScore(true,mglcon);

                    break;
            // Wrong block placed after the correct one here; it behaves the same as in the other
            // scripts because each block ends in its own break.
            case 43:
                //WRONG
            case 41:
                //wrong
            case 35:
                //wrong
            case 15:
                //wrong
            case 12:
                //wrong
            case 6:
                //wrong
            case 2:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mglcon.opponentAnswerType(false);
                    sendScore(false,mglcon);
                break;
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Medium3 script: 9 correct at 2, 4, 10, 13, 17, 20, 31, 34, 40 and 5 wrong at 7, 23, 27, 37,
     * 42. The run 10, 13, 17 raises the multiplier to 2 at 17 (600). Every later correct answer
     * adds 200, ending at 1400, with 900/14 truncated to accuracy 64.
     */
    public void getUpdateScoreMedium3(int elapsedSecond, MoneyGameLiveChallengeOpponentNew mglcon){
        try{
        switch (elapsedSecond) {
            case 2:
                //correct
            case 4:
                //correct
            case 10:
                //correct
            case 13:
                //correct
            case 17:
                //correct
            case 20:
                //correct
            case 31:
            // 31, 34 and 40 carry no tag comment but fall into the same correct-answer block as
            // the labels above.
            case 34:
            case 40:
                totalRight++;
                rightForMultiplier++;
                if (rightForMultiplier == correctInRowForMultiplier) {
                    multiplier++;
                    rightForMultiplier = 0;
                }
                totalScore = totalScore + 100 * multiplier;
                calculateAccuracy();
                mglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                mglcon.opponentAnswerType(true);
                sendScore(true,mglcon);
                break;

            case 42:
                //WRONG
            case 37:
                //WRONG
            case 27:
            // 27 and 23 fall through with the tagged seconds into the wrong-answer block.
            case 23:
                //WRONG
            case 7:
                totalWrong++;
                rightForMultiplier = 0;
                calculateAccuracy();
                mglcon.opponentAnswerType(false);
                sendScore(false,mglcon);
                break;
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Good1 script: 8 correct at 9, 12, 18, 21, 23, 24, 36, 44 and 7 wrong at 3, 6, 15, 27, 33,
     * 39, 42. The run 18, 21, 23 raises the multiplier to 2 at 23 (600). 24, 36 and 44 then add
     * 200 each, so a fresh instance ends at 1200 with accuracy 53.
     */
    public void getUpdateScoreGood1(int elapsedSecond, MoneyGameLiveChallengeOpponentNew mglcon){
        try {
            switch (elapsedSecond){
                case 44:
                    //correct
                case 36:
                    //correct
                case 24:
                    //correct
                case 23:
                    //correct
                case 21:
                    //correct
                case 18:
                    //correct
                case 12:
                    //correct
                case 9:
                    totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + 100 * multiplier;
                    calculateAccuracy();
                    mglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mglcon.opponentAnswerType(true);
                    sendScore(true,mglcon);
                    break;
                // Wrong seconds match those of VeryGood1, so the two scripts differ only in their
                // correct seconds (23 here, 30 there).
                case 42:
                    //wrong
                case 39:
                    //wrong
                case 33:
                    //wrong
                case 27:
                    //wrong
                case 15:
                    //wrong
                case 6:
                    //wrong
                case 3:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mglcon.opponentAnswerType(false);
                    sendScore(false,mglcon);
                    break;
            }
        } catch (Exception e){
            e.printStackTrace();
        }


    }
    /**
     * Good2 script: same correct and wrong seconds as Easy2, so from a fresh instance it also ends
     * at 800 with multiplier 1 and accuracy 57.
     */
    public void getUpdateScoreGood2(int elapsedSecond, MoneyGameLiveChallengeOpponentNew mglcon) {
        try {
            switch (elapsedSecond) {
                case 43:
                    //correct
                case 38:
                    //correct
                case 27:
                    //correct
                case 23:
                    //correct
                case 15:
                    //correct
                case 12:
                    //correct
                case 6:
                    //correct
                case 2:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + 100 * multiplier;
                    calculateAccuracy();
                    mglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mglcon.opponentAnswerType(true);
                    sendScore(true,mglcon);
                    break;

                case 41:
                    //wrong
                case 35:
                    //wrong
                case 31:
                    //WRONG
                case 19:
                    //wrong
                case 9:
                    //wrong
                case 4:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mglcon.opponentAnswerType(false);
                    sendScore(false,mglcon);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Good3 script: 8 correct at 2, 4, 10, 13, 20, 23, 34, 42 and 7 wrong at 7, 17, 27, 31, 37,
     * 40, 44. As in Easy3 the correct answers come at most two in a row. The multiplier stays 1
     * and a fresh instance ends at 800 with accuracy 53.
     */
    public void getUpdateScoreGood3(int elapsedSecond, MoneyGameLiveChallengeOpponentNew mglcon){
        try {
            switch (elapsedSecond) {
                case 2:
                case 4:
                case 10:
                case 13:
                case 20:
                case 23:
                case 34:
                case 42:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + 100 * multiplier;
                    calculateAccuracy();
                    mglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mglcon.opponentAnswerType(true);
                    sendScore(true,mglcon);

                    break;
                // 44 is wrong here but correct in several other scripts; each script is
                // independent and only the one being called is consulted.
                case 44:
                    //WRONG
                case 40:
                    //wrong
                case 37:
                    //wrong
                case 31:
                    //WRONG
                case 27:
                    //wrong
                case 17:
                    //WRONG
                case 7:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mglcon.opponentAnswerType(false);
                    sendScore(false,mglcon);
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * VeryGood1 script: 8 correct at 9, 12, 18, 21, 24, 30, 36, 44 and 7 wrong at 3, 6, 15, 27,
     * 33, 39, 42. The run 18, 21, 24 raises the multiplier to 2 at 24 (600). 30, 36 and 44 add 200
     * each, so a fresh instance ends at 1200 with accuracy 53.
     */
    public void getUpdateScoreVeryGood1(int elapsedSecond, MoneyGameLiveChallengeOpponentNew mglcon){
        try {
            switch (elapsedSecond) {
                case 24:
                    //correct
                case 21:
                    //correct
                case 18:
                    //correct
                case 12:
                    //correct
                case 9:
                    //correct
                case 30:
                // 36 and 44 are untagged but join the correct-answer block through fall-through.
                case 36:
                case 44:
                    totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + 100 * multiplier;
                    calculateAccuracy();
                    mglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mglcon.opponentAnswerType(true);
                    sendScore(true,mglcon);

                    break;
                case 42:
                    //wrong
                case 39:
                    //wrong
                case 33:
                    //wrong
                case 27:
                    //wrong
                case 15:
                    //wrong
                case 6:
                    //wrong
                case 3:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mglcon.opponentAnswerType(false);
                    sendScore(false,mglcon);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * VeryGood2 script: 4 wrong at 9, 19, 31, 41 and 10 correct at 2, 4, 6, 12, 15, 23, 27, 35,
     * 38, 43. 2, 4, 6 lift the multiplier to 2 (400). The pairs 12/15, 23/27 and 35/38 each add
     * 400. Then 43 is the third after 35 and 38 despite the wrong at 41? No: 41 resets the streak,
     * so 43 scores at multiplier 2, ending at 1800 with accuracy 71.
     */
    public void getUpdateScoreVeryGood2(int elapsedSecond, MoneyGameLiveChallengeOpponentNew mglcon){
        try {
            switch (elapsedSecond) {
                case 41:
                    //wrong
                case 31:
                    //wrong
                case 19:
                    //wrong
                case 9:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mglcon.opponentAnswerType(false);
                    sendScore(false,mglcon);
                    break;

                case 43:
                    //correct
                case 38:
                    //correct
                case 35:
                    //correct
                case 27:
                    //correct
                case 23:
                    //correct
                case 15:
                    //correct
                case 12:
                    //correct
                case 6:
                    //correct
                case 4:
                    //correct
                case 2:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + 100 * multiplier;
                    calculateAccuracy();
                    mglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mglcon.opponentAnswerType(true);
                    sendScore(true,mglcon);

                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * VeryGood3 script: 6 wrong at 7, 17, 27, 37, 40, 44 and 9 correct at 2, 4, 10, 13, 20, 23,
     * 31, 34, 42. No three correct answers are consecutive, so the multiplier stays 1. A fresh
     * instance ends at 900, with 900/15 giving accuracy 60.
     */
    public void getUpdateScoreVeryGood3(int elapsedSecond, MoneyGameLiveChallengeOpponentNew mglcon){
        try {
            switch (elapsedSecond) {

                // 40 and 44 sit first with no tag but fall through into the same wrong-answer
                // block.
                case 40:
                case 44:
                case 37:
                    //WRONG
                case 27:
                    //wrong
                case 17:
                    //WRONG
                case 7:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mglcon.opponentAnswerType(false);
                    sendScore(false,mglcon);
                    break;

                case 42:
                    //correct
                case 34:
                    //correct
                case 31:
                    //correct
                case 23:
                    //correct
                case 20:
                    //correct
                case 13:
                    //correct
                case 10:
                    //correct
                case 4:
                    //correct
                case 2:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + 100 * multiplier;
                    calculateAccuracy();
                    mglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mglcon.opponentAnswerType(true);
                    sendScore(true,mglcon);

                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Expert1 script: 6 wrong at 9, 15, 27, 33, 39, 42 and 9 correct at 3, 6, 12, 18, 21, 24, 30,
     * 36, 44. The run 18, 21, 24 raises the multiplier to 2 at 24 (700). 30, 36 and 44 add 200
     * each, so a fresh instance ends at 1300 with accuracy 60.
     */
    public void getUpdateScoreExpert1(int elapsedSecond, MoneyGameLiveChallengeOpponentNew mglcon){
        try {
            switch (elapsedSecond) {

                // The first three labels are untagged and the last one has no comment of its own;
                // all six share the wrong-answer block.
                case 42:
                case 39:
                case 33:
                    //wrong
                case 27:
                    //wrong
                case 9:
                    //wrong
                case 15:
                totalWrong++;
                rightForMultiplier = 0;
                calculateAccuracy();
                mglcon.opponentAnswerType(false);
                sendScore(false,mglcon);
                break;

                case 18:
                    //correct
                case 12:
                    //correct
                case 6:
                    //correct
                case 3:
                    //correct
                case 36:
                case 30:
                case 24:
                case 44:
                case 21:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + 100 * multiplier;
                    calculateAccuracy();
                    mglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mglcon.opponentAnswerType(true);
                    sendScore(true,mglcon);

                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Expert2 script: 3 wrong at 6, 19, 35 and 11 correct. The multiplier reaches 2 at 15 (600), 3
     * at 31 (1300) and 4 at 43, so a fresh instance ends at 2300. Accuracy is 1100/14, truncated
     * to 78.
     */
    public void getUpdateScoreExpert2(int elapsedSecond, MoneyGameLiveChallengeOpponentNew mglcon){
        try {
            switch (elapsedSecond) {
                case 35:
                case 19:
                    //wrong
                case 6:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mglcon.opponentAnswerType(false);
                    sendScore(false,mglcon);
                    break;

                case 43:
                case 41:
                case 38:
                case 31:
                case 27:
                case 23:
                case 15:
                case 12:
                case 9:
                case 4:
                case 2:
                    totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + 100 * multiplier;
                    calculateAccuracy();
                    mglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mglcon.opponentAnswerType(true);
                    sendScore(true,mglcon);

                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Expert3 script: 4 wrong at 10, 17, 31, 34 and 12 correct. The multiplier reaches 2 at 7
     * (400), 3 at 23 (1300) and 4 at 42 (2600), and 44 adds 400 more. A fresh instance ends at
     * 3000 with accuracy 75.
     */
    public void getUpdateScoreExpert3(int elapsedSecond, MoneyGameLiveChallengeOpponentNew mglcon){
        try {
            switch (elapsedSecond) {
                case 34:
                case 31:
                case 17:
                case 10:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mglcon.opponentAnswerType(false);
                    sendScore(false,mglcon);
                    break;

                case 44:
                case 42:
                case 40:
                case 37:
                case 27:
                case 23:
                case 20:
                case 18:
                case 13:
                case 7:
                case 4:
                case 2:
                    totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + 100 * multiplier;
                    calculateAccuracy();
                    mglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mglcon.opponentAnswerType(true);
                    sendScore(true,mglcon);

                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Super1 script: 6 wrong at 6, 21, 27, 33, 39, 42 and 9 correct at 3, 9, 12, 15, 18, 24, 30,
     * 36, 44. The run 9, 12, 15 raises the multiplier to 2 at 15 (500). Every later correct answer
     * adds 200, ending at 1500 with accuracy 60.
     */
    public void getUpdateScoreSuper1(int elapsedSecond, MoneyGameLiveChallengeOpponentNew mglcon){
        try {
            switch (elapsedSecond) {

                case 42:
                case 39:
                case 33:
                case 27:
                case 21:
                // The wrong and correct tags in this script sit after the last label of each
                // group, directly above the shared block.
                case 6:
                    //wrong
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mglcon.opponentAnswerType(false);
                    sendScore(false,mglcon);
                    break;

                case 44:
                case 36:
                case 30:
                case 24:
                case 18:
                case 15:
                case 12:
                case 9:
                case 3:
                    //correct
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + 100 * multiplier;
                    calculateAccuracy();
                    mglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mglcon.opponentAnswerType(true);
                    sendScore(true,mglcon);

                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Super2 script: 3 wrong at 12, 31, 38 and 11 correct. The multiplier reaches 2 at 6 (400) and
     * 3 at 23 (1300); later correct answers add 300 each. A fresh instance ends at 2500 with
     * accuracy 78.
     */
    public void getUpdateScoreSuper2(int elapsedSecond, MoneyGameLiveChallengeOpponentNew mglcon){
        try {
            switch (elapsedSecond) {
                case 38:
                case 31:
                case 12:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mglcon.opponentAnswerType(false);
                    sendScore(false,mglcon);
                    break;

                case 43:
                case 41:
                case 35:
                case 27:
                case 23:
                case 19:
                case 15:
                case 9:
                case 6:
                case 4:
                case 2:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + 100 * multiplier;
                    calculateAccuracy();
                    mglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mglcon.opponentAnswerType(true);
                    sendScore(true,mglcon);

                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Super3 script: 4 wrong at 13, 17, 31, 37 and 11 correct. The multiplier reaches 2 at 7
     * (400), 3 at 27 (1300) and 4 at 44, so a fresh instance ends at 2600. Accuracy is 1100/15,
     * truncated to 73.
     */
    public void getUpdateScoreSuper3(int elapsedSecond, MoneyGameLiveChallengeOpponentNew mglcon){
        try {
            switch (elapsedSecond) {
                case 37:
                case 31:
                case 17:
                case 13:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    mglcon.opponentAnswerType(false);
                    sendScore(false,mglcon);
                    break;

                case 44:
                case 42:
                case 40:
                case 34:
                case 27:
                case 23:
                case 20:
                case 10:
                case 7:
                case 4:
                case 2:
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore + 100 * multiplier;
                    calculateAccuracy();
                    mglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    mglcon.opponentAnswerType(true);
                    sendScore(true,mglcon);

                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets accuracy to the share of correct answers as a whole percentage using integer division,
     * which truncates: 2 right and 1 wrong give 200/3 = 66.
     */
    private void calculateAccuracy(){
        try{
            int denominator = totalWrong+totalRight;
            // With no answers yet the divisor becomes 1, so accuracy is 0 instead of a division by
            // zero. Each script increments a counter first, so from the scripts the sum is always
            // at least 1.
            if(denominator==0){
                denominator = 1;
            }
            accuracy  =( (totalRight*100)/denominator);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Sends the current totals without changing them; the scripts call it once per answer, after
     * the counters, accuracy and view have been updated.
     */
    public void sendScore(boolean answerType, MoneyGameLiveChallengeOpponentNew mglcon){
        try {
            // Inner score object: totals plus the fixed game labels, nested under "score" in the
            // outer message.
            JsonObject scoreJson = new JsonObject();
            scoreJson.addProperty("score",totalScore);
            scoreJson.addProperty("accuracy",accuracy);
            scoreJson.addProperty("scoreMultiplier",multiplier);
            scoreJson.addProperty("category",gameCategory);
            scoreJson.addProperty("game",gameName);

            JsonObject messageSend = new JsonObject();
            // senderId is the opponent socket id and receiverId the local player's, so the message
            // is addressed as coming from the opponent seat to this player.
            messageSend.addProperty("senderId", mglcon.opponent_socket_id);
            messageSend.addProperty("receiverId", mglcon.my_socket_id);
            messageSend.addProperty("roomId", mglcon.room_id);
            messageSend.addProperty("roundId", mglcon.round_id);
            // Carries the answer type of this step separately from the score, letting the receiver
            // tell a correct answer from a wrong one even when the score is unchanged.
            messageSend.addProperty("answerType", answerType);
            messageSend.add("score", scoreJson);

            // Logs the message before it is serialized and sent, so a logged message does not by
            // itself mean it was sent.
            LoggerUtil.logItem(messageSend);
            Gson gson = new Gson();
            LiveChallengeOpponentFindingActivity lio = new LiveChallengeOpponentFindingActivity();
            // Sends to the "/app/live-score" destination through the static STOMP client, with the
            // scheduler transformer taken from applySchedulers on a
            // LiveChallengeOpponentFindingActivity instance. The subscription is added to the
            // static composite disposable, so clearing that container stops pending sends. A null
            // client throws here into the catch below, leaving the score unsent.
            LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson.toJson(messageSend)).compose(lio.applySchedulers())
                    .subscribe(() -> {
                                // Success callback only logs; nothing in this class records
                                // whether a score reached the server.
                                Log.d("TAG-STOMP-BOT", "STOMP echo send successfully");
                            }
                            , throwable -> {
                                // Send failures arrive here asynchronously rather than in the
                                // surrounding catch; they are logged and the bot state is not
                                // rolled back.
                                Log.e("TAG-STOMP-BOT", "Error send STOMP echo", throwable);
                                Log.e("TAG-STOMP-BOT", String.valueOf(throwable.getMessage()));
                            }));

        }catch (Exception e){
            // Catches synchronous failures, such as a null mglcon or client; the counters already
            // hold this answer, so the next successful send carries totals that include it.
            e.printStackTrace();
        }
    }



}
