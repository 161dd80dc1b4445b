/*
 * Simulates an opponent in a MatchIt live challenge by turning a per-second call into scripted
 * right or wrong answers that change a shared score, multiplier, streak and accuracy. A caller
 * picks one pattern method and passes it the elapsed second and the game screen object. On a
 * listed second the method updates the counters, recomputes accuracy through calculateAccuracy,
 * passes the answer kind to opponentAnswerType on that screen, and then calls sendScore. sendScore
 * wraps the current totals in a JSON message addressed from the opponent's socket id to the
 * player's and publishes it over the shared STOMP client to /app/live-score. The counters are
 * updated before the message is built, so each message sent from an answer branch carries totals
 * that include the answer just given.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.MatchItGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.Utilities.LoggerUtil;

/**
 * Scripted bot opponent for a MatchIt live challenge. Each getUpdateScore variant replays a fixed
 * answer pattern over elapsed seconds, and every variant updates the same counters below. An
 * instance therefore accumulates one bot's run, and nothing in this class ever resets the
 * counters.
 */
public class MatchItBotGamePlay {

    /**
     * The multiplier starts at 1 and only ever grows. A wrong answer restarts the streak but keeps
     * the multiplier already earned. Over a run where all 44 seconds are right, it ends at 9.
     */
    public int totalScore = 0, multiplier = 1;
    /**
     * rightForMultiplier counts right answers since the last wrong answer or the last multiplier
     * step. Skipped seconds leave it untouched, so a streak carries across skips. The
     * step test uses ==, so if correctInRowForMultiplier is set below the current streak, the
     * multiplier stops growing for the rest of the run.
     */
    public int totalRight = 0, totalWrong = 0, rightForMultiplier = 0, correctInRowForMultiplier = 5;
    /**
     * Whole percent of right answers over all answers given, from 0 to 100 and truncated by
     * integer division. It stays 0 until the first answer.
     */
    public int accuracy = 0;

    /**
     * In this class, gameName and gameCategory are read only by sendScore, which copies them into
     * the score object as "game" and "category".
     */
    public String gameName = "MatchIt";
    public String gameCategory = "Flexible";

