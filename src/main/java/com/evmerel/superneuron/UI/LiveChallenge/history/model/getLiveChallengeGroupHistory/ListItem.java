/*
 * Gson model of one group history entry, filled by reflection from the same-named JSON keys and
 * read only through getters, since no setters exist. Keys absent from the JSON leave numbers at 0
 * and strings null, so callers should check image, name and countryCode before use.
 */
package com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeGroupHistory;

import com.google.gson.annotations.SerializedName;

public class ListItem{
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

	/**
	 * rank and totalPlayers are plain ints, so a missing rank reads as 0 rather than as absent.
	 */
	@SerializedName("rank")
	private int rank;

	@SerializedName("roomId")
	private String roomId;

	public long getDate() {
		return date;
	}

	public int getScore() {
		return score;
	}

	public String getImage() {
		return image;
	}

	public String getGame() {
		return game;
	}

	public String getGameCategory() {
		return gameCategory;
	}

	public int getTotalPlayers() {
		return totalPlayers;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getName() {
		return name;
	}

	public int getRank() {
		return rank;
	}

	public String getRoomId() {
		return roomId;
	}
}
