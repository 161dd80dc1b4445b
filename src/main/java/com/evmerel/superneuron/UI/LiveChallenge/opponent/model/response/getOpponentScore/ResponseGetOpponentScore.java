/*
 * Gson fills score, snq, answerType and the quit flag from one opponent-score message. Each field
 * is exposed through a getter, with no checks.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getOpponentScore;

import com.google.gson.annotations.SerializedName;

/*
 * Model class for the opponent's score
 * */

public class ResponseGetOpponentScore {

    /**
     * The JSON key "quit" lands in quitGame and is read through isQuitGame(); the annotation fixes
     * the key, so renaming the field does not change parsing.
     */
    @SerializedName("quit")
    private boolean quitGame;

    @SerializedName("score")
    private int score;

    @SerializedName("snq")
    private double snq;

    @SerializedName("answerType")
    private boolean answerType;

    public int getScore() {
        return score;
    }

    public double getSnq(){
        return snq;
    }

    public boolean isAnswerType() {
        return answerType;
    }

    public boolean isQuitGame() {
        return quitGame;
    }
}
