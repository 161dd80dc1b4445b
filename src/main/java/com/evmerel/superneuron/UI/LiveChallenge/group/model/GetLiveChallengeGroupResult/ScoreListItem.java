/*
 * Holds one score entry as parsed by Gson, pairing a player's identity strings with two numeric
 * results.
 */
package com.evmerel.superneuron.UI.LiveChallenge.group.model.GetLiveChallengeGroupResult;

import com.google.gson.annotations.SerializedName;

public class ScoreListItem{

	/**
	 * A missing score or snq key leaves the int at 0, so a real 0 cannot be told apart from an
	 * absent value.
	 */
	@SerializedName("score")
	private int score;

	@SerializedName("userImage")
	private String userImage;

	@SerializedName("usersName")
	private String usersName;

	@SerializedName("snq")
	private int snq;

	/**
	 * String fields stay null when their keys are absent.
	 */
	@SerializedName("userLiveId")
	private String userLiveId;

	@SerializedName("countryCode")
	private String countryCode;

	public int getScore(){
		return score;
	}

	public String getUserImage(){
		return userImage;
	}

	public String getUsersName(){
		return usersName;
	}

	public int getSnq(){
		return snq;
	}

	public String getUserLiveId(){
		return userLiveId;
	}

	public String getCountryCode(){
		return countryCode;
	}
}
