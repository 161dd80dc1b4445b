/*
 * Plays back a prewritten sequence of answers for a bot opponent in the SpotItPro live challenge,
 * driven by the elapsed game second. The caller hands one of the getUpdateScore* scripts a second
 * and the game screen object. On a scripted right answer, the script advances the streak,
 * multiplier, score and accuracy, shows the new score on the screen and reports the answer. On a
 * scripted wrong answer, it only breaks the streak and recomputes accuracy. Either way, sendScore
 * then wraps the shared public counters in JSON, addressed from the opponent to the local player,
 * and publishes it over the activity's static STOMP client.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.SpotItProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.Utilities.LoggerUtil;

/**
 * Drives a scripted bot opponent for the SpotItPro live challenge. Each getUpdateScore* method is
 * one fixed script: the caller passes the elapsed second, and only the values listed in that script's cases
 * produce a right or wrong answer. Every other value does nothing. Nothing in this class resets
 * the counters, so one instance holds the running totals for one game.
 */
public class SpotItProBotGamePlay {

    /**
     * Running state for one bot game. multiplier starts at 1 and rises by one each time
     * rightForMultiplier reaches correctInRowForMultiplier, which is 4. No code here ever lowers
     * it, so a later wrong answer keeps the earned multiplier. Between calls, rightForMultiplier
     * stays in 0..3 because it is cleared on reaching 4 and on every wrong answer. accuracy is a
     * whole percent from 0 to 100, filled in by calculateAccuracy.
     */
    public int totalScore = 0, multiplier = 1, totalRight = 0, totalWrong = 0, rightForMultiplier = 0, correctInRowForMultiplier = 4, accuracy = 0;
    /**
     * Sent in every payload as the "game" and "category" properties of the inner score object.
     */
    public String gameName = "SpotItPro", gameCategory = "Processing Speed";

