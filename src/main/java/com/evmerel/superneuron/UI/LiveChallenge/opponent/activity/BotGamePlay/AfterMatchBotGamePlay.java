/*
 * Plays the bot's side of an AfterMatch live challenge: a caller passes an elapsed second to one
 * of eighteen getUpdateScore variants, and that second either counts as a right answer, a wrong
 * answer or nothing. All variants share the public counters below, and a right answer reads them
 * in a fixed order: counters, then calculateAccuracy, then the score text on the screen, then
 * sendScore. sendScore packs the current totals into JSON and publishes it through the static
 * STOMP client and disposable container of LiveChallengeOpponentFindingActivity, so that client
 * must exist before the first answered second. The screen object passed in supplies both the views
 * to update and the socket, room and round ids for the message.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.AfterMatchGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.Utilities.LoggerUtil;

/**
 * Drives a simulated opponent for the AfterMatch game. Each getUpdateScore variant decides from a
 * fixed table of elapsed seconds whether the bot answers right or wrong, updates the running totals,
 * shows the bot's result on the given screen and pushes its score over STOMP. Nothing in this
 * class resets the totals, so one instance covers one match.
 */
public class AfterMatchBotGamePlay {

    /**
     * Running score sent as "score" and shown on the opponent score view. It only grows, by
     * multiplier * 100 for each right answer, and wrong answers leave it unchanged.
     */
    public int totalScore=0;
    /**
     * Points factor for each right answer. It starts at 1 and rises by one each time a streak of
     * correctInRowForMultiplier right answers completes. No shown code lowers it, so a wrong
     * answer breaks the streak but keeps the factor already reached.
     */
    public int multiplier=1;
    /**
     * Counts of right and wrong answers, used only to work out accuracy.
     */
    public int totalRight=0, totalWrong=0;
    /**
     * Current streak of right answers since the last wrong answer or the last multiplier step. It
     * is set back to 0 on both, so it stays between 0 and correctInRowForMultiplier - 1 between
     * calls.
     */
    public int rightForMultiplier =0;
    /**
     * Streak length needed to raise the multiplier. The check uses ==, and the streak is raised
     * before the check, so any value of 0 or below is never matched and the multiplier would then
     * stay at 1.
     */
    public int correctInRowForMultiplier =3;
    /**
     * Whole-number percentage of right answers, from 0 to 100, recomputed after every counted
     * answer and sent as "accuracy".
     */
    public int accuracy=0;
    /**
     * Game name and category strings copied into every score message.
     */
    public String gameName="AfterMatch";
    public String gameCategory="Problem Solving";

