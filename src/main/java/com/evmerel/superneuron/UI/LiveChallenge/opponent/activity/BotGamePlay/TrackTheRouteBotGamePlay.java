/*
 * Simulates a bot opponent's answers in a TrackTheRoute live challenge by mapping elapsed seconds
 * to scripted right or wrong results, one public method per level. A caller invokes the level's
 * method with each elapsed second. A hit updates the shared tally fields, refreshes the game's
 * opponent score text on a right answer, and reports the answer type to the game. It then calls
 * sendScore, which wraps the current totals in a JSON envelope and publishes it over the static
 * STOMP client on "/app/live-score". calculateAccuracy always runs before sendScore, so each
 * published message carries accuracy that already counts the answer just scored.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.TrackTheRouteGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.Utilities.LoggerUtil;

/**
 * Plays the bot opponent in TrackTheRoute. Each getUpdateScore method checks the elapsed second it is
 * given against a fixed set for one level. A listed value scores a right or a wrong, and every
 * other value is ignored. One object holds a single running tally, so use a fresh instance per
 * match.
 */
public class TrackTheRouteBotGamePlay {

    /**
     * Running score: each right answer adds multiplier*100 and a wrong answer leaves it unchanged,
     * so it never decreases.
     */
    public int totalScore = 0;
    /**
     * Starts at 1 and rises by one each time rightForMultiplier reaches correctInRowForMultiplier;
     * no code here lowers it, so a wrong answer ends the streak but keeps the bonus already
     * earned.
     */
    public int multiplier = 1;
    public int totalRight = 0;
    public int totalWrong = 0;
    /**
     * Current streak of consecutive right answers. It is reset to 0 on every wrong answer and
     * again whenever it reaches the threshold and bumps the multiplier, so it stays between 0 and
     * correctInRowForMultiplier - 1 between calls.
     */
    public int rightForMultiplier = 0;
    /**
     * Streak length that earns a multiplier step; with 3, the 3rd and 6th consecutive right
     * answers raise the multiplier to 2 and then 3.
     */
    public int correctInRowForMultiplier = 3;
    /**
     * Whole-number percentage of right answers, recomputed by calculateAccuracy after every scored
     * answer and sent in each payload.
     */
    public int accuracy = 0;
    /**
     * The game name and category are sent unchanged in the inner score object of every message.
     */
    public String gameName = "TrackTheRoute" ;
    public String gameCategory = "Memory" ;

