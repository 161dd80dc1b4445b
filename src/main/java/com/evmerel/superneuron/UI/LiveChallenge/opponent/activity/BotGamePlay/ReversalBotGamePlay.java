/*
 * Drives a scripted opponent. Each call passes an elapsed second, and the chosen script either
 * leaves state alone or records a right or wrong answer in the instance counters. Every recorded
 * answer follows the same order: update the counters and the streak-based multiplier, recompute
 * accuracy, update the opponent views on the passed activity, then build a JSON score message and
 * publish it through the STOMP client held statically by LiveChallengeOpponentFindingActivity.
 * sendScore reads totalScore, accuracy and multiplier straight from the fields, so it has to run
 * after calculateAccuracy for the payload to match the screen. All script methods share the same
 * counters, so calling several of them on one instance merges their tallies.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.ReversalGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.Utilities.LoggerUtil;

/**
 * Scripted bot opponent for the Reversal live challenge. Each getUpdateScore method is one
 * difficulty script: it maps an elapsed second to a right answer, a wrong answer, or nothing. It
 * then updates the bot's tally, refreshes the opponent views and pushes the new tally over STOMP.
 * The tally is kept per instance and nothing in this class resets it, so a fresh instance starts a
 * fresh match.
 */
public class ReversalBotGamePlay  {

    /**
     * Running points shown in opponent_score_tv and sent as "score". It grows only on right
     * answers, by multiplier*100, so it rises 100 per answer until the first five-answer streak.
     */
    public int totalScore = 0;
    /**
     * multiplier starts at 1 and only rises, by one, each time rightForMultiplier reaches
     * correctInRowForMultiplier. A wrong answer resets the streak count but keeps the multiplier.
     * The check is an equality, so the threshold must be at least 1 for the multiplier ever to
     * rise.
     */
    public int multiplier=1;public int totalRight=0,totalWrong=0,rightForMultiplier=0,correctInRowForMultiplier=5;
    /**
     * Whole-number percent of right answers over all recorded answers, from 0 to 100, refreshed by
     * calculateAccuracy after each event.
     */
    public int accuracy=0;

    /**
     * Sent as the "game" field of the score payload.
     */
    public String gameName="Reversal";
    /**
     * Sent as the "category" field alongside gameName.
     */
    public String gameCategory="Flexible";

    /**
     * Nothing to set up, because the field initializers give a fresh tally: score 0, multiplier 1,
     * no answers.
     */
    public ReversalBotGamePlay(){

    }

