/*
 * One played-game record in the streak response, read by Gson into fields exposed only through
 * getters. score and time arrive as strings while snq is a double, so callers who compare scores
 * must parse score themselves.
 */
package com.evmerel.superneuron.UI.responsemodel.DailyStreak;

import com.google.gson.annotations.SerializedName;

public class UserStreakItem {
    @SerializedName("gameCategory")
    private String gameCategory;

    @SerializedName("date")
    private String date;

    @SerializedName("score")
    private String score;

    @SerializedName("game")
    private String game;
    @SerializedName("id")
    private int id;

    @SerializedName("time")
    private String time;

    /**
     * pro and played are false when the JSON omits them, since Gson leaves unset primitives at
     * their Java defaults.
     */
    @SerializedName("pro")
    private boolean pro;
    @SerializedName("played")
    private boolean played;
    @SerializedName("snq")
    private double snq;

    public String getDate() {
        return date;
    }

    public String getScore() {
        return score;
    }

    public String getGame() {
        return game;
    }

    public String getGameCategory() {
        return gameCategory;
    }

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public boolean isPro() {
        return pro;
    }

    public boolean isPlayed() {
        return played;
    }

    public double getSnq() {
        return snq;
    }
}
