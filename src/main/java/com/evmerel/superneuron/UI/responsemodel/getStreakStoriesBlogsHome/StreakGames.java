/*
 * Gson wrapper that groups two JSON lists, dailyStreak and userStreak, each mapped to its own item
 * model. An absent key leaves its list null.
 */
package com.evmerel.superneuron.UI.responsemodel.getStreakStoriesBlogsHome;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StreakGames{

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
