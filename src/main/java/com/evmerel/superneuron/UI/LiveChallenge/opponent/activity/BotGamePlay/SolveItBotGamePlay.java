/*
 * Drives a simulated opponent for the SolveIt live challenge: each getUpdateScore script takes an
 * elapsed second and replays it as a correct answer, a wrong answer or nothing. Every answer
 * updates counters shared by all scripts on this object, then recomputes accuracy, shows the
 * result on the passed game screen and publishes a JSON score message over the STOMP client held
 * statically by LiveChallengeOpponentFindingActivity. Nothing in this class resets those counters,
 * so one instance keeps adding up whatever scripts and seconds it is given. The final score
 * depends on call order, because the multiplier grows with runs of consecutive correct answers.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.SolveItGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.Utilities.LoggerUtil;

/**
 * Scripted bot opponent for the SolveIt live challenge. Each getUpdateScore method is one fixed
 * script that maps an elapsed second to a correct answer, a wrong answer or no answer. Java
 * rejects a duplicate case label, so within one script a second can never be both correct and
 * wrong.
 */
public class SolveItBotGamePlay {

    /**
     * Sum of 100 times the current multiplier for each correct answer; starts at 0 and is never
     * lowered by this class, so a wrong answer leaves it as it is.
     */
    public int totalScore = 0;

    /**
     * Points factor, starting at 1 and raised by one each time a run reaches
     * correctInRowForMultiplier. Nothing in this class lowers it, so a wrong answer ends the run
     * but keeps the multiplier already earned.
     */
    public int multiplier = 1;

    /**
     * Answer counts feeding calculateAccuracy; each script branch raises exactly one of them per
     * matching second, so calling the same second twice counts it twice.
     */
    public int totalRight = 0;
    public int totalWrong = 0;
    /**
     * Length of the current run of correct answers. It goes back to 0 on a wrong answer and also
     * when it reaches correctInRowForMultiplier, so it stays between 0 and that limit minus one
     * between calls.
     */
    public int rightForMultiplier = 0;
    /**
     * Run length needed for a multiplier step. The check is an equality on a counter that is
     * raised before the test, so a value of 0 or less never matches and the multiplier would then
     * stay at 1.
     */
    public int correctInRowForMultiplier = 3;

    /**
     * Whole percentage of correct answers, 0 to 100, floored by integer division; read by
     * sendScore, so it must be fresh before each send.
     */
    public int accuracy = 0;

    /**
     * Fixed labels copied into every payload's inner score object as "game" and "category".
     */
    public String gameName = "SolveIt";
    public String gameCategory = "Problem Solving";



