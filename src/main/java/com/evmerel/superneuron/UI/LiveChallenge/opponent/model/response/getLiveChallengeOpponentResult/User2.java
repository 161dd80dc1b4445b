/*
 * Profile record for the second participant, with the same keys and types as User1. Gson fills it
 * independently, so the two records can differ in which fields are present.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getLiveChallengeOpponentResult;

import com.google.gson.annotations.SerializedName;

public class User2{

	@SerializedName("country")
	private String country;

	@SerializedName("name")
	private String name;

	@SerializedName("image")
	private String image;

	@SerializedName("liveId")
	private String liveId;

	/**
	 * As in User1, "userId" must hold a number; otherwise parsing of the whole result payload
	 * fails.
	 */
	@SerializedName("userId")
	private int userId;

	@SerializedName("email")
	private String email;

	public String getCountry(){
		return country;
	}

	public String getImage(){
		return image;
	}

	public String getName(){
		return name;
	}

	public String getLiveId(){
		return liveId;
	}

	public int getUserId(){
		return userId;
	}

	public String getEmail(){
		return email;
	}
}