    /**
     * Each variant applies the same rule; only the seconds differ. A second in
     * the first group counts as a right answer and one in the second group as a wrong answer. Any
     * other second, including 0 or a negative one, changes nothing and sends nothing. Calling a
     * variant twice with the same second counts that answer twice.
     */
    public void getUpdateScoreEasy1(int elapsedSecond, AfterMatchGameLiveChallengeOpponentNew amglcon){
        // Java does not allow the same case label twice in one switch, so a second can belong to
        // only one group. Every table uses only seconds from 2 to 44, so 0, 1 and anything above
        // 44 never count.
        try {
            switch (elapsedSecond) {
                case 9:
                case 18:
                case 24:
                case 12:
                case 21:
                case 36:
                case 30:
                        // Worked example for this table, if each listed second arrives once, in
                        // increasing order: 9 and 12 add 100 each; 15 is wrong and clears the
                        // streak; 18 and 21 add 100 each; 24 completes a streak of three, so the
                        // multiplier becomes 2 and adds 200 (600). After that, 30 and 36 each add
                        // 200, which ends at 1000. With 7 right and 7 wrong, accuracy ends at 700
                        // / 14 = 50.
                        totalRight++;
                    rightForMultiplier++;
                    // The streak is counted and checked before points are added, so the answer
                    // that completes a streak already earns the new rate. Starting at multiplier
                    // 1, the third right answer in a row adds 200, not 100.
                    if(rightForMultiplier==correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier=0;
                    }
                    // No overflow guard. The score only ever adds multiplier * 100 per listed
                    // second, so the values stay small within one table.
                    totalScore = totalScore + (multiplier * 100);
                    // Accuracy is worked out before the text and the send, so the message below
                    // carries the ratio that includes this answer.
                    calculateAccuracy();
                    // Only the right branch rewrites the score text, because a wrong answer leaves
                    // totalScore as it was.
                    amglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    // opponentAnswerType on the screen object gets the outcome, true here for a
                    // right answer.
                    amglcon.opponentAnswerType(true);
                    // Sent last, so the payload holds the updated score, multiplier and accuracy.
                    // If any earlier screen call throws, the send is skipped for this second, but
                    // the counters have already changed.
                    sendScore(true,amglcon);
                    break;
                case 15:
                case 27:
                case 3:
                case 6:
                case 33:
                case 39:
                case 42:
                        // A wrong answer counts toward accuracy and breaks the streak. It does not
                        // touch totalScore or multiplier, so a bot at multiplier 3 keeps earning
                        // 300 on its next right answer.
                        totalWrong++;
                        rightForMultiplier=0;
                        calculateAccuracy();
                        amglcon.opponentAnswerType(false);
                        sendScore(false,amglcon);
                        break;
            }
        }catch (Exception e){
            // Exceptions are printed and swallowed. Any steps after the failing one are skipped
            // for this second, and the caller gets no sign that this happened.
            e.printStackTrace();
        }
    }

