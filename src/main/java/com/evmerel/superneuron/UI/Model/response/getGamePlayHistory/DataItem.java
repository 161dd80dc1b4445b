/*
 * One played-game entry from the play history response: game and category, date, score, snq value,
 * accuracy, score multiplier, id and a millisecond count, all set by Gson and read through getters
 * only.
 */
package com.evmerel.superneuron.UI.Model.response.getGamePlayHistory;

import com.google.gson.annotations.SerializedName;

public class DataItem {

    @SerializedName("date")
    private String date;

    /**
     * score and snq are doubles while accuracy and scoreMultiplier are ints, so fractions survive
     * only in the first two.
     */
    @SerializedName("score")
    private double score;

    @SerializedName("game")
    private String game;

    @SerializedName("gameCategory")
    private String gameCategory;

    @SerializedName("scoreMultiplier")
    private int scoreMultiplier;

    @SerializedName("snq")
    private double snq;

    @SerializedName("accuracy")
    private int accuracy;

    @SerializedName("id")
    private int id;

    /**
     * A long, so millisecond counts past 2,147,483,647 fit here where an int would overflow.
     */
    @SerializedName("millisec")
    private long millisec;

    public String getDate() {
        return date;
    }

    public double getScore() {
        return score;
    }

    public String getGame() {
        return game;
    }

    public String getGameCategory() {
        return gameCategory;
    }

    public int getScoreMultiplier() {
        return scoreMultiplier;
    }

    public double getSnq() {
        return snq;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public int getId() {
        return id;
    }

    public long getMillisec() {
        return millisec;
    }
}