    /**
     * 7 correct and 7 wrong, ending at accuracy 50. If seconds arrive in ascending order, the
     * score ends at 1000 with the multiplier at 2, because only 18, 21, 24 form a run of three.
     */
    public void getUpdateScoreEasy1(int elapsedSecond, SolveItGameLiveChallengeOpponentNew siglcon){

        // A second not listed in either group hits no case and does nothing. No counter
        // moves, the view is untouched and no score is sent, so the bot simply stays silent on
        // that second.
        switch(elapsedSecond){
            // correct
            case 9:
            case 12:
            case 18:
            case 21:
            case 24:
            case 30:
            case 36: {
                try {
                    // Both counters move before the run check below, so the answer being scored
                    // already counts towards the current run.
                    totalRight++;
                    rightForMultiplier++;

                    // The test runs before the points are added, so the third correct answer in a
                    // row already earns the higher multiplier. From a fresh object, three straight
                    // correct answers give 100, 100, then the multiplier becomes 2 and adds 200,
                    // for a total of 400.
                    if( rightForMultiplier == correctInRowForMultiplier ){
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    // No cap on the factor: at multiplier 4 one correct answer adds 400.
                    totalScore += (100 * multiplier);

                    // Must come before sendScore, which reads the accuracy field rather than
                    // computing it.
                    calculateAccuracy();

                    // Only the correct branch touches the score view, since a wrong answer leaves
                    // totalScore unchanged. If siglcon is null this line throws after the counters
                    // and score were already raised; the catch swallows it and nothing is sent for
                    // that answer.
                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    siglcon.opponentAnswerType(true);

                    // The payload carries true here and the totals as they stand after this
                    // answer.
                    sendScore(true, siglcon);

                }catch (Exception e){
                    // Any failure in the view or send steps is printed and dropped. Earlier steps
                    // are not undone, so counters can run ahead of what the screen and the other
                    // side last saw.
                    e.printStackTrace();
                }
                break;
            }

            // wrong
            case 3:
            case 6:
            case 15:
            case 27:
            case 33:
            case 39:
            case 42: {
                try {
                    // No points change; only the miss count and the run move.
                    totalWrong++;

                    // Ends the run so the next correct answer starts counting from 1, while
                    // multiplier keeps its value.
                    rightForMultiplier = 0;

                    calculateAccuracy();

                    // The score text is left alone because the score did not change; only the
                    // answer type is shown.
                    siglcon.opponentAnswerType(false);

                    // Still published with false, carrying the same score and the lowered
                    // accuracy.
                    sendScore(false, siglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            }

        }

    }

    /**
     * 8 correct and 6 wrong. In ascending order the longest run is two (12, 15 and 23, 27), so the
     * multiplier stays 1, the score ends at 800 and accuracy at 800 / 14 = 57.
     */
    public void getUpdateScoreEasy2(int elapsedSecond, SolveItGameLiveChallengeOpponentNew siglcon){

        switch(elapsedSecond){
            // correct
            case 2:
            case 6:
            case 12:
            case 15:
            case 23:
            case 27:
            case 38:
            case 43:{

                try {
                    totalRight++;
                    rightForMultiplier++;

                    if( rightForMultiplier == correctInRowForMultiplier ){
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += (100 * multiplier);

                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    siglcon.opponentAnswerType(true);

                    sendScore(true, siglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            }

            // wrong
            case 4:
            case 9:
            case 19:
            case 31:
            case 35:
            case 41: {
                try {
                    totalWrong++;

                    rightForMultiplier = 0;

                    calculateAccuracy();

                    siglcon.opponentAnswerType(false);

                    sendScore(false, siglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            }

        }

    }

    /**
     * 8 correct and 7 wrong. In ascending order no run passes two, so the score ends at 800 with
     * multiplier 1 and accuracy 800 / 15 = 53.
     */
    public void getUpdateScoreEasy3(int elapsedSecond, SolveItGameLiveChallengeOpponentNew siglcon){

        switch(elapsedSecond){
            // correct
            case 2:
            case 4:
            case 10:
            case 13:
            case 20:
            case 23:
            case 34:
            case 42:{

                try {
                    totalRight++;
                    rightForMultiplier++;

                    if( rightForMultiplier == correctInRowForMultiplier ){
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += (100 * multiplier);

                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    siglcon.opponentAnswerType(true);

                    sendScore(true, siglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            }

            // wrong
            case 7:
            case 17:
            case 27:
            case 31:
            case 37:
            case 40:
            case 43: {
                try {
                    totalWrong++;

                    rightForMultiplier = 0;

                    calculateAccuracy();

                    siglcon.opponentAnswerType(false);

                    sendScore(false, siglcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            }

        }

    }

    /**
     * 8 correct and 7 wrong, mostly alternating; only 21, 24 form a pair. In ascending order the
     * score ends at 800, multiplier 1, accuracy 53.
     */
    public void getUpdateScoreMedium1(int elapsedSecond, SolveItGameLiveChallengeOpponentNew siglcon){

        switch(elapsedSecond) {

            // correct
            case 3:
            case 9:
            case 15:
            case 21:
            case 24:
            case 33:
            case 39:
            case 44: {
                try {
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += (100 * multiplier);

                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    siglcon.opponentAnswerType(true);

                    sendScore(true, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

            // wrong
            case 6:
            case 12:
            case 18:
            case 27:
            case 30:
            case 36:
            case 42: {
                try {
                    totalWrong++;

                    rightForMultiplier = 0;

                    calculateAccuracy();

                    siglcon.opponentAnswerType(false);

                    sendScore(false, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

        }

    }

    /**
     * 7 correct and 7 wrong. In ascending order 19, 23, 27 is the only run of three, giving 100,
     * 100, 100, 100, then 200 each for 27, 31 and 38: score 1000, multiplier 2, accuracy 700 / 14
     * = 50.
     */
    public void getUpdateScoreMedium2(int elapsedSecond, SolveItGameLiveChallengeOpponentNew siglcon){
        switch(elapsedSecond) {

            // correct
            case 4:
            case 9:
            case 19:
            case 23:
            // Third correct in a row after 19 and 23, so the multiplier steps to 2 here and this
            // answer is already worth 200.
            case 27:
            case 31:
            case 38: {
                try {
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += (100 * multiplier);

                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    siglcon.opponentAnswerType(true);

                    sendScore(true, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

            // wrong
            case 2:
            case 6:
            case 12:
            case 15:
            case 35:
            case 41:
            case 43:{
                try {
                    totalWrong++;

                    rightForMultiplier = 0;

                    calculateAccuracy();

                    siglcon.opponentAnswerType(false);

                    sendScore(false, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

        }


    }

    /**
     * 9 correct and 5 wrong. In ascending order 10, 13, 17 raises the multiplier to 2 at 17; every
     * later correct answer adds 200, ending at score 1400, multiplier 2, accuracy 900 / 14 = 64.
     */
    public void getUpdateScoreMedium3(int elapsedSecond, SolveItGameLiveChallengeOpponentNew siglcon){

        switch(elapsedSecond) {

            // correct
            case 2:
            case 4:
            case 10:
            case 13:
            // Completes the run 10, 13, 17; the counter restarts at 0, so 20 counts as the first
            // of a new run at multiplier 2.
            case 17:
            case 20:
            case 31:
            case 34:
            case 40: {
                try {
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += (100 * multiplier);

                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    siglcon.opponentAnswerType(true);

                    sendScore(true, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

            // wrong
            case 7:
            case 23:
            case 27:
            case 37:
            case 42: {
                try {
                    totalWrong++;

                    rightForMultiplier = 0;

                    calculateAccuracy();

                    siglcon.opponentAnswerType(false);

                    sendScore(false, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

        }

    }

    /**
     * 8 correct and 7 wrong. In ascending order 18, 21, 23 lifts the multiplier to 2 at 23, and
     * 23, 24, 36, 44 add 200 each: score 1200, accuracy 800 / 15 = 53.
     */
    public void getUpdateScoreGood1(int elapsedSecond, SolveItGameLiveChallengeOpponentNew siglcon){

        switch(elapsedSecond) {

            // correct
            case 9:
            case 12:
            case 18:
            case 21:
            // Third straight correct answer after 18 and 21, so the step to multiplier 2 happens
            // on this second.
            case 23:
            case 24:
            case 36:
            case 44: {
                try {
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += (100 * multiplier);

                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    siglcon.opponentAnswerType(true);

                    sendScore(true, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

            // wrong
            case 3:
            case 6:
            case 15:
            case 27:
            case 33:
            case 39:
            case 42: {
                try {
                    totalWrong++;

                    rightForMultiplier = 0;

                    calculateAccuracy();

                    siglcon.opponentAnswerType(false);

                    sendScore(false, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

        }

    }

    /**
     * Uses the same correct and wrong seconds as getUpdateScoreEasy2, so in ascending order it
     * also ends at 800, multiplier 1, accuracy 57.
     */
    public void getUpdateScoreGood2(int elapsedSecond, SolveItGameLiveChallengeOpponentNew siglcon){

        switch(elapsedSecond) {

            // correct
            case 2:
            case 6:
            case 12:
            case 15:
            case 23:
            case 27:
            case 38:
            case 43: {
                try {
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += (100 * multiplier);

                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    siglcon.opponentAnswerType(true);

                    sendScore(true, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

            // wrong
            case 4:
            case 9:
            case 19:
            case 31:
            case 35:
            case 41:{
                try {
                    totalWrong++;

                    rightForMultiplier = 0;

                    calculateAccuracy();

                    siglcon.opponentAnswerType(false);

                    sendScore(false, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

        }

    }

    /**
     * Same seconds as getUpdateScoreEasy3 except the last wrong answer falls on 44 instead of 43.
     * In ascending order it still ends at 800, multiplier 1, accuracy 800 / 15 = 53.
     */
    public void getUpdateScoreGood3(int elapsedSecond, SolveItGameLiveChallengeOpponentNew siglcon){

        switch(elapsedSecond) {

            // correct
            case 2:
            case 4:
            case 10:
            case 13:
            case 20:
            case 23:
            case 34:
            case 42: {
                try {
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += (100 * multiplier);

                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    siglcon.opponentAnswerType(true);

                    sendScore(true, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

            // wrong
            case 7:
            case 17:
            case 27:
            case 31:
            case 37:
            case 40:
            case 44: {
                try {
                    totalWrong++;

                    rightForMultiplier = 0;

                    calculateAccuracy();

                    siglcon.opponentAnswerType(false);

                    sendScore(false, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

        }

    }

    /**
     * The correct seconds of getUpdateScoreEasy1 plus 44, with the same wrong seconds. In
     * ascending order 18, 21, 24 lifts the multiplier to 2, and 24, 30, 36, 44 add 200 each: score
     * 1200, accuracy 800 / 15 = 53.
     */
    public void getUpdateScoreVeryGood1(int elapsedSecond, SolveItGameLiveChallengeOpponentNew siglcon){

        switch(elapsedSecond) {

            // correct
            case 9:
            case 12:
            case 18:
            case 21:
            case 24:
            case 30:
            case 36:
            case 44: {
                try {
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += (100 * multiplier);

                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    siglcon.opponentAnswerType(true);

                    sendScore(true, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

            // wrong
            case 3:
            case 6:
            case 15:
            case 27:
            case 33:
            case 39:
            case 42: {
                try {
                    totalWrong++;

                    rightForMultiplier = 0;

                    calculateAccuracy();

                    siglcon.opponentAnswerType(false);

                    sendScore(false, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

        }

    }

    /**
     * 10 correct and 4 wrong. In ascending order 2, 4, 6 reaches multiplier 2 at 6, and no later
     * run reaches three, so the next seven correct answers add 200 each: score 1800, multiplier 2,
     * accuracy 1000 / 14 = 71.
     */
    public void getUpdateScoreVeryGood2(int elapsedSecond, SolveItGameLiveChallengeOpponentNew siglcon){

        switch(elapsedSecond) {

            // correct
            case 2:
            case 4:
            // Third correct answer from the start, so multiplier becomes 2 already on this second.
            case 6:
            case 12:
            case 15:
            case 23:
            case 27:
            case 35:
            case 38:
            case 43: {
                try {
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += (100 * multiplier);

                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    siglcon.opponentAnswerType(true);

                    sendScore(true, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

            // wrong
            case 9:
            case 19:
            case 31:
            case 41:{
                try {
                    totalWrong++;

                    rightForMultiplier = 0;

                    calculateAccuracy();

                    siglcon.opponentAnswerType(false);

                    sendScore(false, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

        }

    }

    /**
     * 9 correct and 6 wrong. In ascending order the correct answers come in pairs broken by
     * misses, so the multiplier stays 1: score 900, accuracy 900 / 15 = 60.
     */
    public void getUpdateScoreVeryGood3(int elapsedSecond, SolveItGameLiveChallengeOpponentNew siglcon){
        switch(elapsedSecond) {

            // correct
            case 2:
            case 4:
            case 10:
            case 13:
            case 20:
            case 23:
            case 31:
            case 34:
            case 42: {
                try {
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += (100 * multiplier);

                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    siglcon.opponentAnswerType(true);

                    sendScore(true, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

            // wrong
            case 7:
            case 17:
            case 27:
            case 37:
            case 40:
            case 44: {
                try {
                    totalWrong++;

                    rightForMultiplier = 0;

                    calculateAccuracy();

                    siglcon.opponentAnswerType(false);

                    sendScore(false, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

        }

    }

    /**
     * 9 correct and 6 wrong. In ascending order 12, 18, 21 is one unbroken run that steps the
     * multiplier to 2 on 21; the next step falls on 24, which is worth 200, and so are 30, 36 and
     * 44: score 1300, accuracy 60.
     */
    public void getUpdateScoreExpert1(int elapsedSecond, SolveItGameLiveChallengeOpponentNew siglcon){

        switch(elapsedSecond) {

            // correct
            case 3:
            case 6:
            case 12:
            case 18:
            // Third in the run 12, 18, 21, because no wrong second lies between them; the
            // multiplier therefore becomes 2 here and this answer already adds 200.
            case 21:
            case 24:
            case 30:
            case 36:
            case 44: {
                try {
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += (100 * multiplier);

                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    siglcon.opponentAnswerType(true);

                    sendScore(true, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

            // wrong
            case 9:
            case 15:
            case 27:
            case 33:
            case 39:
            case 42: {
                try {
                    totalWrong++;

                    rightForMultiplier = 0;

                    calculateAccuracy();

                    siglcon.opponentAnswerType(false);

                    sendScore(false, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

        }

    }

    /**
     * 11 correct and 3 wrong. In ascending order three runs of three end at 15, 31 and 43, lifting
     * the multiplier to 2, 3 and 4: score 2300, multiplier 4, accuracy 1100 / 14 = 78.
     */
    public void getUpdateScoreExpert2(int elapsedSecond, SolveItGameLiveChallengeOpponentNew siglcon){

        switch(elapsedSecond) {

            // correct
            case 2:
            case 4:
            case 9:
            case 12:
            case 15:
            case 23:
            case 27:
            // Completes 23, 27, 31, so the multiplier moves from 2 to 3 and this answer adds 300.
            case 31:
            case 38:
            case 41:
            // Completes 38, 41, 43, so the multiplier reaches 4 and the last answer adds 400.
            case 43: {
                try {
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += (100 * multiplier);

                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    siglcon.opponentAnswerType(true);

                    sendScore(true, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

            // wrong
            case 6:
            case 19:
            case 35:{
                try {
                    totalWrong++;

                    rightForMultiplier = 0;

                    calculateAccuracy();

                    siglcon.opponentAnswerType(false);

                    sendScore(false, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

        }

    }

    /**
     * 12 correct and 4 wrong. In ascending order runs end at 7, 23 and 42, reaching multiplier 4,
     * and 44 adds a further 400: score 3000, accuracy 1200 / 16 = 75.
     */
    public void getUpdateScoreExpert3(int elapsedSecond, SolveItGameLiveChallengeOpponentNew siglcon){

        switch(elapsedSecond) {

            // correct
            case 2:
            case 4:
            case 7:
            case 13:
            case 18:
            case 20:
            // 18 and 20 come first and 17 is the last miss before them, so this answer is the
            // third in the run and raises the multiplier to 3.
            case 23:
            case 27:
            case 37:
            case 40:
            case 42:
            case 44:{
                try {
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += (100 * multiplier);

                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    siglcon.opponentAnswerType(true);

                    sendScore(true, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

            // wrong
            case 10:
            case 17:
            case 31:
            case 34:{
                try {
                    totalWrong++;

                    rightForMultiplier = 0;

                    calculateAccuracy();

                    siglcon.opponentAnswerType(false);

                    sendScore(false, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

        }

    }

    /**
     * 9 correct and 6 wrong. In ascending order 9, 12, 15 lifts the multiplier to 2, and no later
     * run gets past two: score 1500, multiplier 2, accuracy 900 / 15 = 60.
     */
    public void getUpdateScoreSuper1(int elapsedSecond, SolveItGameLiveChallengeOpponentNew siglcon){
        switch(elapsedSecond) {

            // correct
            case 3:
            case 9:
            case 12:
            case 15:
            case 18:
            case 24:
            case 30:
            case 36:
            case 44: {
                try {
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += (100 * multiplier);

                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    siglcon.opponentAnswerType(true);

                    sendScore(true, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

            // wrong
            case 6:
            case 21:
            case 27:
            case 33:
            case 39:
            case 42:{
                try {
                    totalWrong++;

                    rightForMultiplier = 0;

                    calculateAccuracy();

                    siglcon.opponentAnswerType(false);

                    sendScore(false, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

        }
    }

    /**
     * 11 correct and 3 wrong. In ascending order 2, 4, 6 gives multiplier 2, and 15, 19, 23 gives
     * multiplier 3: score 2500, multiplier 3, accuracy 1100 / 14 = 78.
     */
    public void getUpdateScoreSuper2(int elapsedSecond, SolveItGameLiveChallengeOpponentNew siglcon){

        switch(elapsedSecond) {

            // correct
            case 2:
            case 4:
            case 6:
            case 9:
            case 15:
            case 19:
            // After the miss at 12, this is the third correct answer following 15 and 19, so the
            // multiplier rises from 2 to 3 here.
            case 23:
            case 27:
            case 35:
            case 41:
            case 43: {
                try {
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += (100 * multiplier);

                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    siglcon.opponentAnswerType(true);

                    sendScore(true, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

            // wrong
            case 12:
            case 31:
            case 38:{
                try {
                    totalWrong++;

                    rightForMultiplier = 0;

                    calculateAccuracy();

                    siglcon.opponentAnswerType(false);

                    sendScore(false, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

        }
    }

    /**
     * 11 correct and 4 wrong. In ascending order the multiplier steps at 7, 27 and 44, so the last
     * answer scores at multiplier 4: score 2600, accuracy 1100 / 15 = 73.
     */
    public void getUpdateScoreSuper3(int elapsedSecond, SolveItGameLiveChallengeOpponentNew siglcon){
        switch(elapsedSecond) {

            // correct
            case 2:
            case 4:
            case 7:
            case 10:
            case 20:
            case 23:
            case 27:
            case 34:
            case 40:
            case 42:
            // The third correct answer after 40 and 42 with no miss between them, so this answer
            // scores at the new multiplier 4.
            case 44:{
                try {
                    totalRight++;
                    rightForMultiplier++;

                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }

                    totalScore += (100 * multiplier);

                    calculateAccuracy();

                    siglcon.opponent_score_tv.setText(String.valueOf(totalScore));

                    siglcon.opponentAnswerType(true);

                    sendScore(true, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

            // wrong
            case 13:
            case 17:
            case 31:
            case 37:{
                try {
                    totalWrong++;

                    rightForMultiplier = 0;

                    calculateAccuracy();

                    siglcon.opponentAnswerType(false);

                    sendScore(false, siglcon);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }


        }

    }

    /**
     * Rebuilds accuracy from the two answer counters on every call, so it only depends on those
     * totals and not on any earlier value of accuracy.
     */
    private void calculateAccuracy() {

        try {
            int totalAttemptedQuestion = (totalWrong + totalRight);
            // With no answers yet the divisor becomes 1, so accuracy is 0 instead of an
            // ArithmeticException. In this class it is only called right after one of the counters
            // has been raised.
            if (totalAttemptedQuestion == 0) ++totalAttemptedQuestion;

            // Multiplying before dividing keeps the percentage in whole numbers and floors it: 2
            // right of 3 gives 200 / 3 = 66.
            accuracy = totalRight * 100 / totalAttemptedQuestion;

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Reads totalScore, accuracy and multiplier when it is called, so callers update them first;
     * answerType is passed through unchanged as the outer "answerType" flag.
     */
    public void sendScore( boolean answerType, SolveItGameLiveChallengeOpponentNew siglcon){
        try {

            // Inner object holding the bot's running stats together with the fixed game name and
            // category.
            JsonObject score = new JsonObject();
            score.addProperty("score", totalScore);
            score.addProperty("accuracy", accuracy);
            score.addProperty("scoreMultiplier", multiplier);
            score.addProperty("category", gameCategory);
            score.addProperty("game", gameName);

            JsonObject sendScoreJsonObject = new JsonObject();
            // The sender is set to the opponent's socket id and the receiver to the player's own
            // id, so the message is addressed as coming from the opponent to this device, tagged
            // with the current room and round.
            sendScoreJsonObject.addProperty("senderId", siglcon.opponent_socket_id);
            sendScoreJsonObject.addProperty("receiverId", siglcon.my_socket_id);
            sendScoreJsonObject.addProperty("roomId", siglcon.room_id);
            sendScoreJsonObject.addProperty("roundId", siglcon.round_id);
            sendScoreJsonObject.addProperty("answerType", answerType);
            sendScoreJsonObject.add("score", score);

            // Logs the whole outer payload before it is handed to the STOMP client.
            LoggerUtil.logItem(sendScoreJsonObject);

            Gson gson = new Gson();
            // The new activity instance is used in this method only to obtain the schedulers
            // transformer; the client and the disposable container are both static.
            LiveChallengeOpponentFindingActivity liveChallengeScoreBoardBottomSheet = new LiveChallengeOpponentFindingActivity();
            // Publishes the serialized payload to "/app/live-score". The subscription goes into
            // the shared CompositeDisposable, so clearing that container also cancels sends that
            // are still pending.
            LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson.toJson(sendScoreJsonObject))
                    .compose(liveChallengeScoreBoardBottomSheet.applySchedulers())
                    .subscribe(() -> Log.d("TAG-STOMP-BOT", "STOMP echo send successfully"), throwable -> {
                        // A failed send is only logged; no retry happens and the counters are
                        // kept, so the next message still carries totals that include this answer.
                        Log.e("TAG-STOMP-BOT", "Error send STOMP echo", throwable);
                        Log.e("TAG-STOMP-BOT", String.valueOf(throwable.getMessage()));
                    }));

        }catch (Exception e){
            // Errors while building or subscribing, such as a null siglcon or STOMP client, are
            // printed and swallowed, and the caller sees no failure.
            e.printStackTrace();
        }

    }

}