    /**
     * Same rule as getUpdateScoreEasy1, using a different table of right and wrong elapsed
     * seconds.
     */
    public void getUpdateScoreEasy2(int elapsedSecond, AfterMatchGameLiveChallengeOpponentNew amglcon){
        // With 8 right and 6 wrong seconds, a run through every listed second ends at accuracy 800
        // / 14 = 57. Seconds 2 and 6 come first and are both right, so the bot opens with 200
        // points.
        try {
            switch (elapsedSecond){
                case 2:
                case 12:
                case 38:
                case 23:
                case 27:
                case 6:
                case 15:
                case 43:
                        totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier=0;

                    }
                    // The blank lines around this step change nothing; the order matches
                    // getUpdateScoreEasy1.
                    totalScore = totalScore + (multiplier * 100);

                    calculateAccuracy();
                    amglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    amglcon.opponentAnswerType(true);
                    sendScore(true,amglcon);
                    break;
                case 31:
                case 19:
                case 4:
                case 9:
                case 35:
                case 41:
                        // Seconds 4 and 9 are wrong here, so the streak started by 2 and 6 is
                        // cleared before it reaches three.
                        totalWrong++;
                        rightForMultiplier=0;
                        calculateAccuracy();
                        amglcon.opponentAnswerType(false);
                        sendScore(false,amglcon);
                        break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same rule as getUpdateScoreEasy1, using a different table of right and wrong elapsed
     * seconds.
     */
    public void getUpdateScoreEasy3(int elapsedSecond, AfterMatchGameLiveChallengeOpponentNew amglcon){
        // This table has 8 right and 7 wrong seconds. Its three earliest seconds (2, 4, 10) are
        // all right, so by second 10 the multiplier is already 2 and the score is 400.
        try {
            switch (elapsedSecond){
                case 20:
                case 34:
                case 42:
                case 23:
                case 10:
                case 13:
                case 4:
                case 2:
                        totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier=0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    amglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    amglcon.opponentAnswerType(true);
                    sendScore(true,amglcon);
                    break;
                case 17:
                case 27:
                case 37:
                case 40:
                case 43:
                case 31:
                case 7:
                        totalWrong++;
                        rightForMultiplier=0;
                        calculateAccuracy();
                        amglcon.opponentAnswerType(false);
                        sendScore(false,amglcon);
                        break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same rule as getUpdateScoreEasy1, with its own table. The right seconds are split into two
     * case groups with identical steps, giving 8 right and 7 wrong seconds in all, so a full run
     * ends at accuracy 800 / 15 = 53.
     */
    public void getUpdateScoreMedium1(int elapsedSecond, AfterMatchGameLiveChallengeOpponentNew amglcon){
        try {
            switch (elapsedSecond){
                case 39:
                case 15:
                case 33:
                case 44:
                        totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier=0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    amglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    amglcon.opponentAnswerType(true);
                    sendScore(true,amglcon);
                    break;
                // Most early seconds in this table are wrong (6, 12, 18), so a streak of three
                // right answers is rare and the multiplier rises slowly.
                case 12:
                case 6:
                case 18:
                case 42:
                case 27:
                case 30:
                case 36:
                        totalWrong++;
                        rightForMultiplier=0;
                        calculateAccuracy();
                        amglcon.opponentAnswerType(false);
                        sendScore(false,amglcon);
                        break;
                // This second right group runs the same steps as the first, so an entry moved
                // between the two groups keeps its outcome.
                case 9:
                case 21:
                case 3:
                case 24:
                        totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier=0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    amglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    amglcon.opponentAnswerType(true);
                    sendScore(true,amglcon);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same rule as getUpdateScoreEasy1, with its own table. Here the wrong group is written first,
     * which does not change any outcome because each second matches a single label. There are 7
     * right and 7 wrong seconds, so a full run ends at accuracy 50.
     */
    public void getUpdateScoreMedium2(int elapsedSecond, AfterMatchGameLiveChallengeOpponentNew amglcon){
        try {
            switch (elapsedSecond){
                case 6:
                case 43:
                case 35:
                case 15:
                case 12:
                case 2:
                case 41:
                        totalWrong++;
                        rightForMultiplier=0;
                        calculateAccuracy();
                        amglcon.opponentAnswerType(false);
                        sendScore(false,amglcon);
                        break;
                // Seconds 4 and 9 are right but 12 and 15 are wrong, so the first streak stops at
                // two and earns only 100 points each.
                case 38:
                case 31:
                case 23:
                case 9:
                case 4:
                case 19:
                case 27:
                        totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier=0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    amglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    amglcon.opponentAnswerType(true);
                    sendScore(true,amglcon);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same rule as getUpdateScoreEasy1, with its own table: 5 wrong and 9 right seconds, so a full
     * run ends at accuracy 900 / 14 = 64. The wrong group is listed first without any effect on
     * the result.
     */
    public void getUpdateScoreMedium3(int elapsedSecond, AfterMatchGameLiveChallengeOpponentNew amglcon){
        try {
            switch (elapsedSecond){
                case 37:
                case 42:
                case 27:
                case 23:
                case 7:
                        totalWrong++;
                        rightForMultiplier=0;
                        calculateAccuracy();
                        amglcon.opponentAnswerType(false);
                        sendScore(false,amglcon);
                        break;
                // The first four seconds in time here (2, 4, 10, 13) are all right: the third
                // raises the multiplier to 2, and the fourth adds 200 as well.
                case 40:
                case 34:
                case 20:
                case 10:
                case 17:
                case 2:
                case 31:
                case 13:
                case 4:
                        totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier=0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    amglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    amglcon.opponentAnswerType(true);
                    sendScore(true,amglcon);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same rule as getUpdateScoreEasy1, using a different table of right and wrong elapsed
     * seconds.
     */
    public void getUpdateScoreGood1(int elapsedSecond, AfterMatchGameLiveChallengeOpponentNew amglcon){
        // The right seconds here are nearly the same as in getUpdateScoreEasy1, with 44 and 23
        // instead of 30. So a run through all listed seconds again ends with 8 right, 7 wrong and
        // accuracy 53.
        try {
            switch (elapsedSecond){
                case 9:
                case 23:
                case 12:
                case 21:
                case 36:
                case 18:
                case 44:
                case 24:
                        totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier=0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    amglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    amglcon.opponentAnswerType(true);
                    sendScore(true,amglcon);
                    break;
                // Seconds 3 and 6 are wrong, so the bot shows two misses before it scores anything
                // at 9.
                case 3:
                case 39:
                case 42:
                case 33:
                case 27:
                case 15:
                case 6:
                        totalWrong++;
                        rightForMultiplier=0;
                        calculateAccuracy();
                        amglcon.opponentAnswerType(false);
                        sendScore(false,amglcon);
                        break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same rule as getUpdateScoreEasy1, using a different table of right and wrong elapsed
     * seconds.
     */
    public void getUpdateScoreGood2(int elapsedSecond, AfterMatchGameLiveChallengeOpponentNew amglcon){
        // 8 right and 6 wrong seconds. Apart from ordering, the labels split exactly as in
        // getUpdateScoreEasy2, so both give the same result for any second.
        try {
            switch (elapsedSecond){
                case 43:
                case 2:
                case 15:
                case 12:
                case 27:
                case 23:
                case 38:
                case 6:
                        totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier=0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    amglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    amglcon.opponentAnswerType(true);
                    sendScore(true,amglcon);
                    break;
                // A wrong answer on this path still sends a message. The receiver thus sees
                // answerType false together with unchanged score and multiplier but lower
                // accuracy.
                case 41:
                case 4:
                case 9:
                case 19:
                case 31:
                case 35:
                        totalWrong++;
                        rightForMultiplier=0;
                        calculateAccuracy();
                        amglcon.opponentAnswerType(false);
                        sendScore(false,amglcon);
                        break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same rule as getUpdateScoreEasy1, using a different table of right and wrong elapsed
     * seconds.
     */
    public void getUpdateScoreGood3(int elapsedSecond, AfterMatchGameLiveChallengeOpponentNew amglcon){
        // 8 right and 7 wrong seconds. The right set matches getUpdateScoreEasy3, while 44 is
        // added as a wrong second and 43 is not counted at all.
        try {
            switch (elapsedSecond){
                case 23:
                case 4:
                case 42:
                case 2:
                case 10:
                case 34:
                case 20:
                case 13:
                        totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier=0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    amglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    amglcon.opponentAnswerType(true);
                    sendScore(true,amglcon);
                    break;
                // 44 being wrong means a full run ends on a miss, so the last message sent carries
                // answerType false.
                case 40:
                case 37:
                case 31:
                case 27:
                case 44:
                case 17:
                case 7:
                        totalWrong++;
                        rightForMultiplier=0;
                        calculateAccuracy();
                        amglcon.opponentAnswerType(false);
                        sendScore(false,amglcon);
                        break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same rule as getUpdateScoreEasy1, using a different table of right and wrong elapsed
     * seconds.
     */
    public void getUpdateScoreVeryGood1(int elapsedSecond, AfterMatchGameLiveChallengeOpponentNew amglcon){
        // The right seconds are those of getUpdateScoreEasy1 plus 44, so a full run ends with 8
        // right and 7 wrong and a streak that reaches the 44 mark.
        try {
            switch (elapsedSecond){
                case 9:
                case 21:
                case 24:
                case 36:
                case 18:
                case 44:
                case 30:
                case 12:
                        totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier=0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    amglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    amglcon.opponentAnswerType(true);
                    sendScore(true,amglcon);
                    break;
                case 42:
                case 27:
                case 33:
                case 6:
                case 3:
                case 15:
                case 39:
                        totalWrong++;
                        rightForMultiplier=0;
                        calculateAccuracy();
                        amglcon.opponentAnswerType(false);
                        sendScore(false,amglcon);
                        break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same rule as getUpdateScoreEasy1, using a different table of right and wrong elapsed
     * seconds.
     */
    public void getUpdateScoreVeryGood2(int elapsedSecond, AfterMatchGameLiveChallengeOpponentNew amglcon){
        // 10 right and 4 wrong seconds, so a full run ends at accuracy 1000 / 14 = 71. The first
        // three seconds in time (2, 4, 6) are all right, so the multiplier reaches 2 by second 6.
        try {
            switch (elapsedSecond){
                case 4:
                case 15:
                case 6:
                case 23:
                case 12:
                case 27:
                case 2:
                case 43:
                case 35:
                case 38:
                        totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier=0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    amglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    amglcon.opponentAnswerType(true);
                    sendScore(true,amglcon);
                    break;
                // Only four wrong seconds here, so streaks seldom break and the multiplier climbs
                // higher than in the easier tables.
                case 19:
                case 9:
                case 31:
                case 41:
                        totalWrong++;
                        rightForMultiplier=0;
                        calculateAccuracy();
                        amglcon.opponentAnswerType(false);
                        sendScore(false,amglcon);
                        break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same rule as getUpdateScoreEasy1, using a different table of right and wrong elapsed
     * seconds.
     */
    public void getUpdateScoreVeryGood3(int elapsedSecond, AfterMatchGameLiveChallengeOpponentNew amglcon){
        // 9 right and 6 wrong seconds. 31 counts as right here but as wrong in the lower tables of
        // this set, which gives a longer streak through the middle of the match.
        try {
            switch (elapsedSecond){
                case 2:
                case 4:
                case 13:
                case 34:
                case 10:
                case 23:
                case 20:
                case 31:
                case 42:
                        totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier=0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    amglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    amglcon.opponentAnswerType(true);
                    sendScore(true,amglcon);
                    break;
                // Every wrong second in this table except 7 comes after 16, so the early streak 2,
                // 4, 10, 13 runs unbroken.
                case 44:
                case 40:
                case 37:
                case 27:
                case 17:
                case 7:
                        totalWrong++;
                        rightForMultiplier=0;
                        calculateAccuracy();
                        amglcon.opponentAnswerType(false);
                        sendScore(false,amglcon);
                        break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same rule as getUpdateScoreEasy1, using a different table of right and wrong elapsed
     * seconds.
     */
    public void getUpdateScoreExpert1(int elapsedSecond, AfterMatchGameLiveChallengeOpponentNew amglcon){
        // 9 right and 6 wrong seconds, a full run ending at accuracy 900 / 15 = 60. Both 3 and 6
        // are right, so the bot starts with two hits.
        try {
            switch (elapsedSecond){
                case 6:
                case 3:
                case 36:
                case 44:
                case 12:
                case 24:
                case 18:
                case 21:
                case 30:
                        totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier=0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    amglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    amglcon.opponentAnswerType(true);
                    sendScore(true,amglcon);
                    break;
                // 9 becomes a wrong second here, so the opening streak of 3 and 6 is broken before
                // it reaches three.
                case 33:
                case 27:
                case 15:
                case 42:
                case 39:
                case 9:
                        totalWrong++;
                        rightForMultiplier=0;
                        calculateAccuracy();
                        amglcon.opponentAnswerType(false);
                        sendScore(false,amglcon);
                        break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same rule as getUpdateScoreEasy1, using a different table of right and wrong elapsed
     * seconds.
     */
    public void getUpdateScoreExpert2(int elapsedSecond, AfterMatchGameLiveChallengeOpponentNew amglcon){
        // Worked example if each listed second arrives once, in increasing order: 2 and 4 add 100
        // each, and 6 is wrong. Then 9, 12 and 15 end at 600 with multiplier 2. After 19 is wrong,
        // 23, 27 and 31 bring multiplier 3 and 1300. After 35 is wrong, 38, 41 and 43 bring
        // multiplier 4 and end at 2300, with accuracy 1100 / 14 = 78.
        try {
            switch (elapsedSecond){
                case 2:
                case 9:
                case 4:
                case 23:
                case 15:
                case 12:
                case 43:
                case 27:
                case 38:
                case 31:
                case 41:
                        totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier=0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    amglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    amglcon.opponentAnswerType(true);
                    sendScore(true,amglcon);
                    break;
                // Only three wrong seconds. Each one resets just the streak, so the multiplier
                // gained before it still applies afterwards.
                case 19:
                case 35:
                case 6:
                        totalWrong++;
                        rightForMultiplier=0;
                        calculateAccuracy();
                        amglcon.opponentAnswerType(false);
                        sendScore(false,amglcon);
                        break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same rule as getUpdateScoreEasy1, using a different table of right and wrong elapsed
     * seconds.
     */
    public void getUpdateScoreExpert3(int elapsedSecond, AfterMatchGameLiveChallengeOpponentNew amglcon){
        // 12 right and 4 wrong seconds, the most right answers of any table, so a full run ends at
        // accuracy 1200 / 16 = 75.
        try {
            switch (elapsedSecond){
                case 42:
                case 44:
                case 2:
                case 4:
                case 40:
                case 20:
                case 18:
                case 13:
                case 27:
                case 23:
                case 7:
                case 37:
                        totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier=0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    amglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    amglcon.opponentAnswerType(true);
                    sendScore(true,amglcon);
                    break;
                // 10 is wrong here, so the run 2, 4 stops before completing a streak even though
                // most of this table is right.
                case 17:
                case 31:
                case 10:
                case 34:
                        totalWrong++;
                        rightForMultiplier=0;
                        calculateAccuracy();
                        amglcon.opponentAnswerType(false);
                        sendScore(false,amglcon);
                        break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same rule as getUpdateScoreEasy1, using a different table of right and wrong elapsed
     * seconds.
     */
    public void getUpdateScoreSuper1(int elapsedSecond, AfterMatchGameLiveChallengeOpponentNew amglcon){
        // 9 right and 6 wrong seconds. 3 and 9 are right but 6 is wrong, so the first streak is
        // cut at two.
        try {
            switch (elapsedSecond){
                case 3:
                case 9:
                case 30:
                case 12:
                case 18:
                case 44:
                case 15:
                case 24:
                case 36:
                        totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier=0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    amglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    amglcon.opponentAnswerType(true);
                    sendScore(true,amglcon);
                    break;
                // 21 is wrong in this table although it is right in most of the tables that share
                // this set of seconds.
                case 6:
                case 39:
                case 33:
                case 27:
                case 42:
                case 21:
                        totalWrong++;
                        rightForMultiplier=0;
                        calculateAccuracy();
                        amglcon.opponentAnswerType(false);
                        sendScore(false,amglcon);
                        break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same rule as getUpdateScoreEasy1, using a different table of right and wrong elapsed
     * seconds.
     */
    public void getUpdateScoreSuper2(int elapsedSecond, AfterMatchGameLiveChallengeOpponentNew amglcon){
        // 11 right and 3 wrong seconds, a full run ending at accuracy 1100 / 14 = 78. The five
        // earliest seconds (2, 4, 6, 9, 15) are all right, so the multiplier reaches 2 at second
        // 6.
        try {
            switch (elapsedSecond){
                case 43:
                case 2:
                case 23:
                case 35:
                case 9:
                case 4:
                case 15:
                case 19:
                case 27:
                case 41:
                case 6:
                        totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier=0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    amglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    amglcon.opponentAnswerType(true);
                    sendScore(true,amglcon);
                    break;
                // 12 is wrong here, unlike in the tables above. But since the streak is already
                // broken only here, the multiplier reached earlier stays in force.
                case 31:
                case 12:
                case 38:
                        totalWrong++;
                        rightForMultiplier=0;
                        calculateAccuracy();
                        amglcon.opponentAnswerType(false);
                        sendScore(false,amglcon);
                        break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same rule as getUpdateScoreEasy1, using a different table of right and wrong elapsed
     * seconds.
     */
    public void getUpdateScoreSuper3(int elapsedSecond, AfterMatchGameLiveChallengeOpponentNew amglcon){
        // 11 right and 4 wrong seconds. The first four seconds in time (2, 4, 7, 10) are right, so
        // 10 is scored at multiplier 2.
        try {
            switch (elapsedSecond){
                case 44:
                case 42:
                case 2:
                case 7:
                case 4:
                case 34:
                case 27:
                case 10:
                case 23:
                case 40:
                case 20:
                        totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier==correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier=0;
                    }
                    totalScore = totalScore + (multiplier * 100);
                    calculateAccuracy();
                    amglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    amglcon.opponentAnswerType(true);
                    sendScore(true,amglcon);
                    break;
                // 13 is a wrong second here, so a streak that has reached two right answers by 10
                // is cleared just before it could raise the multiplier again.
                case 31:
                case 13:
                case 17:
                case 37:
                        totalWrong++;
                        rightForMultiplier=0;
                        calculateAccuracy();
                        amglcon.opponentAnswerType(false);
                        sendScore(false,amglcon);
                        break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Recomputes accuracy from both totals. It is private and only called right after one of the
     * counters has been raised.
     */
    private void calculateAccuracy(){
        try {
            int total = totalWrong + totalRight;
            // When both counts are 0 the divisor becomes 1, giving accuracy 0 instead of a
            // division by zero.
            if(total==0)
                total=1;
            // Integer division truncates: 2 right and 1 wrong gives 200 / 3 = 66, not 67.
            // Multiplying by 100 first keeps the result a whole percentage.
            accuracy = (totalRight*100)/total;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Publishes the bot's current totals and the outcome of its latest answer to
     * "/app/live-score". It only reads the counters, so calling it again resends the same score.
     * Any failure while building or sending is printed and swallowed. A failure reported by the
     * send itself arrives later, in the error callback, and is only logged.
     */
    public void sendScore(boolean answer,AfterMatchGameLiveChallengeOpponentNew amglcon) {
        try {
            // Inner object carrying the totals plus the fixed game name and category.
            JsonObject scoreData = new JsonObject();
            scoreData.addProperty("score", totalScore);
            scoreData.addProperty("accuracy", accuracy);
            scoreData.addProperty("scoreMultiplier", multiplier);
            scoreData.addProperty("category", gameCategory);
            scoreData.addProperty("game", gameName);


            // The bot's score is addressed as if it came from the opponent's socket id and went to
            // this device's own socket id, with the screen's room and round ids attached.
            JsonObject json = new JsonObject();
            json.addProperty("senderId", amglcon.opponent_socket_id);
            json.addProperty("receiverId", amglcon.my_socket_id);
            json.addProperty("roomId", amglcon.room_id);
            json.addProperty("roundId", amglcon.round_id);
            // answerType is the outcome of this one answer, while the nested score object holds
            // totals over the whole match.
            json.addProperty("answerType",answer);
            json.add("score",scoreData);
            // The whole message is handed to LoggerUtil before it is sent.
            LoggerUtil.logItem(json);
            // Gson turns the JsonObject tree into the JSON text that is sent as the STOMP body.
            Gson gson = new Gson();
            
            // A new activity object is made here only to reach applySchedulers. The client and
            // disposable container used below are static fields of that class, so if mStompClient
            // is still null the call fails and the catch below handles it.
            LiveChallengeOpponentFindingActivity lc=new LiveChallengeOpponentFindingActivity();
            // Adding the subscription to the shared composite lets it be disposed together with
            // that class's other subscriptions.
            LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson.toJson(json))
                    .compose(lc.applySchedulers())
                    .subscribe(() -> {
                        // Runs once the send completes.
                        Log.d("TAG-STOMP-BOT", "STOMP echo send successfully");
                    }, throwable -> {
                        // Runs if the send fails. The error is only logged, so the bot's local
                        // totals stay ahead of what the other side received.
                        Log.e("TAG-STOMP-BOT", "Error send STOMP echo", throwable);
                        // String.valueOf turns a null message into the text "null" rather than
                        // failing inside the logger.
                        Log.e("TAG-STOMP-BOT", String.valueOf(throwable.getMessage()));
                    }));
        } catch (Exception e) {
            // Only failures while building the message or starting the send land here.
            e.printStackTrace();
        }
    }
}
