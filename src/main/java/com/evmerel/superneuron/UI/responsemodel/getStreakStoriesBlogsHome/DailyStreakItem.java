/*
 * Gson model of one daily streak entry, with date and day as strings, a game count and a completed
 * flag, all read through getters.
 */
package com.evmerel.superneuron.UI.responsemodel.getStreakStoriesBlogsHome;

import com.google.gson.annotations.SerializedName;

public class DailyStreakItem{

	@SerializedName("date")
	private String date;

	/**
	 * Stays 0 when the JSON omits gameCount, because Gson leaves an unset primitive at its
	 * default.
	 */
	@SerializedName("gameCount")
	private int gameCount;

	@SerializedName("completed")
	private boolean completed;

	@SerializedName("day")
	private String day;

	public String getDate(){
		return date;
	}

	public int getGameCount(){
		return gameCount;
	}

	public boolean isCompleted(){
		return completed;
	}

	public String getDay(){
		return day;
	}
}