    // Scripted bot answers: listed seconds are answered right or wrong, all others are skipped.
    public void getUpdateScoreEasy1(int elapsedSecond, MatchItGameLiveChallengeOpponentNew miglcon) {
        // Seconds not listed fall through the switch with no effect: no counter changes,
        // no UI update and nothing is sent. All listed numbers lie in 1..44, so 0, negatives and
        // anything above 44 are always skipped. If each number 1..44 is passed once, this pattern
        // ends with 12 right and 3 wrong, for an accuracy of 80.
        switch(elapsedSecond) {
            // Traced from a fresh instance over seconds 1..44: 2, 5, 8 and 11 add 100 each, and 14
            // completes five in a row and adds 200. The wrong at 16 clears the streak, 19 to 29
            // add 200 each, and 33 completes the next five for 300. 37 and 43 add 300 each despite
            // the wrongs at 35 and 40, so the run ends at 2300 with multiplier 3.
            case 2:
            case 5:
            case 8:
            case 11:
            case 14:
            case 19:
            case 21:
            case 25:
            case 29:
            case 33:
            case 37:
            case 43:
                try {
                    // The right branch is the same in every pattern method: count the answer,
                    // maybe step the multiplier, add points, recompute accuracy, update the
                    // screen, then send.
                    totalRight++;
                    // Because of the pre-increment, the fifth right in a row is itself scored at
                    // the new multiplier. On a fresh instance, answers one to four add 100 each
                    // and the fifth adds 200.
                    if(++rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        // Resetting to 0 restarts the count toward the next step, so the
                        // multiplier rises once per five uninterrupted rights rather than on every
                        // right after the fifth.
                        rightForMultiplier = 0;
                    }
                    // The multiplier is read after the step test, and only right answers add
                    // points. There is no cap, so each further step raises the value of an answer
                    // by another 100.
                    totalScore += (100*multiplier);
                    // Accuracy is recomputed after totalRight changes, so the sendScore call below
                    // reports a ratio that includes this answer.
                    calculateAccuracy();
                    // Only the right branch writes the score text, since a wrong answer leaves
                    // totalScore unchanged.
                    miglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    miglcon.opponentAnswerType(true);
                    // sendScore reads the fields when it is called, so it must run after every
                    // update above or the message would carry the previous totals.
                    sendScore(true, miglcon);
                }catch (Exception e) {
                    // An exception, such as one from a null screen object, is printed and the rest
                    // of the steps are skipped. Counter changes already made are kept, so the
                    // screen and the sent message can fall behind the counters.
                    e.printStackTrace();
                }
                break;
            case 16:
            case 35:
            case 40:
                try {
                    // A wrong answer adds no points.
                    totalWrong++;
                    rightForMultiplier = 0;
                    // Accuracy falls here even though the score does not. For example, after 4
                    // rights, one wrong gives 400/5 = 80.
                    calculateAccuracy();
                    // The score text is left alone, since nothing changed it.
                    miglcon.opponentAnswerType(false);
                    sendScore(false, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * This uses the same scoring as getUpdateScoreEasy1 with a different pattern. Over seconds
     * 1..44 it gives 10 right and 5 wrong, for an accuracy of 66.
     */
    public void getUpdateScoreEasy2(int elapsedSecond, MatchItGameLiveChallengeOpponentNew miglcon) {
        // Traced from a fresh instance: 1, 3, 6 and 8 add 100 each, and 11 completes five in a row
        // for 200. The wrongs at 13, 15 and 18 clear the streak but keep multiplier 2. 20 to 31
        // add 200 each and 34 steps to 3 for 300. The wrongs at 38 and 43 add nothing, so the run
        // ends at 1700 with multiplier 3.
        switch(elapsedSecond) {
            case 1:
            case 3:
            case 6:
            case 8:
            case 11:
            case 20:
            case 23:
            case 27:
            case 31:
            case 34:
                try {
                    totalRight++;
                    if(++rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += (100*multiplier);
                    calculateAccuracy();
                    miglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    miglcon.opponentAnswerType(true);
                    sendScore(true, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 13:
            case 15:
            case 18:
            case 38:
            case 43:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    miglcon.opponentAnswerType(false);
                    sendScore(false, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Over seconds 1..44 this gives 8 right and 5 wrong, for an accuracy of 61.
     */
    public void getUpdateScoreEasy3(int elapsedSecond, MatchItGameLiveChallengeOpponentNew miglcon) {
        // No five rights ever come in a row here: the longest run is 16, 19 and 22 before the
        // wrong at 25. The multiplier therefore stays 1, each of the 8 rights adds exactly 100,
        // and the run ends at 800. Accuracy works out to 800/13 = 61.5 before truncation.
        switch(elapsedSecond) {
            case 3:
            case 6:
            case 12:
            case 16:
            case 19:
            case 22:
            case 29:
            case 38:
                try {
                    totalRight++;
                    if(++rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += (100*multiplier);
                    calculateAccuracy();
                    miglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    miglcon.opponentAnswerType(true);
                    sendScore(true, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8:
            case 14:
            case 25:
            case 33:
            case 43:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    miglcon.opponentAnswerType(false);
                    sendScore(false, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Over seconds 1..44 this gives 17 right and 8 wrong, for an accuracy of 68.
     */
    public void getUpdateScoreMedium1(int elapsedSecond, MatchItGameLiveChallengeOpponentNew miglcon) {
        // Three runs of five rights step the multiplier, at 9, 22 and 37, with wrongs between them
        // that only clear the streak. 1, 4, 6 and 7 at 100 plus 9 at 200 make 600. 14 to 20 at 200
        // plus 22 at 300 make 1100. 29 to 34 at 300 plus 37 at 400 make 1600. 41 and 43, each
        // after a wrong, add 400 each, for a total of 4100 with multiplier 4.
        switch(elapsedSecond) {
            case 1:
            case 4:
            case 6:
            case 7:
            case 9:
            case 14:
            case 15:
            case 18:
            case 20:
            case 22:
            case 29:
            case 31:
            case 33:
            case 34:
            case 37:
            case 41:
            case 43:
                try {
                    totalRight++;
                    if(++rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += (100*multiplier);
                    calculateAccuracy();
                    miglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    miglcon.opponentAnswerType(true);
                    sendScore(true, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10:
            case 12:
            case 23:
            case 25:
            case 27:
            case 38:
            case 40:
            case 42:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    miglcon.opponentAnswerType(false);
                    sendScore(false, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Over seconds 1..44 this gives 13 right and 11 wrong, for an accuracy of 54.
     */
    public void getUpdateScoreMedium2(int elapsedSecond, MatchItGameLiveChallengeOpponentNew miglcon) {
        // The first ten rights match the start of getUpdateScoreMedium1 and reach 1700 with
        // multiplier 3 at 22. After that, wrongs break every run except 40 and 42, which only a
        // skipped second separates. So 30, 40 and 42 add 300 each, and the run ends at 2600.
        // Accuracy works out to 1300/24 = 54.1 before truncation.
        switch(elapsedSecond) {
            case 1:
            case 4:
            case 6:
            case 7:
            case 9:
            case 14:
            case 15:
            case 18:
            case 20:
            case 22:
            case 30:
            case 40:
            case 42:
                try {
                    totalRight++;
                    if(++rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += (100*multiplier);
                    calculateAccuracy();
                    miglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    miglcon.opponentAnswerType(true);
                    sendScore(true, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10:
            case 12:
            case 23:
            case 25:
            case 26:
            case 28:
            case 32:
            case 34:
            case 36:
            case 38:
            case 44:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    miglcon.opponentAnswerType(false);
                    sendScore(false, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Over seconds 1..44 this gives 12 right and 9 wrong, for an accuracy of 57.
     */
    public void getUpdateScoreMedium3(int elapsedSecond, MatchItGameLiveChallengeOpponentNew miglcon) {
        // Rights 1, 2, 4, 6 and 8 step the multiplier to 2 for 600 so far. The wrongs from 10 to
        // 15 clear the streak, and 17 to 26 step to 3 at 26 for another 1100. The lone rights at
        // 35 and 42 add 300 each, ending at 2300 with multiplier 3.
        switch(elapsedSecond) {
            case 1:
            case 2:
            case 4:
            case 6:
            case 8:
            case 17:
            case 19:
            case 22:
            case 24:
            case 26:
            case 35:
            case 42:
                try {
                    totalRight++;
                    if(++rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += (100*multiplier);
                    calculateAccuracy();
                    miglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    miglcon.opponentAnswerType(true);
                    sendScore(true, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10:
            case 12:
            case 13:
            case 15:
            case 28:
            case 30:
            case 32:
            case 38:
            case 40:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    miglcon.opponentAnswerType(false);
                    sendScore(false, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * There is no wrong branch here. The bot answers right at 20 seconds and skips the rest, so
     * accuracy stays 100 and the streak is never broken.
     */
    public void getUpdateScoreGood1(int elapsedSecond, MatchItGameLiveChallengeOpponentNew miglcon) {
        // With no wrongs, all 20 rights form one streak and step the multiplier at the 5th, 10th,
        // 15th and 20th. The score is 4 at 100, five each at 200, 300 and 400, then the 20th at
        // 500: 400+1000+1500+2000+500 = 5400, with a final multiplier of 5.
        switch(elapsedSecond) {
            case 1:
            case 3:
            case 5:
            case 8:
            case 12:
            case 14:
            case 16:
            case 19:
            case 20:
            case 22:
            case 24:
            case 27:
            case 28:
            case 30:
            case 31:
            case 34:
            case 36:
            case 38:
            case 41:
            case 43:
                try {
                    totalRight++;
                    if(++rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += (100*multiplier);
                    calculateAccuracy();
                    miglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    miglcon.opponentAnswerType(true);
                    sendScore(true, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Over seconds 1..44 this gives 17 right and 3 wrong, for an accuracy of 85.
     */
    public void getUpdateScoreGood2(int elapsedSecond, MatchItGameLiveChallengeOpponentNew miglcon) {
        // Rights 1 to 12 step to 2 at 12 for 600, and the wrong at 14 clears the streak. 16 to 24
        // step to 3 at 24 for 1100, and 27 to 34 carry straight on to step to 4 at 34 for 1600.
        // After the wrongs at 36 and 38, 41 and 43 add 400 each, for a total of 4100 with
        // multiplier 4.
        switch(elapsedSecond) {
            case 1:
            case 3:
            case 5:
            case 8:
            case 12:
            case 16:
            case 19:
            case 20:
            case 22:
            case 24:
            case 27:
            case 28:
            case 30:
            case 31:
            case 34:
            case 41:
            case 43:
                try {
                    totalRight++;
                    if(++rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += (100*multiplier);
                    calculateAccuracy();
                    miglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    miglcon.opponentAnswerType(true);
                    sendScore(true, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 14:
            case 36:
            case 38:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    miglcon.opponentAnswerType(false);
                    sendScore(false, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The wrong cases come first here; case order in a switch does not change the outcome. Over
     * seconds 1..44 this gives 15 right and 5 wrong, for an accuracy of 75. The wrong answer at
     * second 1 leaves the score at 0.
     */
    public void getUpdateScoreGood3(int elapsedSecond, MatchItGameLiveChallengeOpponentNew miglcon) {
        // From a fresh instance the first call is a wrong answer, so accuracy is 0/1 = 0 before
        // any right answer. Then 3 to 14 step to 2 for 600, 20 to 28 step to 3 for 1100, and 31 to
        // 41 step to 4 for 1600, with wrongs between the runs. The wrong at 43 adds nothing, so
        // the total is 3300 with multiplier 4.
        switch(elapsedSecond) {
            case 1:
            case 16:
            case 19:
            case 30:
            case 43:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    miglcon.opponentAnswerType(false);
                    sendScore(false, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
            case 5:
            case 8:
            case 12:
            case 14:
            case 20:
            case 22:
            case 24:
            case 27:
            case 28:
            case 31:
            case 34:
            case 36:
            case 38:
            case 41:
                try {
                    totalRight++;
                    if(++rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += (100*multiplier);
                    calculateAccuracy();
                    miglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    miglcon.opponentAnswerType(true);
                    sendScore(true, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * There is no wrong branch here. The bot answers right at 27 seconds and skips the rest, so
     * accuracy stays 100.
     */
    public void getUpdateScoreVeryGood1(int elapsedSecond, MatchItGameLiveChallengeOpponentNew miglcon) {
        // All 27 rights form one streak, stepping at every fifth right up to the 25th. The score
        // is 4 at 100, five each at 200, 300, 400 and 500, then three at 600:
        // 400+1000+1500+2000+2500+1800 = 9200. The run ends with multiplier 6 and
        // rightForMultiplier at 2.
        switch(elapsedSecond) {
            case 1:
            case 3:
            case 4:
            case 6:
            case 8:
            case 10:
            case 12:
            case 14:
            case 15:
            case 16:
            case 18:
            case 20:
            case 21:
            case 23:
            case 25:
            case 27:
            case 29:
            case 32:
            case 33:
            case 34:
            case 36:
            case 38:
            case 39:
            case 40:
            case 42:
            case 43:
            case 44:
                try {
                    totalRight++;
                    if(++rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += (100*multiplier);
                    calculateAccuracy();
                    miglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    miglcon.opponentAnswerType(true);
                    sendScore(true, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Over seconds 1..44 this gives 24 right and 3 wrong, for an accuracy of 88.
     */
    public void getUpdateScoreVeryGood2(int elapsedSecond, MatchItGameLiveChallengeOpponentNew miglcon) {
        // The wrong at 3 ends a streak of one, so the first step comes at 12, after 4 to 12. The
        // wrong at 14 is the only later break before 44. From 15 on, runs of five step the
        // multiplier at 21, 32 and 39, and 40, 42 and 43 add 500 each. The total is
        // 100+600+1100+1600+2100+1500 = 7000, with multiplier 5.
        switch(elapsedSecond) {
            case 1:
            case 4:
            case 6:
            case 8:
            case 10:
            case 12:
            case 15:
            case 16:
            case 18:
            case 20:
            case 21:
            case 23:
            case 25:
            case 27:
            case 29:
            case 32:
            case 33:
            case 34:
            case 36:
            case 38:
            case 39:
            case 40:
            case 42:
            case 43:
                try {
                    totalRight++;
                    if(++rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += (100*multiplier);
                    calculateAccuracy();
                    miglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    miglcon.opponentAnswerType(true);
                    sendScore(true, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
            case 14:
            case 44:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    miglcon.opponentAnswerType(false);
                    sendScore(false, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Over seconds 1..44 this gives 22 right and 5 wrong, for an accuracy of 81.
     */
    public void getUpdateScoreVeryGood3(int elapsedSecond, MatchItGameLiveChallengeOpponentNew miglcon) {
        // The wrongs at 12, 21 and 33 each follow a run of exactly five rights, so each of those
        // runs steps the multiplier once, at 10, 20 and 32. The last run, 34 to 43, steps at 40.
        // The score is 600+1100+1600+2100, then 42 and 43 at 500 each, for 6400 with multiplier 5.
        switch(elapsedSecond) {
            case 1:
            case 12:
            case 21:
            case 33:
            case 44:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    miglcon.opponentAnswerType(false);
                    sendScore(false, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
            case 4:
            case 6:
            case 8:
            case 10:
            case 14:
            case 15:
            case 16:
            case 18:
            case 20:
            case 23:
            case 25:
            case 27:
            case 29:
            case 32:
            case 34:
            case 36:
            case 38:
            case 39:
            case 40:
            case 42:
            case 43:
                try {
                    totalRight++;
                    if(++rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += (100*multiplier);
                    calculateAccuracy();
                    miglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    miglcon.opponentAnswerType(true);
                    sendScore(true, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * There is no wrong branch here. The bot answers right at 35 seconds and skips the rest, so
     * accuracy stays 100.
     */
    public void getUpdateScoreExpert1(int elapsedSecond, MatchItGameLiveChallengeOpponentNew miglcon) {
        // All 35 rights form one streak, stepping at every fifth right up to the 35th. The score
        // is 4 at 100, five each at 200 through 700, then the 35th at 800:
        // 400+1000+1500+2000+2500+3000+3500+800 = 14700. The run ends with multiplier 8 and the
        // streak counter back at 0.
        switch(elapsedSecond) {
            case 1:
            case 2:
            case 4:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 15:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 28:
            case 30:
            case 31:
            case 33:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
                try {
                    totalRight++;
                    if(++rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += (100*multiplier);
                    calculateAccuracy();
                    miglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    miglcon.opponentAnswerType(true);
                    sendScore(true, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Over seconds 1..44 this gives 32 right and 3 wrong, for an accuracy of 91.
     */
    public void getUpdateScoreExpert2(int elapsedSecond, MatchItGameLiveChallengeOpponentNew miglcon) {
        // The opening wrong at 1 leaves the score at 0. The 15 rights from 2 to 21 step at 9, 15
        // and 21 to reach multiplier 4, for 3300. The wrong at 22 clears only the streak, so the
        // 17 rights from 23 to 43 start at 400 and step at 28, 36 and 41: 1600+2500+3000+2100 =
        // 9200. The total is 12500 with multiplier 7.
        switch(elapsedSecond) {
            case 1:
            case 22:
            case 44:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    miglcon.opponentAnswerType(false);
                    sendScore(false, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
            case 4:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 15:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 23:
            case 24:
            case 25:
            case 26:
            case 28:
            case 30:
            case 31:
            case 33:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
                try {
                    totalRight++;
                    if(++rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += (100*multiplier);
                    calculateAccuracy();
                    miglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    miglcon.opponentAnswerType(true);
                    sendScore(true, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Over seconds 1..44 this gives 30 right and 5 wrong, for an accuracy of 85.
     */
    public void getUpdateScoreExpert3(int elapsedSecond, MatchItGameLiveChallengeOpponentNew miglcon) {
        // Each of the three runs has exactly ten rights, so each steps the multiplier twice: 2 to
        // 15 reach 3 for 1700, 18 to 28 reach 5 for 3700, and 33 to 43 reach 7 for 5700. The
        // adjacent wrongs at 30 and 31 clear the streak no more than one wrong would. The total is
        // 11100 with multiplier 7.
        switch(elapsedSecond) {
            case 1:
            case 17:
            case 30:
            case 31:
            case 44:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    miglcon.opponentAnswerType(false);
                    sendScore(false, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
            case 4:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 15:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 28:
            case 33:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
                try {
                    totalRight++;
                    if(++rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += (100*multiplier);
                    calculateAccuracy();
                    miglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    miglcon.opponentAnswerType(true);
                    sendScore(true, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Every second 1..44 is answered right. The multiplier steps at the 5th, 10th and so on up
     * to the 40th right answer. The score is 4 answers at 100, then five answers at each level
     * from 200 to 900: 400+1000+1500+2000+2500+3000+3500+4000+4500 = 22400, with a final
     * multiplier of 9.
     */
    public void getUpdateScoreSuper1(int elapsedSecond, MatchItGameLiveChallengeOpponentNew miglcon) {
        // Every second in 1..44 is a right answer, so only a second outside that range leaves the
        // counters alone. After second 44, rightForMultiplier is 4, since 44 = 8*5 + 4. One more
        // right answer on the same instance, from any pattern method, would step the multiplier to
        // 10.
        switch(elapsedSecond) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
                try {
                    totalRight++;
                    if(++rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += (100*multiplier);
                    calculateAccuracy();
                    miglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    miglcon.opponentAnswerType(true);
                    sendScore(true, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Over seconds 1..44 this gives 42 right and 2 wrong, for an accuracy of 95.
     */
    public void getUpdateScoreSuper2(int elapsedSecond, MatchItGameLiveChallengeOpponentNew miglcon) {
        // The wrongs at 11 and 32 split three runs. 1 to 10 reach multiplier 3, for 1700. The
        // twenty rights from 12 to 31 step at 16, 21, 26 and 31 to reach 7, for 9400. 33 to 44
        // step at 37 and 42 to reach 9, for 2800+4000+2700 = 9500. The total is 20600.
        switch(elapsedSecond) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
                try {
                    totalRight++;
                    if(++rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += (100*multiplier);
                    calculateAccuracy();
                    miglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    miglcon.opponentAnswerType(true);
                    sendScore(true, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 11:
            case 32:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    miglcon.opponentAnswerType(false);
                    sendScore(false, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Over seconds 1..44 this gives 40 right and 4 wrong, for an accuracy of 90.
     */
    public void getUpdateScoreSuper3(int elapsedSecond, MatchItGameLiveChallengeOpponentNew miglcon) {
        // The wrongs at 1 and 44 bracket the run, and those at 22 and 33 split it. 2 to 21 reach
        // multiplier 5 for 5400, 23 to 32 reach 7 for 5700, and 34 to 43 reach 9 for 7700. The
        // total is 18800, with the same final multiplier of 9 as getUpdateScoreSuper1.
        switch(elapsedSecond) {
            case 1:
            case 22:
            case 33:
            case 44:
                try {
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    miglcon.opponentAnswerType(false);
                    sendScore(false, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
                try {
                    totalRight++;
                    if(++rightForMultiplier == correctInRowForMultiplier) {
                        multiplier += 1;
                        rightForMultiplier = 0;
                    }
                    totalScore += (100*multiplier);
                    calculateAccuracy();
                    miglcon.opponent_score_tv.setText(String.valueOf(totalScore));
                    miglcon.opponentAnswerType(true);
                    sendScore(true, miglcon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Every answer branch calls this just after raising totalRight or totalWrong, so on those
     * paths the divisor is at least 1.
     */
    private void calculateAccuracy() {
        try {
            int divisor = totalRight + totalWrong;
            // The guard matters only when no answer has been counted. Then 100*0/1 gives 0 instead
            // of a division by zero.
            if(divisor == 0) {
                divisor = 1;
            }
            // Multiplying by 100 before dividing keeps the integer result useful. For example, 10
            // right and 5 wrong gives 1000/15 = 66, while 10/15 would already be 0.
            accuracy = (100 * totalRight)/divisor;
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes no score arguments: it reads totalScore, accuracy and multiplier from the fields, so
     * it reports whatever they hold at the moment of the call. answerType is the only per-answer
     * value passed in.
     */
    public void sendScore(boolean answerType, MatchItGameLiveChallengeOpponentNew miglcon) {
        try {
            JsonObject scoreObject = new JsonObject();
            scoreObject.addProperty("score", totalScore);
            scoreObject.addProperty("accuracy", accuracy);
            scoreObject.addProperty("scoreMultiplier", multiplier);
            scoreObject.addProperty("category", gameCategory);
            scoreObject.addProperty("game", gameName);
            JsonObject jsonObject = new JsonObject();
            // senderId is the opponent's socket id and receiverId is the local player's, so the
            // message is addressed as if the opponent sent it to this device.
            jsonObject.addProperty("senderId", miglcon.opponent_socket_id);
            jsonObject.addProperty("receiverId", miglcon.my_socket_id);
            jsonObject.addProperty("roomId", miglcon.room_id);
            jsonObject.addProperty("roundId", miglcon.round_id);
            jsonObject.addProperty("answerType", answerType);
            // The totals sit one level down under "score", as score.score, score.accuracy and
            // score.scoreMultiplier, next to the routing fields and answerType at the top level.
            jsonObject.add("score", scoreObject);

            // Logs the whole outgoing object before it is serialized and sent.
            LoggerUtil.logItem(jsonObject);

            Gson gson = new Gson();
            // applySchedulers is reached through this new instance, while the STOMP client and the
            // disposable container used next are static fields of that class.
            LiveChallengeOpponentFindingActivity lcofa = new LiveChallengeOpponentFindingActivity();
            // The Rx send runs only when subscribed. subscribe starts it, and adding the returned
            // Disposable to the static compositeDisposable lets whoever clears that container
            // cancel a pending send.
            LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson.toJson(jsonObject))
                    .compose(lcofa.applySchedulers())
                    .subscribe(() -> {
                        // On success the callback only writes a debug log; no state in this class
                        // changes.
                        Log.d("TAG-STOMP-BOT", "STOMP echo send successfully");
                    }, throwable -> {
                        // Send failures arrive here asynchronously and are only logged. They do
                        // not reach the catch below, and the counters already updated are not
                        // rolled back.
                        Log.e("TAG-STOMP-BOT", "Error send STOMP echo", throwable);
                        Log.e("TAG-STOMP-BOT", String.valueOf(throwable.getMessage()));
                    })
            );
        }catch (Exception e) {
            // Covers failures while building or starting the send, such as a null screen object or
            // a null static STOMP client. The message is then not sent, but the caller's counter
            // updates remain.
            e.printStackTrace();
        }
    }
}
