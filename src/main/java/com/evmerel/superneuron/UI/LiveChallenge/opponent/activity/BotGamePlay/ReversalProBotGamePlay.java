/*
 * Plays a scripted bot opponent in a live ReversalPro challenge: a caller picks one level method
 * and passes it each elapsed second, and that method's switch makes the second a right answer, a
 * wrong answer or nothing. Each answer updates the shared counters on the instance and recomputes
 * accuracy through calculateAccuracy. It then tells the game screen through opponentAnswerType,
 * and on a right answer also writes the new score to opponent_score_tv. Last it calls sendScore,
 * which packs the running totals into a JSON message from the opponent's socket to the player's
 * and publishes it to /app/live-score over the static STOMP client in
 * LiveChallengeOpponentFindingActivity.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.ReversalProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.Utilities.LoggerUtil;

/**
 * Scripted bot opponent for ReversalPro: each level maps elapsed seconds to a right or wrong answer.
 */
public class ReversalProBotGamePlay {

    /**
     * Running totals across every call on this instance; nothing in this class resets them, and a
     * repeated second counts again.
     */
    public int totalRight = 0;
    /**
     * Counts wrong answers only; with totalRight it forms the divisor in calculateAccuracy.
     */
    public int totalWrong = 0;
    /**
     * Current run of right answers since the last wrong answer or the last multiplier step. A
     * wrong answer sets it to 0, and reaching correctInRowForMultiplier raises multiplier and sets
     * it to 0, so it stays in 0..3 between calls.
     */
    public int rightForMultiplier = 0;
    /**
     * Grows only on right answers, by 100 times the multiplier in force after that answer's streak
     * check.
     */
    public int totalScore = 0;
    /**
     * Integer percent of right answers, truncated: 2 right and 1 wrong give 200 / 3 = 66.
     */
    public int accuracy = 0;
    /**
     * Starts at 1 and only rises; a wrong answer breaks the streak but keeps the multiplier
     * already earned.
     */
    public int multiplier = 1;
    /**
     * With 4, the 4th, 8th, 12th and later answers of an unbroken run of right answers each raise
     * the multiplier by one.
     */
    public int correctInRowForMultiplier = 4;
    /**
     * gameName and gameCategory go into every payload's nested score object as game and category.
     */
    public String gameName = "ReversalPro";
    public String gameCategory = "Flexible";

