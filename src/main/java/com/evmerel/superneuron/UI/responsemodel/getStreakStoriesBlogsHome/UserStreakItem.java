/*
 * Gson model of one played-game record in a user streak. It holds date, time, game, category,
 * score and snq as strings, plus an id, a pro flag and a played flag. Absent booleans read as
 * false and an absent id as 0.
 */
package com.evmerel.superneuron.UI.responsemodel.getStreakStoriesBlogsHome;

import com.google.gson.annotations.SerializedName;

public class UserStreakItem{

	@SerializedName("date")
	private String date;

	/**
	 * The score arrives as a string, so callers must parse it before any arithmetic.
	 */
	@SerializedName("score")
	private String score;

	@SerializedName("game")
	private String game;

	@SerializedName("gameCategory")
	private String gameCategory;

	@SerializedName("pro")
	private boolean pro;

	@SerializedName("id")
	private int id;

	@SerializedName("snq")
	private String snq;

	@SerializedName("played")
	private boolean played;

	@SerializedName("time")
	private String time;

	public String getDate(){
		return date;
	}

	public String getScore(){
		return score;
	}

	public String getGame(){
		return game;
	}

	public String getGameCategory(){
		return gameCategory;
	}

	public boolean isPro(){
		return pro;
	}

	public int getId(){
		return id;
	}

	public String getSnq(){
		return snq;
	}

	public boolean isPlayed(){
		return played;
	}

	public String getTime(){
		return time;
	}
}
