/*
 * One day entry in a streak list, mapped by Gson from the completed, date, gameCount and day keys;
 * date and day stay as the raw strings the JSON sends, with no parsing here.
 */
package com.evmerel.superneuron.UI.responsemodel.DailyStreak;

import com.google.gson.annotations.SerializedName;

public class DailyStreakItem {
    @SerializedName("completed")
    private boolean completed;

    @SerializedName("date")
    private String date;

    @SerializedName("gameCount")
    private int gameCount;

    @SerializedName("day")
    private String day;

    public String getDate() {
        return date;
    }

    public int getGameCount() {
        return gameCount;
    }

    public boolean isCompleted(){
        return completed;
    }

    public String getDay() {
        return day;
    }
}