    //EASY-1
    public void getUpdateScoreEasy1(int elapsedSecond, ReversalGameLiveChallengeOpponentNew mReversalGameActivity) {
        // Trace: rights at 2, 5, 7, 9 and 11 complete a five-streak, so 11 raises the multiplier
        // to 2 and the score reads 400+200=600. Wrongs at 13, 15 and 17 reset the streak. Rights
        // from 19 to 29 add 4×200, 34 adds 300 for 1700, and 36 adds 300 for 2000. The script ends
        // with 11 right, 5 wrong and accuracy 1100/16=68.
        try {
            // Only the listed seconds do anything. Every other value, including negative seconds
            // and seconds past the last listed one, falls to default and leaves state untouched. A
            // second passed twice is recorded twice, since nothing here remembers which seconds
            // were handled.
            switch (elapsedSecond) {
                case 2:
                case 5:
                case 7:
                case 9:
                case 11:
                case 19:
                case 22:
                case 26:
                case 29:
                case 34:
                case 36:
                    // The inner try stops one failing view or send call from reaching the outer
                    // handler. Counters changed before the failure stay changed, so the tally can
                    // run ahead of what was shown or sent.
                    try {
                        totalRight++;
                        rightForMultiplier++;
                        // The streak check runs before scoring, so the answer that completes a
                        // streak already earns the raised multiplier: the fifth right in a row
                        // adds 200, not 100.
                        if (rightForMultiplier == correctInRowForMultiplier) {
                            multiplier += 1;
                            rightForMultiplier = 0;
                        }
                        totalScore += (multiplier * 100);

                        // Accuracy is recomputed before sendScore because sendScore copies the
                        // field straight into the payload.
                        calculateAccuracy();
                        // The label is refreshed only on right answers, because a wrong answer
                        // leaves totalScore unchanged.
                        mReversalGameActivity.opponent_score_tv.setText(String.valueOf(totalScore));
                        mReversalGameActivity.opponentAnswerType(true);
                        // sendScore reports the whole running tally, not just this answer,
                        // together with the answer type.
                        sendScore(true,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 13:
                case 15:
                case 17:
                case 39:
                case 43:
                    try {
                        totalWrong++;
                        // A wrong answer breaks the streak but lowers neither the multiplier nor
                        // the score.
                        rightForMultiplier = 0;

                        calculateAccuracy();
                        mReversalGameActivity.opponentAnswerType(false);
                        sendScore(false,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    {

                    }
            }
        }catch (Exception e){
            // The outer catch only prints, so the caller sees a normal return either way.
            e.printStackTrace();
        }



    }

    //EASY-2
    public void getUpdateScoreEasy2(int elapsedSecond, ReversalGameLiveChallengeOpponentNew mReversalGameActivity) {


        // Trace: 8 gives 100 and the miss at 9 resets the streak. Rights from 10 to 19 add 400 for
        // 500, misses at 22 and 24 reset the streak again, and 27 to 36 add 400 for 900. 39 is the
        // fifth right in a row, so the multiplier becomes 2 and the score 1100. The script ends
        // with 10 right, 8 wrong and accuracy 1000/18=55.
        try {
            // Wrong answers come first in this script: the bot misses at 2, 4 and 6 before its
            // first right at 8.
            switch (elapsedSecond) {
                case 2:
                case 4:
                case 6:
                case 9:
                case 22:
                case 24:
                case 41:
                case 43:
                    try {
                        totalWrong++;
                        rightForMultiplier = 0;

                        calculateAccuracy();
                        mReversalGameActivity.opponentAnswerType(false);
                        sendScore(false,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 8:
                case 10:
                case 13:
                case 16:
                case 19:
                case 27:
                case 30:
                case 33:
                case 36:
                case 39:
                    try {
                        totalRight++;
                        rightForMultiplier++;
                        if (rightForMultiplier == correctInRowForMultiplier) {
                            multiplier += 1;
                            rightForMultiplier = 0;
                        }
                        totalScore += (multiplier * 100);

                        calculateAccuracy();
                        mReversalGameActivity.opponent_score_tv.setText(String.valueOf(totalScore));
                        // Both calls share one line. opponentAnswerType runs first, so if it
                        // throws, the send for this second is skipped.
                        mReversalGameActivity.opponentAnswerType(true);sendScore(true,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    {

                    }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }


    //EASY-3
    public void getUpdateScoreEasy3(int elapsedSecond, ReversalGameLiveChallengeOpponentNew mReversalGameActivity) {

        // Trace: no run of rights here reaches five (the longest is 9, 13, 15, 21), so the
        // multiplier stays 1. Each of the 9 rights adds 100 for a final 900, and with 8 wrongs
        // accuracy ends at 900/17=52.
        try {
            switch (elapsedSecond) {
                case 2:
                case 4:
                case 9:
                case 13:
                case 15:
                case 21:
                case 32:
                case 34:
                case 37:
                    try {
                        totalRight++;
                        rightForMultiplier++;
                        if (rightForMultiplier == correctInRowForMultiplier) {
                            multiplier += 1;
                            rightForMultiplier = 0;
                        }
                        totalScore += (multiplier * 100);

                        calculateAccuracy();
                        mReversalGameActivity.opponent_score_tv.setText(String.valueOf(totalScore));
                        mReversalGameActivity.opponentAnswerType(true);sendScore(true,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                // Four misses in a row from 23 to 29 and three at the end pull accuracy down
                // without touching the score.
                case 7:
                case 23:
                case 25:
                case 27:
                case 29:
                case 40:
                case 41:
                case 43:
                    try {
                        totalWrong++;
                        rightForMultiplier = 0;

                        calculateAccuracy();
                        mReversalGameActivity.opponentAnswerType(false);
                        sendScore(false,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    {

                    }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    //MEDIUM-1
    public void getUpdateScoreMedium1(int elapsedSecond, ReversalGameLiveChallengeOpponentNew mReversalGameActivity) {


        // Trace: 2 to 13 is a five-streak, giving 600 with multiplier 2, and the miss at 16 resets
        // the streak. 19 to 27 add 800, and 29, the fifth in a row, raises the multiplier to 3 for
        // 1700. Misses at 32 and 35 reset the streak, then 38, 41 and 43 add 300 each for 2600.
        // The script ends with 13 right, 3 wrong and accuracy 1300/16=81.
        try {
            switch (elapsedSecond) {
                case 2:
                case 4:
                case 7:
                case 10:
                case 13:
                case 19:
                case 21:
                case 24:
                case 27:
                case 29:
                case 38:
                case 41:
                case 43:
                    try {
                        totalRight++;
                        rightForMultiplier++;
                        if (rightForMultiplier == correctInRowForMultiplier) {
                            multiplier += 1;
                            rightForMultiplier = 0;
                        }
                        totalScore += (multiplier * 100);

                        calculateAccuracy();
                        mReversalGameActivity.opponent_score_tv.setText(String.valueOf(totalScore));
                        mReversalGameActivity.opponentAnswerType(true);sendScore(true,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                // After a streak reset the raised multiplier stays in effect, so later rights keep
                // their higher value.
                case 16:
                case 32:
                case 35:
                    try {
                        totalWrong++;
                        rightForMultiplier = 0;

                        calculateAccuracy();
                        mReversalGameActivity.opponentAnswerType(false);
                        sendScore(false,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    {

                    }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    //MEDIUM-2
    public void getUpdateScoreMedium2(int elapsedSecond, ReversalGameLiveChallengeOpponentNew mReversalGameActivity) {


        // Trace: 2 to 12 is a five-streak for 600 at multiplier 2, followed by misses at 14, 17
        // and 19. 21 to 28 add 800, and 31 raises the multiplier to 3 for 1700, then 33 misses. 36
        // and 42 add 300 each around misses at 38 and 40 for 2300, and 44 misses. The script ends
        // with 12 right, 7 wrong and accuracy 1200/19=63.
        try {
            switch (elapsedSecond) {
                case 2:
                case 5:
                case 8:
                case 10:
                case 12:
                case 21:
                case 23:
                case 26:
                case 28:
                case 31:
                case 36:
                case 42:
                    try {
                        totalRight++;
                        rightForMultiplier++;
                        if (rightForMultiplier == correctInRowForMultiplier) {
                            multiplier += 1;
                            rightForMultiplier = 0;
                        }
                        totalScore += (multiplier * 100);

                        calculateAccuracy();
                        mReversalGameActivity.opponent_score_tv.setText(String.valueOf(totalScore));
                        mReversalGameActivity.opponentAnswerType(true);
                        sendScore(true,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 14:
                case 17:
                case 19:
                case 33:
                case 38:
                case 40:
                case 44:
                    // A miss still sends a message, with false as answerType and the unchanged
                    // score, so the receiver hears about every scripted answer.
                    try
                    {
                        totalWrong++;
                        rightForMultiplier = 0;

                        calculateAccuracy();
                        mReversalGameActivity.opponentAnswerType(false);
                        sendScore(false,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    {

                    }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    //MEDIUM-3
    public void getUpdateScoreMedium3(int elapsedSecond, ReversalGameLiveChallengeOpponentNew mReversalGameActivity) {


        // Trace: wrongs at 2, 8, 10, 18, 23, 36 and 38 split the rights into runs of 2, 3, 1, 4
        // and 2. No run reaches five, so the multiplier stays 1. Each of the 12 rights adds 100
        // for 1200, and accuracy ends at 1200/19=63.
        try {
            switch (elapsedSecond) {
                case 2:
                case 8:
                case 10:
                case 18:
                case 23:
                case 36:
                case 38:
                    try
                    {
                        totalWrong++;
                        rightForMultiplier = 0;

                        calculateAccuracy();
                        mReversalGameActivity.opponentAnswerType(false);
                        sendScore(false,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                // Right answers are listed after the wrong ones here. Case order inside the switch
                // has no effect; only the elapsed second picks the branch.
                case 4:
                case 6:
                case 12:
                case 14:
                case 16:
                case 21:
                case 26:
                case 29:
                case 31:
                case 33:
                case 41:
                case 43:
                    try {
                        totalRight++;
                        rightForMultiplier++;
                        if (rightForMultiplier == correctInRowForMultiplier) {
                            multiplier += 1;
                            rightForMultiplier = 0;
                        }
                        totalScore += (multiplier * 100);

                        calculateAccuracy();
                        mReversalGameActivity.opponent_score_tv.setText(String.valueOf(totalScore));
                        mReversalGameActivity.opponentAnswerType(true);
                        sendScore(true,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    {

                    }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }


    //GOOD-1
    public void getUpdateScoreGood1(int elapsedSecond, ReversalGameLiveChallengeOpponentNew mReversalGameActivity) {



        // Trace: three clean five-streaks are separated by single misses at 13 and 28. 2 to 11
        // ends at 600 with multiplier 2, 15 to 26 adds 800+300 for 1700 with multiplier 3, and 30
        // to 40 adds 1200+400 for 3300 with multiplier 4. The miss at 43 leaves that score, ending
        // with 15 right, 3 wrong and accuracy 1500/18=83.
        try {
            switch (elapsedSecond) {
                case 2:
                case 4:
                case 6:
                case 8:
                case 11:
                case 15:
                case 17:
                case 20:
                case 23:
                case 26:
                case 30:
                case 33:
                case 35:
                case 37:
                case 40:
                    try {
                        totalRight++;
                        rightForMultiplier++;
                        if (rightForMultiplier == correctInRowForMultiplier) {
                            multiplier += 1;
                            rightForMultiplier = 0;
                        }
                        // At multiplier 4 each right is worth 400, and this class puts no upper
                        // cap on totalScore.
                        totalScore += (multiplier * 100);

                        calculateAccuracy();
                        mReversalGameActivity.opponent_score_tv.setText(String.valueOf(totalScore));
                        mReversalGameActivity.opponentAnswerType(true);
                        sendScore(true,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 13:
                case 28:
                case 43:
                    try {
                        totalWrong++;
                        rightForMultiplier = 0;

                        calculateAccuracy();
                        mReversalGameActivity.opponentAnswerType(false);
                        sendScore(false,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    {

                    }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    //GOOD-2
    public void getUpdateScoreGood2(int elapsedSecond, ReversalGameLiveChallengeOpponentNew mReversalGameActivity) {



        // Trace: 3 to 11 is a five-streak for 600 at multiplier 2, then 14 misses. 16 to 25 adds
        // 800+300 for 1700 at multiplier 3, followed by three misses from 27 to 31. 33 and 36 add
        // 300 each, 38 misses, then 40 and 43 add 300 each for 2900. The script ends with 14
        // right, 5 wrong and accuracy 1400/19=73.
        try {
            switch (elapsedSecond) {
                case 3:
                case 5:
                case 7:
                case 9:
                case 11:
                case 16:
                case 18:
                case 20:
                case 23:
                case 25:
                case 33:
                case 36:
                case 40:
                case 43:
                    try {
                        totalRight++;
                        rightForMultiplier++;
                        if (rightForMultiplier == correctInRowForMultiplier) {
                            multiplier += 1;
                            rightForMultiplier = 0;
                        }
                        totalScore += (multiplier * 100);

                        calculateAccuracy();
                        mReversalGameActivity.opponent_score_tv.setText(String.valueOf(totalScore));
                        mReversalGameActivity.opponentAnswerType(true);
                        sendScore(true,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                // The misses at 27, 29 and 31 only lower accuracy, and the multiplier 3 earned at
                // 25 carries on from 33 onward.
                case 14:
                case 27:
                case 29:
                case 31:
                case 38:
                    try {
                        totalWrong++;
                        rightForMultiplier = 0;

                        calculateAccuracy();
                        mReversalGameActivity.opponentAnswerType(false);
                        sendScore(false,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    {

                    }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    //GOOD-3
    public void getUpdateScoreGood3(int elapsedSecond, ReversalGameLiveChallengeOpponentNew mReversalGameActivity) {

        // Trace: misses at 4, 10, 20 to 27 and 38 to 40 leave runs of 1, 2, 4, 4 and 1 rights.
        // None reaches five, so the multiplier stays 1. 12 rights give 1200, and with 8 wrongs
        // accuracy is 1200/20=60.
        try {
            switch (elapsedSecond) {
                case 2:
                case 6:
                case 8:
                case 12:
                case 14:
                case 16:
                case 18:
                case 29:
                case 31:
                case 33:
                case 36:
                case 43:
                    try {
                        totalRight++;
                        rightForMultiplier++;
                        if (rightForMultiplier == correctInRowForMultiplier) {
                            multiplier += 1;
                            rightForMultiplier = 0;
                        }
                        totalScore += (multiplier * 100);

                        calculateAccuracy();
                        mReversalGameActivity.opponent_score_tv.setText(String.valueOf(totalScore));
                        mReversalGameActivity.opponentAnswerType(true);
                        sendScore(true,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 4:
                case 10:
                case 20:
                case 22:
                case 25:
                case 27:
                case 38:
                case 40:
                    try {
                        totalWrong++;
                        rightForMultiplier = 0;

                        calculateAccuracy();
                        mReversalGameActivity.opponentAnswerType(false);
                        sendScore(false,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    {

                    }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    //VERYGOOD-1
    public void getUpdateScoreVeryGood1(int elapsedSecond, ReversalGameLiveChallengeOpponentNew mReversalGameActivity) {



        // Trace: 2 to 11 gives 600 at multiplier 2. rightForMultiplier restarts at 0 when the
        // multiplier rises, so the next bump comes five rights later at 22, reaching 1700 at
        // multiplier 3, and 24 misses. 27 to 35 adds 1200+400 for 3300 at multiplier 4, and 37
        // misses. 40 adds 400 for 3700 and 43 misses. The script ends with 16 right, 3 wrong and
        // accuracy 1600/19=84.
        try {
            switch (elapsedSecond) {
                case 2:
                case 4:
                case 6:
                case 9:
                case 11:
                case 13:
                case 15:
                case 17:
                case 20:
                case 22:
                case 27:
                case 29:
                case 31:
                case 33:
                case 35:
                case 40:
                    try {
                        totalRight++;
                        rightForMultiplier++;
                        if (rightForMultiplier == correctInRowForMultiplier) {
                            multiplier += 1;
                            rightForMultiplier = 0;
                        }
                        totalScore += (multiplier * 100);

                        calculateAccuracy();
                        mReversalGameActivity.opponent_score_tv.setText(String.valueOf(totalScore));
                        mReversalGameActivity.opponentAnswerType(true);
                        sendScore(true,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 24:
                case 37:
                case 43:
                    try {
                        totalWrong++;
                        rightForMultiplier = 0;

                        calculateAccuracy();
                        mReversalGameActivity.opponentAnswerType(false);
                        sendScore(false,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    {

                    }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    //VERYGOOD-2
    public void getUpdateScoreVeryGood2(int elapsedSecond, ReversalGameLiveChallengeOpponentNew mReversalGameActivity) {



        // Trace: rights every two seconds, with single misses at 12 and 24, give three
        // five-streaks: 600 at 10 (multiplier 2), 1700 at 22 (multiplier 3) and 3300 at 34
        // (multiplier 4). Misses at 37 and 39 reset the streak, and 41 and 43 add 400 each for
        // 4100. The script ends with 17 right, 4 wrong and accuracy 1700/21=80.
        try {
            switch (elapsedSecond) {
                case 2:
                case 4:
                case 6:
                case 8:
                case 10:
                case 14:
                case 16:
                case 18:
                case 20:
                case 22:
                case 26:
                case 28:
                case 30:
                case 32:
                case 34:
                case 41:
                case 43:
                    try {
                        totalRight++;
                        rightForMultiplier++;
                        if (rightForMultiplier == correctInRowForMultiplier) {
                            multiplier += 1;
                            rightForMultiplier = 0;
                        }
                        totalScore += (multiplier * 100);

                        calculateAccuracy();
                        mReversalGameActivity.opponent_score_tv.setText(String.valueOf(totalScore));
                        mReversalGameActivity.opponentAnswerType(true);
                        sendScore(true,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 12:
                case 24:
                case 37:
                case 39:
                    try {
                        totalWrong++;
                        rightForMultiplier = 0;

                        calculateAccuracy();
                        mReversalGameActivity.opponentAnswerType(false);
                        sendScore(false,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    {

                    }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    //VERYGOOD-3
    public void getUpdateScoreVeryGood3(int elapsedSecond, ReversalGameLiveChallengeOpponentNew mReversalGameActivity) {


        // Trace: 3 to 13 gives 600 at multiplier 2, followed by misses at 15 and 17. 19 to 27 adds
        // 800+300 for 1700 at multiplier 3, followed by misses at 29, 32 and 35. 38 adds 300 for
        // 2000, and 41 and 43 miss. The script ends with 11 right, 7 wrong and accuracy
        // 1100/18=61.
        try
        {
            switch (elapsedSecond) {
                case 3:
                case 6:
                case 8:
                case 10:
                case 13:
                case 19:
                case 21:
                case 23:
                case 25:
                case 27:
                case 38:
                    try {
                        totalRight++;
                        rightForMultiplier++;
                        if (rightForMultiplier == correctInRowForMultiplier) {
                            multiplier += 1;
                            rightForMultiplier = 0;
                        }
                        totalScore += (multiplier * 100);

                        calculateAccuracy();
                        mReversalGameActivity.opponent_score_tv.setText(String.valueOf(totalScore));
                        mReversalGameActivity.opponentAnswerType(true);
                        sendScore(true,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 15:
                case 17:
                case 29:
                case 32:
                case 35:
                case 41:
                case 43:
                    try {
                        totalWrong++;
                        rightForMultiplier = 0;

                        calculateAccuracy();
                        mReversalGameActivity.opponentAnswerType(false);
                        sendScore(false,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    {

                    }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    //EXPERT-1
    public void getUpdateScoreExpert1(int elapsedSecond, ReversalGameLiveChallengeOpponentNew mReversalGameActivity) {



        // Trace: one miss at 2, then 20 rights in a row. The multiplier rises at the 5th, 10th,
        // 15th and 20th of them (12, 22, 32 and 43), so the score passes 600, 1700 and 3300 and
        // ends at 5400 with multiplier 5. Accuracy ends at 2000/21=95. After the first call it is
        // 0, since only a miss has been recorded.
        try {
            switch (elapsedSecond) {
                // Case 2 alone takes the wrong branch, so the bot's first answer in this script is
                // a miss.
                case 2:
                    try {
                        totalWrong++;
                        rightForMultiplier = 0;

                        calculateAccuracy();
                        mReversalGameActivity.opponentAnswerType(false);
                        sendScore(false,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 4:
                case 6:
                case 8:
                case 10:
                case 12:
                case 14:
                case 16:
                case 18:
                case 20:
                case 22:
                case 25:
                case 27:
                case 28:
                case 30:
                case 32:
                case 34:
                case 36:
                case 39:
                case 41:
                case 43:
                    try {
                        totalRight++;
                        rightForMultiplier++;
                        if (rightForMultiplier == correctInRowForMultiplier) {
                            multiplier += 1;
                            rightForMultiplier = 0;
                        }
                        totalScore += (multiplier * 100);

                        calculateAccuracy();
                        mReversalGameActivity.opponent_score_tv.setText(String.valueOf(totalScore));
                        mReversalGameActivity.opponentAnswerType(true);sendScore(true,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    {

                    }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    //EXPERT-2
    public void getUpdateScoreExpert2(int elapsedSecond, ReversalGameLiveChallengeOpponentNew mReversalGameActivity) {


        // Trace: 2 adds 100 and 4 misses. 6 to 14 is a five-streak ending at 700 with multiplier
        // 2. 17 to 25 adds 800+300 for 1800 at multiplier 3, and 26 misses. 27 to 36 adds 1200+400
        // for 3400 at multiplier 4. 38, 41 and 43 add 400 each for 4600, and 44 misses. The script
        // ends with 19 right, 3 wrong and accuracy 1900/22=86.
        try
        {
            switch (elapsedSecond) {
                case 2:
                case 6:
                case 8:
                case 10:
                case 12:
                case 14:
                case 17:
                case 19:
                case 21:
                case 23:
                case 25:
                case 27:
                case 30:
                case 32:
                case 34:
                case 36:
                case 38:
                case 41:
                case 43:
                    try {
                        totalRight++;
                        rightForMultiplier++;
                        if (rightForMultiplier == correctInRowForMultiplier) {
                            multiplier += 1;
                            rightForMultiplier = 0;
                        }
                        totalScore += (multiplier * 100);

                        calculateAccuracy();
                        mReversalGameActivity.opponent_score_tv.setText(String.valueOf(totalScore));
                        mReversalGameActivity.opponentAnswerType(true);
                        sendScore(true,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 4:
                case 26:
                case 44:
                    try {
                        totalWrong++;
                        rightForMultiplier = 0;

                        calculateAccuracy();
                        mReversalGameActivity.opponentAnswerType(false);
                        sendScore(false,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    {

                    }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    //EXPERT-3
    public void getUpdateScoreExpert3(int elapsedSecond, ReversalGameLiveChallengeOpponentNew mReversalGameActivity) {




        // Trace: 15 rights on every even second from 2 to 30 raise the multiplier at 10, 20 and
        // 30, reaching 3300 with multiplier 4. Misses at 32, 34 and 36 reset the streak, 38, 40
        // and 42 add 400 each for 4500, and 44 misses. The script ends with 18 right, 4 wrong and
        // accuracy 1800/22=81.
        try
        {
            switch (elapsedSecond) {
                case 2:
                case 4:
                case 6:
                case 8:
                case 10:
                case 12:
                case 14:
                case 16:
                case 18:
                case 20:
                case 22:
                case 24:
                case 26:
                case 28:
                case 30:
                case 38:
                case 40:
                case 42:
                    try {
                        totalRight++;
                        rightForMultiplier++;
                        if (rightForMultiplier == correctInRowForMultiplier) {
                            multiplier += 1;
                            rightForMultiplier = 0;
                        }
                        totalScore += (multiplier * 100);

                        calculateAccuracy();
                        mReversalGameActivity.opponent_score_tv.setText(String.valueOf(totalScore));
                        mReversalGameActivity.opponentAnswerType(true);
                        sendScore(true,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 32:
                case 34:
                case 36:
                case 44:
                    try {
                        totalWrong++;
                        rightForMultiplier = 0;

                        calculateAccuracy();
                        mReversalGameActivity.opponentAnswerType(false);
                        sendScore(false,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                {

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    //SUPER-1
    public void getUpdateScoreSuper1(int elapsedSecond, ReversalGameLiveChallengeOpponentNew mReversalGameActivity) {




        // Trace: 23 rights and no wrong branch, so the streak is never broken. Bumps at the 5th,
        // 10th, 15th and 20th rights (10, 19, 29 and 39) give 600, 1700, 3300 and 5400. The last
        // three rights at 500 each end the script at 6900 with multiplier 5, and accuracy stays
        // 100 throughout.
        try
        {
            switch (elapsedSecond) {
                case 2:
                case 4:
                case 6:
                case 8:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                case 19:
                case 21:
                case 23:
                case 25:
                case 27:
                case 29:
                case 31:
                case 33:
                case 35:
                case 37:
                case 39:
                case 41:
                case 43:
                // 43 and 44 are consecutive seconds, but each arrives in its own call, so both
                // score.
                case 44:
                    try {
                        totalRight++;
                        rightForMultiplier++;
                        if (rightForMultiplier == correctInRowForMultiplier) {
                            multiplier += 1;
                            rightForMultiplier = 0;
                        }
                        totalScore += (multiplier * 100);

                        calculateAccuracy();
                        mReversalGameActivity.opponent_score_tv.setText(String.valueOf(totalScore));
                        mReversalGameActivity.opponentAnswerType(true);sendScore(true,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    {

                    }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    //SUPER-2
    public void getUpdateScoreSuper2(int elapsedSecond, ReversalGameLiveChallengeOpponentNew mReversalGameActivity) {


        // Trace: a miss at 2, then 15 rights in a row from 4 to 31 raise the multiplier at 12, 21
        // and 31 for 3300 at multiplier 4. The miss at 33 resets only the streak. 35 to 43 is
        // another five-streak, 4×400 plus 500 at 43, for 5400 with multiplier 5, and 44 misses.
        // The script ends with 20 right, 3 wrong and accuracy 2000/23=86.
        try
        {
            switch (elapsedSecond) {
                case 2:
                case 33:
                case 44:
                    try {
                        totalWrong++;
                        rightForMultiplier = 0;

                        calculateAccuracy();
                        mReversalGameActivity.opponentAnswerType(false);
                        sendScore(false,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 4:
                case 6:
                case 8:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                case 19:
                case 21:
                case 23:
                case 25:
                case 27:
                case 29:
                case 31:
                case 35:
                case 37:
                case 39:
                case 41:
                case 43:
                    try {
                        totalRight++;
                        rightForMultiplier++;
                        if (rightForMultiplier == correctInRowForMultiplier) {
                            multiplier += 1;
                            rightForMultiplier = 0;
                        }
                        totalScore += (multiplier * 100);

                        calculateAccuracy();
                        mReversalGameActivity.opponent_score_tv.setText(String.valueOf(totalScore));
                        mReversalGameActivity.opponentAnswerType(true);sendScore(true,mReversalGameActivity);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    {

                    }
            }
        }catch (Exception e){
            e.printStackTrace();
        }



    }

    //SUPER-3
    public void getUpdateScoreSuper3(int elapsedSecond, ReversalGameLiveChallengeOpponentNew mReversalGameActivity) {


        // Trace: 2 misses, then 4 to 21 is ten rights in a row, bumping at 12 and 21 for 1700 at
        // multiplier 3. 23 misses, and 25 to 33 adds 1200+400 for 3300 at multiplier 4. 35 misses,
        // 37 and 39 add 400 each, 41 misses, and 43 and 44 add 400 each for 4900. The script ends
        // with 19 right, 4 wrong and accuracy 1900/23=82.
        try
        {
            switch (elapsedSecond) {
                case 2:
                case 23:
                case 35:
                case 41:
                    try {
                        totalWrong++;
                        rightForMultiplier = 0;

                        calculateAccuracy();
                        mReversalGameActivity.opponentAnswerType(false);
                        sendScore(false,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 4:
                case 6:
                case 8:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                case 19:
                case 21:
                case 25:
                case 27:
                case 29:
                case 31:
                case 33:
                case 37:
                case 39:
                case 43:
                case 44:
                    try {
                        totalRight++;
                        rightForMultiplier++;
                        if (rightForMultiplier == correctInRowForMultiplier) {
                            multiplier += 1;
                            rightForMultiplier = 0;
                        }
                        totalScore += (multiplier * 100);

                        calculateAccuracy();
                        mReversalGameActivity.opponent_score_tv.setText(String.valueOf(totalScore));
                        mReversalGameActivity.opponentAnswerType(true);sendScore(true,mReversalGameActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    {

                    }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Computes an integer percentage of right answers: totalRight*100 divided by all attempts,
     * truncated toward zero. For example, 2 right and 1 wrong gives 200/3=66.
     */
    private void calculateAccuracy() {

        try {
            int totalAttempt = (totalWrong + totalRight);
            // With no attempts yet, the divisor is forced to 1 so the division cannot throw and
            // accuracy comes out 0. The scripts call this only after incrementing a counter, so
            // they never reach that path.
            if (totalAttempt == 0) {
                totalAttempt = 1;
            }
            // Multiplying before dividing keeps the integer result meaningful; dividing first
            // would give 0 for anything under 100 percent.
            int total_percent = (totalRight * 100);
            accuracy = (total_percent / totalAttempt);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Builds the nested score message from the current fields and publishes it. When called on its
     * own, it reports whatever accuracy was last computed.
     */
    public void sendScore(boolean answerType, ReversalGameLiveChallengeOpponentNew mReversalGameActivity){
        try {
            JsonObject score = new JsonObject();
            // These values are read at call time, so they reflect the answer just recorded only
            // because the scripts update the counters and accuracy first.
            score.addProperty("score", totalScore);
            score.addProperty("accuracy", accuracy);
            score.addProperty("scoreMultiplier", multiplier);
            score.addProperty("category", gameCategory);
            score.addProperty("game", gameName);

            JsonObject jsonObject = new JsonObject();
            // The sender is the opponent's socket id and the receiver is this player's, so the
            // bot's update is addressed as if the opponent had sent it.
            jsonObject.addProperty("senderId", mReversalGameActivity.opponent_socket_id);
            jsonObject.addProperty("receiverId", mReversalGameActivity.my_socket_id);
            // roomId and roundId are read from the activity at send time, so they have to be set
            // before the first scripted answer.
            jsonObject.addProperty("roomId", mReversalGameActivity.room_id);
            jsonObject.addProperty("roundId", mReversalGameActivity.round_id);
            jsonObject.addProperty("answerType",answerType);
            jsonObject.add("score", score);
            LoggerUtil.logItem(jsonObject);

            Gson gson = new Gson();
            // This instance exists only to call applySchedulers. The STOMP client and the
            // disposable container are static fields of that activity, and if the client is null
            // the send throws and the outer catch only prints it.
            LiveChallengeOpponentFindingActivity liveChallengeOpponentFindingActivity=new LiveChallengeOpponentFindingActivity();
            // The message goes to the /app/live-score destination. Adding the subscription to
            // compositeDisposable lets it be disposed together with the other subscriptions held
            // there.
            LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson.toJson(jsonObject))
                    .compose(liveChallengeOpponentFindingActivity.applySchedulers())
                    .subscribe(() -> {
                        // Success and failure are only logged and a failed send is not retried, so
                        // the receiver misses that update, but the next answer carries the full
                        // tally again.
                        Log.d("TAG-STOMP-BOT", "STOMP echo send successfully");
                    }, throwable -> {
                        Log.e("TAG-STOMP-BOT", "Error send STOMP echo", throwable);
                        // String.valueOf turns a null exception message into the text "null"
                        // before it is logged.
                        Log.e("TAG-STOMP-BOT", String.valueOf(throwable.getMessage()));
                    }));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