    /**
     * Timeline in order is 6 R, 12 R, 17 W, 22 R, 27 W, 32 W, 38 W. The wrong at 17 breaks the
     * streak before it reaches 3, so the multiplier stays 1 and the run ends at 300 points with 3
     * of 7 right and accuracy 42.
     */
    public void getUpdateScoreEasy1(int elapsedSecond,TrackTheRouteGameLiveChallengeOpponentNew game){
        try {
            // Only exact second values match; a second that is skipped or repeated by the caller
            // misses or double-scores its event, because nothing here remembers which seconds were
            // already handled.
            switch (elapsedSecond) {
                case 6:
                case 12:
                case 22:
                    totalRight++;
                    rightForMultiplier++;
                    // The multiplier is raised before the points are added, so the answer that
                    // completes a streak already scores at the new rate; for example, the third
                    // right in a row adds 200, not 100.
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore+ (multiplier*100);
                    calculateAccuracy();
                    // Only the right branch rewrites the score text, since a wrong answer does not
                    // change totalScore.
                    game.opponent_score_tv.setText(String.valueOf(totalScore));
                    game.opponentAnswerType(true);
                    // Sent after calculateAccuracy so the payload's accuracy includes this answer.
                    sendScore(true,game);
                    break;
                case 17:
                case 27:
                case 32:
                case 38:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    game.opponentAnswerType(false);
                    sendScore(false,game);
                    break;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Timeline: 7 W, 13 R, 19 W, 25 W, 31 W, 38 R, 44 W. Every right answer is isolated, so each
     * scores 100; the run ends at 200 points with 2 of 7 right and accuracy 28.
     */
    public void getUpdateScoreEasy2(int elapsedSecond,TrackTheRouteGameLiveChallengeOpponentNew game){
        try {
            switch (elapsedSecond) {
                case 7:
                case 19:
                case 25:
                case 31:
                case 44:
                    // A wrong answer resets only the streak and leaves the multiplier as it is.
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    game.opponentAnswerType(false);
                    sendScore(false,game);
                    break;
                case 13:
                case 38:
                    totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore+ (multiplier*100);
                    calculateAccuracy();
                    game.opponent_score_tv.setText(String.valueOf(totalScore));
                    game.opponentAnswerType(true);
                    sendScore(true,game);
                    break;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Timeline: 7 W, 13 W, 19 R, 25 W, 34 W, 44 W; the case labels are not in time order, but
     * switch matching ignores label order. The run ends at 100 points with 1 of 6 right and
     * accuracy 16.
     */
    public void getUpdateScoreEasy3(int elapsedSecond,TrackTheRouteGameLiveChallengeOpponentNew game){
        try {
            switch (elapsedSecond) {
                case 7:
                case 25:
                case 34:
                case 44:
                case 13:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    game.opponentAnswerType(false);
                    sendScore(false,game);
                    break;
                case 19:
                    totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore+ (multiplier*100);
                    calculateAccuracy();
                    game.opponent_score_tv.setText(String.valueOf(totalScore));
                    game.opponentAnswerType(true);
                    sendScore(true,game);
                    break;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Timeline: 6 R, 12 R, 18 R, then 23 W, 32 W, 39 W. The third right at 18 raises the
     * multiplier to 2 and scores 200, giving 100 + 100 + 200 = 400 with accuracy 50.
     */
    public void getUpdateScoreMedium1(int elapsedSecond,TrackTheRouteGameLiveChallengeOpponentNew game){
        try {
            switch (elapsedSecond) {
                case 6:
                case 12:
                case 18:
                    totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore+ (multiplier*100);
                    calculateAccuracy();
                    game.opponent_score_tv.setText(String.valueOf(totalScore));
                    game.opponentAnswerType(true);
                    sendScore(true,game);
                    break;
                case 23:
                case 32:
                case 39:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    game.opponentAnswerType(false);
                    sendScore(false,game);
                    break;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Timeline: 5 W, 15 W, 20 W, then 25 R, 31 R, 37 R. Because the wrongs all come first, the
     * three rights form an unbroken streak: 100, 200, then 400 with the multiplier at 2 and
     * accuracy 50.
     */
    public void getUpdateScoreMedium2(int elapsedSecond,TrackTheRouteGameLiveChallengeOpponentNew game){
        try {
            switch (elapsedSecond) {
                case 15:
                case 20:
                case 5:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    game.opponentAnswerType(false);
                    sendScore(false,game);
                    break;
                case 25:
                case 31:
                case 37:
                    totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore+ (multiplier*100);
                    calculateAccuracy();
                    game.opponent_score_tv.setText(String.valueOf(totalScore));
                    game.opponentAnswerType(true);
                    sendScore(true,game);
                    break;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Timeline: 6 W, 15 R, 20 R, 25 R, 32 W, 40 W. The streak at 15 to 25 raises the multiplier to
     * 2 and ends at 400 points; the later wrongs keep both the score and the multiplier of 2, and
     * accuracy ends at 50.
     */
    public void getUpdateScoreMedium3(int elapsedSecond,TrackTheRouteGameLiveChallengeOpponentNew game){
        try {
            switch (elapsedSecond) {
                case 6:
                case 32:
                case 40:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    game.opponentAnswerType(false);
                    sendScore(false,game);
                    break;
                case 15:
                case 20:
                case 25:
                    totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore+ (multiplier*100);
                    calculateAccuracy();
                    game.opponent_score_tv.setText(String.valueOf(totalScore));
                    game.opponentAnswerType(true);
                    sendScore(true,game);
                    break;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Timeline: 6 R, 12 R, 18 R, 24 R, then 30 W, 36 W, 43 W. 18 raises the multiplier to 2 and 24
     * scores 200 more, ending at 600 with 4 of 7 right and accuracy 57.
     */
    public void getUpdateScoreGood1(int elapsedSecond,TrackTheRouteGameLiveChallengeOpponentNew game){
        try {
            switch (elapsedSecond) {
                case 6:
                case 12:
                case 18:
                case 24:
                    totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore+ (multiplier*100);
                    calculateAccuracy();
                    game.opponent_score_tv.setText(String.valueOf(totalScore));
                    game.opponentAnswerType(true);
                    sendScore(true,game);
                    break;
                case 30:
                case 36:
                case 43:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    game.opponentAnswerType(false);
                    sendScore(false,game);
                    break;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Timeline: 6 W, 15 W, then 24 R, 30 R, 36 R, 42 R. The score goes 100, 200, 400 (the
     * multiplier becomes 2 at 36) and then 600, with 4 of 6 right and accuracy 66.
     */
    public void getUpdateScoreGood2(int elapsedSecond,TrackTheRouteGameLiveChallengeOpponentNew game){
        try {
            switch (elapsedSecond) {
                case 15:
                case 6:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    game.opponentAnswerType(false);
                    sendScore(false,game);
                    break;
                case 24:
                case 30:
                case 36:
                case 42:
                    totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore+ (multiplier*100);
                    calculateAccuracy();
                    game.opponent_score_tv.setText(String.valueOf(totalScore));
                    game.opponentAnswerType(true);
                    sendScore(true,game);
                    break;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Timeline: 7 W, 18 R, 24 R, 30 R, 38 W, 43 W. 30 completes the streak and the score reaches
     * 400; accuracy ends at 50 after 3 of 6 right.
     */
    public void getUpdateScoreGood3(int elapsedSecond,TrackTheRouteGameLiveChallengeOpponentNew game){
        try {
            switch (elapsedSecond) {
                case 7:
                case 43:
                case 38:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    game.opponentAnswerType(false);
                    sendScore(false,game);
                    break;
                case 18:
                case 24:
                case 30:
                    totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore+ (multiplier*100);
                    calculateAccuracy();
                    game.opponent_score_tv.setText(String.valueOf(totalScore));
                    game.opponentAnswerType(true);
                    sendScore(true,game);
                    break;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Timeline: 6, 12, 18, 24 and 30 are right, then 36 and 42 are wrong. The score runs 100, 200,
     * 400, 600, 800, with the multiplier at 2 from 18, and accuracy ends at 71 after 5 of 7 right.
     */
    public void getUpdateScoreVeryGood1(int elapsedSecond,TrackTheRouteGameLiveChallengeOpponentNew game){
        try {
            switch (elapsedSecond) {
                case 6:
                case 12:
                case 24:
                case 30:
                case 18:
                    totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore+ (multiplier*100);
                    calculateAccuracy();
                    game.opponent_score_tv.setText(String.valueOf(totalScore));
                    game.opponentAnswerType(true);
                    sendScore(true,game);
                    break;
                case 42:
                case 36:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    game.opponentAnswerType(false);
                    sendScore(false,game);
                    break;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Timeline: 6 W, 12 W, then 18, 24, 30, 36 and 42 right. The score reaches 800, with the
     * multiplier at 2 from 30, and accuracy ends at 71 after 5 of 7 right.
     */
    public void getUpdateScoreVeryGood2(int elapsedSecond,TrackTheRouteGameLiveChallengeOpponentNew game){
        try {
            switch (elapsedSecond) {
                case 12:
                case 6:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    game.opponentAnswerType(false);
                    sendScore(false,game);
                    break;
                case 18:
                case 36:
                case 42:
                case 30:
                case 24:
                    totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore+ (multiplier*100);
                    calculateAccuracy();
                    game.opponent_score_tv.setText(String.valueOf(totalScore));
                    game.opponentAnswerType(true);
                    sendScore(true,game);
                    break;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Timeline: 6 W, then 12 through 36 every six seconds right. The score ends at 800 and
     * accuracy at 83 after 5 of 6 right.
     */
    public void getUpdateScoreVeryGood3(int elapsedSecond,TrackTheRouteGameLiveChallengeOpponentNew game){
        try {
            switch (elapsedSecond) {
                case 6:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    game.opponentAnswerType(false);
                    sendScore(false,game);
                    break;
                case 12:
                case 18:
                case 24:
                case 30:
                case 36:
                    totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore+ (multiplier*100);
                    calculateAccuracy();
                    game.opponent_score_tv.setText(String.valueOf(totalScore));
                    game.opponentAnswerType(true);
                    sendScore(true,game);
                    break;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Six straight rights from 6 to 36 complete two streaks. The multiplier goes to 2 at 18 and to
     * 3 at 36, giving 100, 200, 400, 600, 800, 1100. The wrong at 42 leaves the score at 1100 with
     * accuracy 85.
     */
    public void getUpdateScoreExpert1(int elapsedSecond,TrackTheRouteGameLiveChallengeOpponentNew game){
        try {
            switch (elapsedSecond) {
                case 6:
                case 12:
                case 24:
                case 30:
                case 18:
                case 36:
                    totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore+ (multiplier*100);
                    calculateAccuracy();
                    game.opponent_score_tv.setText(String.valueOf(totalScore));
                    game.opponentAnswerType(true);
                    sendScore(true,game);
                    break;
                case 42:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    game.opponentAnswerType(false);
                    sendScore(false,game);
                    break;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Timeline: 6 W, then six rights from 12 to 42. This is the same unbroken streak as Expert1
     * shifted by one slot, ending at 1100 with multiplier 3 and accuracy 85.
     */
    public void getUpdateScoreExpert2(int elapsedSecond,TrackTheRouteGameLiveChallengeOpponentNew game){
        try {
            switch (elapsedSecond) {
                case 12:
                case 18:
                case 24:
                case 30:
                case 36:
                case 42:
                    totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore+ (multiplier*100);
                    calculateAccuracy();
                    game.opponent_score_tv.setText(String.valueOf(totalScore));
                    game.opponentAnswerType(true);
                    sendScore(true,game);
                    break;
                case 6:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    game.opponentAnswerType(false);
                    sendScore(false,game);
                    break;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Timeline: 6 R, 12 R, 18 W, then 24, 30, 36 and 42 right. The wrong at 18 discards a streak
     * of 2, so only one multiplier step happens (at 36). The run ends at 800 rather than 1100,
     * with 6 of 7 right and accuracy 85.
     */
    public void getUpdateScoreExpert3(int elapsedSecond,TrackTheRouteGameLiveChallengeOpponentNew game){
        try {
            switch (elapsedSecond) {
                case 6:
                case 24:
                case 12:
                case 30:
                case 36:
                case 42:
                    totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore+ (multiplier*100);
                    calculateAccuracy();
                    game.opponent_score_tv.setText(String.valueOf(totalScore));
                    game.opponentAnswerType(true);
                    sendScore(true,game);
                    break;
                case 18:
                    totalWrong++;
                    rightForMultiplier = 0;
                    calculateAccuracy();
                    game.opponentAnswerType(false);
                    sendScore(false,game);
                    break;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Seven right answers and no wrong branch, so the streak is never reset. The score runs
     * through 1100 at the sixth right (multiplier 3), and the seventh adds 300 for 1400; accuracy
     * stays 100.
     */
    public void getUpdateScoreSuper1(int elapsedSecond,TrackTheRouteGameLiveChallengeOpponentNew game){
        try {
            // Since this switch has only a right branch, any unlisted second is ignored, and
            // totalWrong never changes while this method is the one being called.
            switch (elapsedSecond) {
                case 6:
                case 12:
                case 36:
                case 42:
                case 18:
                case 24:
                case 30:
                    totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore+ (multiplier*100);
                    calculateAccuracy();
                    game.opponent_score_tv.setText(String.valueOf(totalScore));
                    game.opponentAnswerType(true);
                    sendScore(true,game);
                    break;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The rights fall at 6, 18, 24, 30, 36 and 42, and there is no wrong branch. Six consecutive
     * rights end at 1100 with multiplier 3 and accuracy 100.
     */
    public void getUpdateScoreSuper2(int elapsedSecond,TrackTheRouteGameLiveChallengeOpponentNew game){
        try {
            switch (elapsedSecond) {
                case 6:
                case 24:
                case 18:
                case 30:
                case 36:
                case 42:
                    totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore+ (multiplier*100);
                    calculateAccuracy();
                    game.opponent_score_tv.setText(String.valueOf(totalScore));
                    game.opponentAnswerType(true);
                    sendScore(true,game);
                    break;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The rights fall at 6, 12, 18, 24, 32 and 42, and there is no wrong branch. Six consecutive
     * rights end at 1100 with multiplier 3 and accuracy 100.
     */
    public void getUpdateScoreSuper3(int elapsedSecond,TrackTheRouteGameLiveChallengeOpponentNew game){
        try {
            switch (elapsedSecond) {
                case 6:
                case 12:
                case 42:
                case 18:
                case 24:
                case 32:
                    totalRight++;
                    rightForMultiplier++;
                    if(rightForMultiplier == correctInRowForMultiplier){
                        multiplier++;
                        rightForMultiplier = 0;
                    }
                    totalScore = totalScore+ (multiplier*100);
                    calculateAccuracy();
                    game.opponent_score_tv.setText(String.valueOf(totalScore));
                    game.opponentAnswerType(true);
                    sendScore(true,game);
                    break;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void calculateAccuracy(){
        try {
            // Called only after totalRight or totalWrong has just been incremented, so totalPlayed
            // is at least 1 on those paths; the zero guard keeps the division defined if it is
            // ever called earlier.
            int totalPlayed = totalWrong + totalRight;
            if(totalPlayed == 0){
                totalPlayed = 1;
            }
            // Integer division truncates rather than rounds: for 3 right of 7, 300 / 7 gives 42
            // and not 43. Multiplying by 100 before dividing keeps the percentage from collapsing
            // to 0.
            accuracy = ((totalRight * 100) / totalPlayed);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Publishes the current tally as one message per scripted answer. It reads the fields as they
     * stand, so it should be called after the counters and accuracy are updated.
     */
    public void sendScore(boolean answerType,TrackTheRouteGameLiveChallengeOpponentNew game){
        try{
            // The inner object carries the cumulative state (score, accuracy, multiplier and game
            // identity), not the points for this answer alone.
            JsonObject messageObject1 = new JsonObject();
            messageObject1.addProperty("score" , totalScore);
            messageObject1.addProperty("accuracy" , accuracy);
            messageObject1.addProperty("scoreMultiplier" , multiplier);
            messageObject1.addProperty("category" , gameCategory);
            messageObject1.addProperty("game" , gameName);

            JsonObject messageObject = new JsonObject();
            // The sender and receiver are deliberately crossed: the message claims to come from
            // the opponent's socket id and is addressed to the local player's id, so the bot's
            // score arrives as the opponent's.
            messageObject.addProperty("senderId" , game.opponent_socket_id);
            messageObject.addProperty("receiverId" , game.my_socket_id);
            messageObject.addProperty("roomId" , game.room_id);
            messageObject.addProperty("roundId" , game.round_id);
            // The nested score object is stored under "score" in the outer envelope, alongside the
            // room, round and answerType for this single answer.
            messageObject.addProperty("answerType" , answerType);
            messageObject.add("score" , messageObject1);

            // The envelope is passed to LoggerUtil.logItem before it is serialized with Gson and
            // sent.
            LoggerUtil.logItem(messageObject);
            Gson gson = new Gson();
            LiveChallengeOpponentFindingActivity activity = new LiveChallengeOpponentFindingActivity();
            // Uses the static STOMP client and disposable container held by
            // LiveChallengeOpponentFindingActivity. The send Completable is threaded through
            // applySchedulers, and adding its subscription to the shared CompositeDisposable lets
            // clearing or disposing that container cancel sends still pending.
            LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson.toJson(messageObject))
                    .compose(activity.applySchedulers())
                    .subscribe(() -> {
                        Log.d("TAG-STOMP-BOT", "STOMP echo send successfully");
                    }, throwable -> {
                        // A failed send is only logged; it is not retried, so the receiver may
                        // miss that update until the next scripted answer sends the newer
                        // cumulative totals.
                        Log.e("TAG-STOMP-BOT", "Error send STOMP echo", throwable);
                        Log.e("TAG-STOMP-BOT",   String.valueOf(throwable.getMessage()));
                    }));
        }
        catch (Exception e){
            // If the static client or container is null, or serialization throws, the exception is
            // printed here and the in-memory tally stays updated even though nothing was sent.
            e.printStackTrace();
        }
    }
}
