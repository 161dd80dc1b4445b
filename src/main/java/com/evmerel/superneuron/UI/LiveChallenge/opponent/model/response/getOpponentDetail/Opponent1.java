/*
 * First opponent in the opponent-detail reply: the same four profile strings plus a userType
 * string, bound by Gson and returned by the getters without checks.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getOpponentDetail;

import com.google.gson.annotations.SerializedName;

public class Opponent1{

	@SerializedName("country")
	private String country;

	@SerializedName("name")
	private String name;

	@SerializedName("image")
	private String image;

	@SerializedName("liveId")
	private String liveId;

	/**
	 * Kept as a raw string, so callers must compare its values themselves.
	 */
	@SerializedName("userType")
	private String userType;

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

	public String getUserType(){
		return userType;
	}
}
