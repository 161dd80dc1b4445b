/*
 * Wraps the two lists a daily-streak response carries: per-day entries and per-game user entries.
 * A list is null if its key is absent from the JSON.
 */
package com.evmerel.superneuron.UI.responsemodel.DailyStreak;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

    @SerializedName("dailyStreak")
    private List<DailyStreakItem> dailyStreak;

    @SerializedName("userStreak")
    private List<UserStreakItem> userStreak;

    public List<DailyStreakItem> getDailyStreak(){
        return dailyStreak;
    }

    public List<UserStreakItem> getUserStreak(){
        return userStreak;
    }
}