    /**
     * Has no body, so a new bot starts from the field initializers: score 0, multiplier 1, no
     * answers and accuracy 0.
     */
    public SpotItProBotGamePlay (){

    }
    /**
     * Gives 8 right and 5 wrong answers between seconds 3 and 42. Traced from a fresh bot, with
     * each second passed once in ascending order: rights at 3, 12, 19, 23 and 26 add 100 each
     * (500). The streak 19, 23, 26, 29 reaches 4 at second 29, so the multiplier becomes 2 and
     * that answer adds 200 (700). Then 36 and 39 add 200 each, for a final score of 1100 with
     * multiplier 2. If the same second is passed twice, its branch runs twice and counts twice.
     */
    public void getUpdateScoreEasy1(int elapsedSecond, SpotItProGameLiveChallengeOpponentNew sipglcon){
        switch (elapsedSecond){
            case 3:
            case 12:
            case 19:
            case 23:
            case 26:
            case 29:
            case 36:
            case 39:
                // The steps run in order inside one try, so an exception partway keeps the earlier
                // counter changes and skips the rest. For example, if setText throws, totalRight
                // and totalScore have already grown but sendScore is never called for that answer.
                try {
                    totalRight = totalRight + 1;

                    // The streak is checked before scoring, so the answer that completes a run of
                    // 4 already earns the raised multiplier. At multiplier 1, answers one to three
                    // in a run add 100 each and the fourth adds 200. Clearing the counter starts
                    // the next run of 4 at the new multiplier.
                    rightForMultiplier++;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    // Points per right answer are 100 times the multiplier as it stands after the
                    // streak check above.
                    totalScore += 100*multiplier;

                    // Must come before sendScore, because the payload reads the accuracy field
                    // rather than working it out itself.
                    calculateAccuracy();

                    // Only right answers refresh the score text, since a wrong answer leaves
                    // totalScore unchanged.
                    sipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sipglcon.opponentAnswerType(true);
                    // true marks this payload as a right answer. The score object inside still
                    // carries the running totals, not the points for this answer alone.
                    sendScore(true,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
            case 9:
            case 15:
            case 33:
            case 42:
                try {
                    // A wrong answer costs no points and keeps the multiplier, but it sets the
                    // streak back to zero. Three rights, a wrong and then one more right therefore
                    // count the streak as 1, not 4.
                    totalWrong += 1;
                    rightForMultiplier = 0;

                    calculateAccuracy();

                    // Unlike the right branch, this branch does not touch opponent_score_tv,
                    // because the score has not moved.
                    sipglcon.opponentAnswerType(false);
                    sendScore(false,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Gives 8 right and 6 wrong answers. It opens with a wrong answer at second 2 and ends with a
     * right one at 44. Its rights at 14, 17, 20 and 24 make the first run of 4, so second 24 is
     * the first to earn 200.
     */
    public void getUpdateScoreEasy2(int elapsedSecond, SpotItProGameLiveChallengeOpponentNew sipglcon){
        switch (elapsedSecond){
            case 5:
            case 14:
            case 17:
            case 20:
            case 24:
            case 29:
            case 41:
            case 44:
                try {
                    totalRight += 1;

                    rightForMultiplier += 1;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100*multiplier;

                    calculateAccuracy();

                    sipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sipglcon.opponentAnswerType(true);
                    sendScore(true,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
            case 8:
            case 12:
            case 26:
            case 33:
            case 37:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;

                    calculateAccuracy();

                    sipglcon.opponentAnswerType(false);
                    sendScore(false,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Gives 9 right and 5 wrong answers, the most rights of the three easy scripts. The run 24,
     * 26, 30, 32 raises the multiplier at second 32. Seconds 39 and 44 are then split by a wrong
     * answer at 41, so neither builds a new run.
     */
    public void getUpdateScoreEasy3(int elapsedSecond, SpotItProGameLiveChallengeOpponentNew sipglcon){
        switch (elapsedSecond){
            case 3:
            case 10:
            case 14:
            case 24:
            case 26:
            case 30:
            case 32:
            case 39:
            case 44:
                try {
                    totalRight += 1;

                    rightForMultiplier += 1;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100*multiplier;

                    calculateAccuracy();

                    sipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sipglcon.opponentAnswerType(true);
                    sendScore(true,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:
            case 17:
            case 21:
            case 35:
            case 41:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;

                    calculateAccuracy();

                    sipglcon.opponentAnswerType(false);
                    sendScore(false,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Gives 12 right and 5 wrong answers. Rights from 15 through 26 come with no wrong answer
     * between them, so the streak passes 4 twice in that stretch (at 21, and again at 31 after 23,
     * 26 and 31 are counted on).
     */
    public void getUpdateScoreMedium1(int elapsedSecond, SpotItProGameLiveChallengeOpponentNew sipglcon){
        switch (elapsedSecond){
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
                    totalRight += 1;

                    rightForMultiplier += 1;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100*multiplier;

                    calculateAccuracy();

                    sipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sipglcon.opponentAnswerType(true);
                    sendScore(true,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
            case 12:
            case 29:
            case 36:
            case 42:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;

                    calculateAccuracy();

                    sipglcon.opponentAnswerType(false);
                    sendScore(false,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Gives 11 right and 7 wrong answers, the most wrong answers of any script here. Seconds 21 to
     * 31 are six rights in a row, so the multiplier rises at 27 and the streak stands at 2 after
     * 31.
     */
    public void getUpdateScoreMedium2(int elapsedSecond, SpotItProGameLiveChallengeOpponentNew sipglcon){
        switch (elapsedSecond){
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
                    totalRight += 1;

                    rightForMultiplier += 1;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100*multiplier;

                    calculateAccuracy();

                    sipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sipglcon.opponentAnswerType(true);
                    sendScore(true,sipglcon);
                } catch (Exception e) {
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
                    totalWrong += 1;
                    rightForMultiplier = 0;

                    calculateAccuracy();

                    sipglcon.opponentAnswerType(false);
                    sendScore(false,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Gives 12 right and 5 wrong answers. It starts answering at second 2, and seconds 12 through
     * 22 hold six straight rights after a wrong answer at 10.
     */
    public void getUpdateScoreMedium3(int elapsedSecond, SpotItProGameLiveChallengeOpponentNew sipglcon){
        switch (elapsedSecond){
            case 2:
            case 4:
            case 7:
            case 12:
            case 14:
            case 16:
            case 18:
            case 20:
            case 22:
            case 30:
            case 34:
            case 40:
                try {
                    totalRight += 1;

                    rightForMultiplier += 1;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100*multiplier;

                    calculateAccuracy();

                    sipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sipglcon.opponentAnswerType(true);
                    sendScore(true,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10:
            case 24:
            case 28:
            case 37:
            case 43:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;

                    calculateAccuracy();

                    sipglcon.opponentAnswerType(false);
                    sendScore(false,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Gives 14 right and 5 wrong answers. A stretch from 16 to 29 holds seven rights in a row,
     * which raises the multiplier once at 23 and leaves the streak at 3 before the wrong answer at
     * 31.
     */
    public void getUpdateScoreGood1(int elapsedSecond, SpotItProGameLiveChallengeOpponentNew sipglcon){
        switch (elapsedSecond){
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
                    totalRight += 1;

                    rightForMultiplier += 1;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100*multiplier;

                    calculateAccuracy();

                    sipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sipglcon.opponentAnswerType(true);
                    sendScore(true,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
            case 13:
            case 31:
            case 33:
            case 43:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;

                    calculateAccuracy();

                    sipglcon.opponentAnswerType(false);
                    sendScore(false,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Gives 12 right and 6 wrong answers. Wrong answers at 4, 11, 13, 20 and 22 keep the early
     * streaks short, so the multiplier first rises at second 32, after the rights at 24, 26, 29
     * and 32.
     */
    public void getUpdateScoreGood2(int elapsedSecond, SpotItProGameLiveChallengeOpponentNew sipglcon){
        switch (elapsedSecond){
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
                    totalRight += 1;

                    rightForMultiplier += 1;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100*multiplier;

                    calculateAccuracy();

                    sipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sipglcon.opponentAnswerType(true);
                    sendScore(true,sipglcon);
                } catch (Exception e) {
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
                    totalWrong += 1;
                    rightForMultiplier = 0;

                    calculateAccuracy();

                    sipglcon.opponentAnswerType(false);
                    sendScore(false,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Gives 12 right and 5 wrong answers, with a wrong answer at second 43 closing the script.
     */
    public void getUpdateScoreGood3(int elapsedSecond, SpotItProGameLiveChallengeOpponentNew sipglcon){
        switch (elapsedSecond){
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
                    totalRight += 1;

                    rightForMultiplier += 1;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100*multiplier;

                    calculateAccuracy();

                    sipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sipglcon.opponentAnswerType(true);
                    sendScore(true,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
            case 11:
            case 27:
            case 35:
            case 43:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;

                    calculateAccuracy();

                    sipglcon.opponentAnswerType(false);
                    sendScore(false,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Gives 15 right and 5 wrong answers. Seconds 11 to 23 are seven rights in a row, and seconds
     * 33 to 40 are five more, so the multiplier rises at 17 and again at 36.
     */
    public void getUpdateScoreVeryGood1(int elapsedSecond, SpotItProGameLiveChallengeOpponentNew sipglcon){
        switch (elapsedSecond){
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
                    totalRight += 1;

                    rightForMultiplier += 1;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100*multiplier;

                    calculateAccuracy();

                    sipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sipglcon.opponentAnswerType(true);
                    sendScore(true,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
            case 9:
            case 26:
            case 30:
            case 43:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;

                    calculateAccuracy();

                    sipglcon.opponentAnswerType(false);
                    sendScore(false,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Gives 13 right and 6 wrong answers. Seconds 13 to 25 hold seven straight rights, raising the
     * multiplier at 19.
     */
    public void getUpdateScoreVeryGood2(int elapsedSecond, SpotItProGameLiveChallengeOpponentNew sipglcon){
        switch (elapsedSecond){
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
                    totalRight += 1;

                    rightForMultiplier += 1;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100*multiplier;

                    calculateAccuracy();

                    sipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sipglcon.opponentAnswerType(true);
                    sendScore(true,sipglcon);
                } catch (Exception e) {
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
                    totalWrong += 1;
                    rightForMultiplier = 0;

                    calculateAccuracy();

                    sipglcon.opponentAnswerType(false);
                    sendScore(false,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Gives 14 right and 5 wrong answers. The six rights from 2 to 14 raise the multiplier at 10,
     * and the rights from 19 to 29 raise it again at 25.
     */
    public void getUpdateScoreVeryGood3(int elapsedSecond, SpotItProGameLiveChallengeOpponentNew sipglcon){
        switch (elapsedSecond){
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
                    totalRight += 1;

                    rightForMultiplier += 1;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100*multiplier;

                    calculateAccuracy();

                    sipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sipglcon.opponentAnswerType(true);
                    sendScore(true,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
            case 17:
            case 32:
            case 34:
            case 43:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;

                    calculateAccuracy();

                    sipglcon.opponentAnswerType(false);
                    sendScore(false,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Gives 18 right and 3 wrong answers, the most rights of any script. Seconds 25 through 41
     * form a run of nine straight rights, so the multiplier rises twice in that run.
     */
    public void getUpdateScoreExpert1(int elapsedSecond, SpotItProGameLiveChallengeOpponentNew sipglcon){
        switch (elapsedSecond){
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
                    totalRight += 1;

                    rightForMultiplier += 1;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100*multiplier;

                    calculateAccuracy();

                    sipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sipglcon.opponentAnswerType(true);
                    sendScore(true,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
            case 23:
            case 43:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;

                    calculateAccuracy();

                    sipglcon.opponentAnswerType(false);
                    sendScore(false,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Gives 16 right and 4 wrong answers. The last wrong answer falls on second 44, after the
     * final right at 42.
     */
    public void getUpdateScoreExpert2(int elapsedSecond, SpotItProGameLiveChallengeOpponentNew sipglcon){
        switch (elapsedSecond){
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
                    totalRight += 1;

                    rightForMultiplier += 1;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100*multiplier;

                    calculateAccuracy();

                    sipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sipglcon.opponentAnswerType(true);
                    sendScore(true,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
            case 20:
            case 29:
            case 44:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;

                    calculateAccuracy();

                    sipglcon.opponentAnswerType(false);
                    sendScore(false,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Gives 13 right and 4 wrong answers. The gaps between answers here are wider than in the
     * other expert scripts, as between 20 and 28.
     */
    public void getUpdateScoreExpert3(int elapsedSecond, SpotItProGameLiveChallengeOpponentNew sipglcon){
        switch (elapsedSecond){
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
                    totalRight += 1;

                    rightForMultiplier += 1;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100*multiplier;

                    calculateAccuracy();

                    sipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sipglcon.opponentAnswerType(true);
                    sendScore(true,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
            case 22:
            case 25:
            case 41:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;

                    calculateAccuracy();

                    sipglcon.opponentAnswerType(false);
                    sendScore(false,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Gives 17 right and 2 wrong answers. From a fresh bot, the right at 3 adds 100 and the wrong
     * at 6 clears the streak. The 16 rights from 9 to 41 then form four runs of 4, adding 500,
     * 900, 1300 and 1700 as the multiplier climbs to 5. That makes a final score of 4500, and
     * accuracy 1700/19 = 89.
     */
    public void getUpdateScoreSuper1(int elapsedSecond, SpotItProGameLiveChallengeOpponentNew sipglcon){
        switch (elapsedSecond){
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
                    totalRight += 1;

                    rightForMultiplier += 1;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100*multiplier;

                    calculateAccuracy();

                    sipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sipglcon.opponentAnswerType(true);
                    sendScore(true,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
            case 43:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;

                    calculateAccuracy();

                    sipglcon.opponentAnswerType(false);
                    sendScore(false,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Gives 15 right and 4 wrong answers, including rights on both 43 and 44, back to back.
     */
    public void getUpdateScoreSuper2(int elapsedSecond, SpotItProGameLiveChallengeOpponentNew sipglcon){
        switch (elapsedSecond){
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
                    totalRight += 1;

                    rightForMultiplier += 1;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100*multiplier;

                    calculateAccuracy();

                    sipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sipglcon.opponentAnswerType(true);
                    sendScore(true,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:
            case 24:
            case 28:
            case 41:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;

                    calculateAccuracy();

                    sipglcon.opponentAnswerType(false);
                    sendScore(false,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Gives 16 right and 2 wrong answers. The wrong-answer labels come first here, which changes
     * nothing because a switch picks its case by value, not by position.
     */
    public void getUpdateScoreSuper3(int elapsedSecond, SpotItProGameLiveChallengeOpponentNew sipglcon){
        switch (elapsedSecond){
            case 3:
            case 24:
                try {
                    totalWrong += 1;
                    rightForMultiplier = 0;

                    calculateAccuracy();

                    sipglcon.opponentAnswerType(false);
                    sendScore(false,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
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
            case 44:
                try {
                    totalRight += 1;

                    rightForMultiplier += 1;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100*multiplier;

                    calculateAccuracy();

                    sipglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    sipglcon.opponentAnswerType(true);
                    sendScore(true,sipglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Works out the percentage from whole numbers, so it is truncated, not rounded. For example, 8
     * right and 5 wrong gives 800 / 13 = 61. With no answers yet it divides by 1 instead of 0 and
     * yields 0.
     */
    private void calculateAccuracy() {
        try{
            // The ternary keeps the divisor at least 1. Once any answer has been counted, the
            // divisor is just the total number of answers.
            int t = (totalRight + totalWrong) == 0 ? 1 : totalRight + totalWrong;
            // The multiplication comes before the division, so the result keeps whole-percent
            // precision. Dividing first would truncate every ratio below 1 to 0.
            accuracy =  (totalRight*100) / t;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Called by every scripted answer after the counters are updated. It reports the bot's running
     * totals as if they came from the opponent's socket. answerType is copied into the outer
     * message, and the score figures go into a nested object.
     */
    public void sendScore(boolean answerType, SpotItProGameLiveChallengeOpponentNew sipglcon) {

        try{
            // The inner object carries the running totals: total score, accuracy percent, current
            // multiplier, and the fixed game name and category.
            JsonObject score = new JsonObject();
            score.addProperty("score", totalScore);
            score.addProperty("accuracy", accuracy);
            score.addProperty("scoreMultiplier", multiplier);
            score.addProperty("category", gameCategory);
            score.addProperty("game", gameName);

            JsonObject message = new JsonObject();
            // The ids are swapped on purpose: the opponent's socket id is the sender and the local
            // player's socket id is the receiver. This makes the bot's score arrive as the
            // opponent's. All four ids are read from the game screen object at send time.
            message.addProperty("senderId", sipglcon.opponent_socket_id);
            message.addProperty("receiverId", sipglcon.my_socket_id);
            message.addProperty("roomId", sipglcon.room_id);
            message.addProperty("roundId", sipglcon.round_id);

            message.addProperty("answerType", answerType);
            message.add("score", score);

            // Logs the whole message before it is sent, so a failed send still leaves a record of
            // what was attempted.
            LoggerUtil.logItem(message);

            Gson gson = new Gson();
            // This new activity object is used only to call applySchedulers on. The STOMP client
            // and the disposable container come from static fields instead.
            LiveChallengeOpponentFindingActivity liveChallengeOpponentFindingActivity = new LiveChallengeOpponentFindingActivity();


            // Serialises the message with Gson and sends it to the "/app/live-score" destination.
            // The resulting subscription is added to the shared compositeDisposable. The send
            // completes on its own; this method does not wait for it, so the counters may change
            // again before delivery.
            LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson.toJson(message))
                    .compose(liveChallengeOpponentFindingActivity.applySchedulers())
                    .subscribe(() -> {
                        // Success is only logged. No state in this class depends on whether the
                        // send went through.
                        Log.d("TAG-STOMP-BOT", "STOMP echo send successfully");

                    }, throwable -> {
                        // Failures are logged with the throwable and then its message. The message
                        // is passed through String.valueOf so a null message still logs.
                        Log.e("TAG-STOMP-BOT", "Error send STOMP echo", throwable);
                        Log.e("TAG-STOMP-BOT", String.valueOf(throwable.getMessage()));

                    }));

        }catch (Exception e){
            // Catches errors from building or sending the message, such as a null game screen
            // field, and only prints them. The counters the caller has already changed stay as
            // they are.
            e.printStackTrace();
        }
    }
}
