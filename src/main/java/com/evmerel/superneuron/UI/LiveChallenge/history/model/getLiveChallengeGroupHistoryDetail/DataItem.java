/*
 * Gson model of one group history detail row: the same fields as the group history ListItem plus
 * userId, all set from same-named JSON keys and exposed through read-only getters. Missing keys
 * leave the ints and date at 0 and the strings null.
 */
package com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeGroupHistoryDetail;

import com.google.gson.annotations.SerializedName;

public class DataItem {

	@SerializedName("date")
	private long date;

	@SerializedName("score")
	private int score;

	@SerializedName("image")
	private String image;

	@SerializedName("game")
	private String game;

	@SerializedName("gameCategory")
	private String gameCategory;

	@SerializedName("totalPlayers")
	private int totalPlayers;

	@SerializedName("countryCode")
	private String countryCode;

	@SerializedName("name")
	private String name;

	@SerializedName("rank")
	private int rank;

	@SerializedName("roomId")
	private String roomId;

	/**
	 * userId is the only field the group ListItem lacks; a missing key reads as 0, which callers
	 * can't tell from a real id of 0.
	 */
	@SerializedName("userId")
	private int userId;

	public long getDate(){
		return date;
	}

	public int getScore(){
		return score;
	}

	public String getImage(){
		return image;
	}

	public String getGame(){
		return game;
	}

	public String getGameCategory(){
		return gameCategory;
	}

	public int getTotalPlayers(){
		return totalPlayers;
	}

	public String getCountryCode(){
		return countryCode;
	}

	public String getName(){
		return name;
	}

	public int getRank(){
		return rank;
	}

	public String getRoomId(){
		return roomId;
	}

	public int getUserId(){
		return userId;
	}
}