    /**
     * Each level method is a fixed script: listed seconds give a right or wrong answer, and any other
     * second changes nothing and sends nothing. Here, with each second once, that is 11 right and 5 wrong,
     * so accuracy ends at 1100 / 16 = 68. In ascending second order the score ends at 2200, because
     * the multiplier reaches 2 at second 9 and 3 at second 29.
     */
    public void getUpdateScoreEasy1(int elapsedSecond, ReversalProGameLiveChallengeOpponentNew rpglcon){
        // Cases fall through to two shared blocks, so moving a second between right and wrong
        // means moving its case label; Java rejects a second listed in both.
        switch (elapsedSecond){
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
                // The whole right-answer update sits in one try: if anything throws, the counters
                // changed so far stay changed, but the later UI and send steps are skipped.
                try {
                    totalRight++;
                    rightForMultiplier++;
                    // The streak is counted before scoring, so the answer that completes a run
                    // already earns the higher rate: in this script second 9 adds 200, not 100.
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    // Accuracy must be refreshed before sendScore, which reads the field when it
                    // builds the payload.
                    calculateAccuracy();
                    // The displayed score is written only in right blocks; wrong blocks leave it
                    // alone because the score cannot change there.
                    rpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    // opponentAnswerType gets true here and false in the wrong block, matching the
                    // answerType sent next.
                    rpglcon.opponentAnswerType(true);
                    sendScore(true,rpglcon);
                }catch (Exception e){
                    // Exceptions are printed, not rethrown, so the caller never learns that an
                    // answer was only partly applied.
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
                    // Only the streak is cleared, not the multiplier: after the misses at 13, 15
                    // and 17 the run restarts, so 19, 22, 26 and 29 are needed for the next step.
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    rpglcon.opponentAnswerType(false);
                    sendScore(false,rpglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * With each listed second once, this gives 10 right and 8 wrong, so accuracy is 1000 / 18 = 55.
     */
    public void getUpdateScoreEasy2(int elapsedSecond, ReversalProGameLiveChallengeOpponentNew rpglcon){
        // In ascending order the first right answer comes at second 8 after three misses, so
        // accuracy goes 0, 0, 0, then 100 / 4 = 25. The score ends at 1800 with multiplier 3, with
        // steps at seconds 19 and 36.
        switch (elapsedSecond){
            case 2:
            case 4:
            case 6:
            case 9:
            case 22:
            case 24:
            case 41:
            case 43:
                try {
                    // The wrong block clears rightForMultiplier, which is why second 9 wipes out
                    // the one-answer run from second 8.
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    rpglcon.opponentAnswerType(false);
                    sendScore(false,rpglcon);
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
                    // Rights at 10, 13, 16 and 19 make the first full run here, so 19 adds 200 and
                    // the score goes from 400 to 600.
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    rpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    rpglcon.opponentAnswerType(true);
                    sendScore(true,rpglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * With each listed second once, this gives 9 right and 8 wrong, so accuracy is 900 / 17 = 52.
     */
    public void getUpdateScoreEasy3(int elapsedSecond, ReversalProGameLiveChallengeOpponentNew rpglcon){
        // Fed each listed second once in ascending order, the score ends at 1300 with multiplier
        // 2. The only run of four is 9, 13, 15 and 21, because the misses at 7 and at 23 to 29
        // break the other runs.
        switch (elapsedSecond){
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
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    rpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    rpglcon.opponentAnswerType(true);
                    sendScore(true,rpglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case 7:
            case 23:
            case 25:
            case 27:
            case 29:
            case 40:
            case 41:
            case 43:
                // Four misses in a row from 23 to 29 keep rightForMultiplier at 0; each one lowers
                // accuracy but never the score.
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    rpglcon.opponentAnswerType(false);
                    sendScore(false,rpglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * With each listed second once, this gives 13 right and 3 wrong, so accuracy is 1300 / 16 = 81.
     */
    public void getUpdateScoreMedium1(int elapsedSecond, ReversalProGameLiveChallengeOpponentNew rpglcon) {

        // In ascending order the score ends at 2800 with multiplier 3. The run from 2 to 13 steps
        // up at 10 and the run from 19 to 29 steps up at 27, while 38, 41 and 43 fall one short of
        // another step.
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
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    rpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    rpglcon.opponentAnswerType(true);
                    sendScore(true,rpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Seconds 32 and 35 come back to back, so the second miss finds rightForMultiplier
            // already 0 and only changes totalWrong and accuracy.
            case 16:
            case 32:
            case 35:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    rpglcon.opponentAnswerType(false);
                    sendScore(false,rpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * With each listed second once, this gives 12 right and 7 wrong, so accuracy is 1200 / 19 = 63.
     */
    public void getUpdateScoreMedium2(int elapsedSecond, ReversalProGameLiveChallengeOpponentNew rpglcon) {
        // In ascending order the score ends at 2500 with multiplier 3. The runs from 2 to 12 and
        // from 21 to 31 each hold five rights and step at 10 and 28, and a miss cuts off each of
        // the lone rights at 36 and 42.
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
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    rpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    rpglcon.opponentAnswerType(true);
                    sendScore(true,rpglcon);
                } catch (Exception e) {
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
                try {
                    totalWrong++;
                    rightForMultiplier = 0;

                    calculateAccuracy();
                    rpglcon.opponentAnswerType(false);
                    sendScore(false,rpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * With each listed second once, this gives 12 right and 7 wrong, so accuracy is 63.
     */
    public void getUpdateScoreMedium3(int elapsedSecond, ReversalProGameLiveChallengeOpponentNew rpglcon) {
        // This script opens with a miss, so the first accuracy sent is 0 / 1 = 0. In ascending
        // order the score ends at 1500 with multiplier 2; the only run of four is 26, 29, 31 and
        // 33.
        switch (elapsedSecond) {
            case 2:
            case 8:
            case 10:
            case 18:
            case 23:
            case 36:
            case 38:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    rpglcon.opponentAnswerType(false);
                    sendScore(false,rpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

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
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    rpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    rpglcon.opponentAnswerType(true);
                    sendScore(true,rpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * With each listed second once, this gives 15 right and 3 wrong, so accuracy is 1500 / 18 = 83.
     */
    public void getUpdateScoreGood1(int elapsedSecond, ReversalProGameLiveChallengeOpponentNew rpglcon) {
        // In ascending order, three runs of five rights split by misses at 13 and 28 step the
        // multiplier at 8, 23 and 37, so the score ends at 3600 with multiplier 4.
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
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    // In the third run, second 37 raises the multiplier to 4, so that answer adds
                    // 400 and takes the score from 2800 to 3200.
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    rpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    rpglcon.opponentAnswerType(true);
                    sendScore(true,rpglcon);
                } catch (Exception e) {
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
                    rpglcon.opponentAnswerType(false);
                    sendScore(false,rpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * With each listed second once, this gives 14 right and 5 wrong, so accuracy is 1400 / 19 = 73.
     */
    public void getUpdateScoreGood2(int elapsedSecond, ReversalProGameLiveChallengeOpponentNew rpglcon) {
        // In ascending order the score ends at 3100 with multiplier 3. The runs from 3 to 11 and
        // from 16 to 25 step at 9 and 23, and the later pairs, 33 and 36, then 40 and 43, earn 300
        // per answer without reaching four.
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
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    rpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    rpglcon.opponentAnswerType(true);
                    sendScore(true,rpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 14:
            case 27:
            case 29:
            case 31:
            case 38:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    rpglcon.opponentAnswerType(false);
                    sendScore(false,rpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * With each listed second once, this gives 12 right and 8 wrong, so accuracy is 1200 / 20 = 60.
     */
    public void getUpdateScoreGood3(int elapsedSecond, ReversalProGameLiveChallengeOpponentNew rpglcon) {
        // In ascending order the score ends at 2000 with multiplier 3. The steps fall on 18,
        // closing the run from 12 to 18, and on 36, closing the run from 29 to 36, and the single
        // right at 43 adds 300.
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
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    rpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    rpglcon.opponentAnswerType(true);
                    sendScore(true,rpglcon);
                } catch (Exception e) {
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
                    rpglcon.opponentAnswerType(false);
                    sendScore(false,rpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * With each listed second once, this gives 16 right and 3 wrong, so accuracy is 1600 / 19 = 84.
     */
    public void getUpdateScoreVeryGood1(int elapsedSecond, ReversalProGameLiveChallengeOpponentNew rpglcon) {
        // In ascending order the first ten listed seconds are all right, stepping at 9 and 17 and
        // reaching 2000. After the miss at 24, the run from 27 to 35 steps again at 33, and the
        // score ends at 4100 with multiplier 4.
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
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    rpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    rpglcon.opponentAnswerType(true);
                    sendScore(true,rpglcon);
                } catch (Exception e) {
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
                    rpglcon.opponentAnswerType(false);
                    sendScore(false,rpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * With each listed second once, this gives 17 right and 4 wrong, so accuracy is 1700 / 21 = 80.
     */
    public void getUpdateScoreVeryGood2(int elapsedSecond, ReversalProGameLiveChallengeOpponentNew rpglcon) {
        // In ascending order, three runs of five split by misses at 12 and 24 step at 8, 20 and
        // 32. The closing pair 41 and 43 adds 400 each, ending at 4400 with multiplier 4.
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
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    rpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    rpglcon.opponentAnswerType(true);
                    sendScore(true,rpglcon);
                } catch (Exception e) {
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
                    rpglcon.opponentAnswerType(false);
                    sendScore(false,rpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * With each listed second once, this gives 11 right and 7 wrong, so accuracy is 1100 / 18 = 61.
     */
    public void getUpdateScoreVeryGood3(int elapsedSecond, ReversalProGameLiveChallengeOpponentNew rpglcon) {
        // In ascending order the runs from 3 to 13 and from 19 to 27 step at 10 and 25, the lone
        // right at 38 adds 300, and the score ends at 2200 with multiplier 3.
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
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    rpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    rpglcon.opponentAnswerType(true);
                    sendScore(true,rpglcon);
                } catch (Exception e) {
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
                    rpglcon.opponentAnswerType(false);
                    sendScore(false,rpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Only second 2 is answered wrong. With each listed second once, that leaves 18 right and 1 wrong, so
     * accuracy is 1800 / 19 = 94.
     */
    public void getUpdateScoreExpert1(int elapsedSecond, ReversalProGameLiveChallengeOpponentNew rpglcon) {
        // In ascending order the miss at 2 comes first, so accuracy starts at 0 and climbs with
        // each right. The unbroken run of 18 from 5 to 43 steps at 14, 22, 30 and 39, ending at
        // 5400 with multiplier 5.
        switch (elapsedSecond) {
            case 2:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    rpglcon.opponentAnswerType(false);
                    sendScore(false,rpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 5:
            case 8:
            case 11:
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
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    rpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    rpglcon.opponentAnswerType(true);
                    sendScore(true,rpglcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * With each listed second once, this gives 17 right and 3 wrong, so accuracy is 1700 / 20 = 85.
     */
    public void getUpdateScoreExpert2(int elapsedSecond, ReversalProGameLiveChallengeOpponentNew rpglcon){
        // In ascending order, ten rights from 6 to 25 step at 12 and 21 and reach 2000. The miss
        // at 26 restarts the run, which steps again at 34 among the closing seven, so the score
        // ends at 4500 with multiplier 4.
        switch (elapsedSecond){
            case 3:
            case 26:
            case 44:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    rpglcon.opponentAnswerType(false);
                    sendScore(false,rpglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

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
                try {
                    totalRight++;
                    rightForMultiplier++;
                    if (rightForMultiplier == correctInRowForMultiplier) {
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    rpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    rpglcon.opponentAnswerType(true);
                    sendScore(true,rpglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * With each listed second once, this gives 17 right and 4 wrong, so accuracy is 1700 / 21 = 80.
     */
    public void getUpdateScoreExpert3(int elapsedSecond, ReversalProGameLiveChallengeOpponentNew rpglcon){
        // In ascending order the fifteen even seconds from 2 to 30 are all right, stepping at 8,
        // 16 and 24 and reaching 3900. The misses at 32, 34 and 36 cut that run one answer short
        // of another step, and 38 and 41 add 400 each, ending at 4700 with multiplier 4.
        switch (elapsedSecond){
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
                    rpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    rpglcon.opponentAnswerType(true);
                    sendScore(true,rpglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case 32:
            case 34:
            case 36:
            case 43:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    rpglcon.opponentAnswerType(false);
                    sendScore(false,rpglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Every listed second is a right answer and there is no wrong case, so accuracy stays 100
     * throughout. With each of the 20 seconds once in ascending order, the multiplier steps at 8,
     * 17, 26, 35 and 43, and the score ends at 6500 with multiplier 6.
     */
    public void getUpdateScoreSuper1(int elapsedSecond, ReversalProGameLiveChallengeOpponentNew rpglcon){
        switch (elapsedSecond){
            case 2:
            case 4:
            case 6:
            case 8:
            case 10:
            case 12:
            case 14:
            case 17:
            case 19:
            case 21:
            case 23:
            case 26:
            case 29:
            case 31:
            case 33:
            case 35:
            case 37:
            case 39:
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
                    rpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    rpglcon.opponentAnswerType(true);
                    sendScore(true,rpglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * With each listed second once, this gives 19 right and 4 wrong, so accuracy is 1900 / 23 = 82.
     */
    public void getUpdateScoreSuper2(int elapsedSecond, ReversalProGameLiveChallengeOpponentNew rpglcon){
        // In ascending order the miss at 2 comes first, then fifteen rights from 4 to 31 step at
        // 10, 17 and 25 and reach 3900. The misses at 33 and 37 each isolate a short run, and the
        // score ends at 5500 with multiplier 4.
        switch (elapsedSecond){
            case 2:
            case 33:
            case 37:
            case 44:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    rpglcon.opponentAnswerType(false);
                    sendScore(false,rpglcon);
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
            case 39:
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
                    rpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    rpglcon.opponentAnswerType(true);
                    sendScore(true,rpglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * With each listed second once, this gives 19 right and 4 wrong, so accuracy is 82.
     */
    public void getUpdateScoreSuper3(int elapsedSecond, ReversalProGameLiveChallengeOpponentNew rpglcon){
        // In ascending order, ten rights from 4 to 21 step at 10 and 17 and reach 2000. The run
        // from 25 to 33 steps at 31, and the pairs 37 and 39, then 43 and 44, add 400 per answer,
        // ending at 5300 with multiplier 4.
        switch (elapsedSecond){
            case 2:
            case 23:
            case 35:
            case 41:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    rpglcon.opponentAnswerType(false);
                    sendScore(false,rpglcon);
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
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore += 100 * multiplier;
                    calculateAccuracy();
                    rpglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    rpglcon.opponentAnswerType(true);
                    sendScore(true,rpglcon);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * In this class it is called only right after totalRight or totalWrong has been incremented,
     * so the divisor is at least 1 there; the fallback to 1 matters only when both are 0, which
     * gives accuracy 0.
     */
    private void calculateAccuracy() {
        try {
            // The + operator binds tighter than != and ?:, so the test reads as (totalWrong +
            // totalRight) != 0.
            int totalNumberOfQuestions = totalWrong + totalRight != 0 ? totalWrong + totalRight : 1;
            // Multiplying before dividing keeps whole-percent precision: 3 right and 2 wrong give
            // 300 / 5 = 60, where dividing first would give 0.
            accuracy = (totalRight * 100) / totalNumberOfQuestions;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the current fields and rpglcon's socket, room and round fields at call time, so it
     * must run after the counter and accuracy updates to report them.
     */
    public void sendScore(boolean answerType, ReversalProGameLiveChallengeOpponentNew rpglcon) {
        try {
            // The inner object holds running totals; after the first right answer of a script it
            // has score 100, accuracy 100, scoreMultiplier 1, category Flexible and game
            // ReversalPro.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("score", totalScore);
            jsonObject.addProperty("accuracy", accuracy);
            jsonObject.addProperty("scoreMultiplier", multiplier);
            jsonObject.addProperty("category", gameCategory);
            jsonObject.addProperty("game", gameName);

            // The bot acts as the opponent, so it sends from the opponent's socket to the player's.
            JsonObject sendObj = new JsonObject();
            sendObj.addProperty("senderId", rpglcon.opponent_socket_id);
            sendObj.addProperty("receiverId", rpglcon.my_socket_id);
            sendObj.addProperty("roomId", rpglcon.room_id);
            sendObj.addProperty("roundId", rpglcon.round_id);
            // answerType describes only this answer, while the nested score object carries the
            // totals, so the receiver gets both the event and the tally.
            sendObj.addProperty("answerType", answerType);
            sendObj.add("score", jsonObject);

            LoggerUtil.logItem(sendObj);
            // Gson.toJson on a JsonObject writes its tree out, with the totals nested under the
            // key score.
            Gson gson = new Gson();



            // applySchedulers is called on an instance, so one is created here to reach it; the
            // STOMP client and the disposable container used next are static fields.
            LiveChallengeOpponentFindingActivity activity = new LiveChallengeOpponentFindingActivity();

            // The send's stream is composed with applySchedulers and subscribed. The subscription
            // goes into the static RxJava CompositeDisposable, so disposing that container also
            // drops any send still pending.
            LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson.toJson(sendObj))
                    .compose(activity.applySchedulers())
                    .subscribe(() -> {
                        // Success and failure of the send reach only the log; neither updates
                        // fields or the screen, and a failed message is not sent again.
                        Log.d("TAG-STOMP-BOT", "STOMP echo send successfully");
                    }, throwable -> {
                        Log.e("TAG-STOMP-BOT", "Error send STOMP echo", throwable);
                        // String.valueOf turns a null message into the text null, so the log call
                        // still gets a string.
                        Log.e("TAG-STOMP-BOT", String.valueOf(throwable.getMessage()));

                    }));
        } catch (Exception e) {
            // Failures while building or starting the send, such as a null mStompClient, are
            // printed here and do not reach the level method's catch.
            e.printStackTrace();
        }

    }


}
