/*
 * Gson model of one head-to-head match, holding both opponents' names, ids, images, countries and
 * scores plus result, date and roomId. Fields pair by prefix, opponent1 with opponent1Id,
 * opponent1Score and so on, and are only read through getters after Gson sets them.
 */
package com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeOpponentHistory;

import com.google.gson.annotations.SerializedName;

public class ListItem{

	@SerializedName("opponent1Image")
	private String opponent1Image;

	/**
	 * result is kept as raw text, with no enum or check applied.
	 */
	@SerializedName("result")
	private String result;

	@SerializedName("opponent2Country")
	private String opponent2Country;

	@SerializedName("opponent2")
	private String opponent2;

	@SerializedName("opponent1Id")
	private int opponent1Id;

	/**
	 * Scores are strings while ids are ints, so callers must parse a score before comparing it;
	 * Gson still accepts a JSON number here and stores it as text.
	 */
	@SerializedName("opponent2Score")
	private String opponent2Score;

	@SerializedName("date")
	private long date;

	@SerializedName("opponent2Id")
	private int opponent2Id;

	@SerializedName("opponent1Score")
	private String opponent1Score;

	@SerializedName("roomId")
	private String roomId;

	@SerializedName("opponent1Country")
	private String opponent1Country;

	@SerializedName("opponent2Image")
	private String opponent2Image;

	@SerializedName("opponent1")
	private String opponent1;

	public long getDate(){
		return date;
	}

	public String getOpponent1(){
		return opponent1;
	}

	public String getOpponent2(){
		return opponent2;
	}

	public int getOpponent1Id(){
		return opponent1Id;
	}

	public int getOpponent2Id(){
		return opponent2Id;
	}

	public String getOpponent2Score(){
		return opponent2Score;
	}

	public String getOpponent2Image(){
		return opponent2Image;
	}

	public String getRoomId(){
		return roomId;
	}

	public String getOpponent2Country(){
		return opponent2Country;
	}

	public String getOpponent1Country(){
		return opponent1Country;
	}

	public String getResult(){
		return result;
	}

	public String getOpponent1Score(){
		return opponent1Score;
	}

	public String getOpponent1Image(){
		return opponent1Image;
	}
}
