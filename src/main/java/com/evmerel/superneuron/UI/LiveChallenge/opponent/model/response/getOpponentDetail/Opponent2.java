/*
 * Second opponent in the opponent-detail reply, field for field the same as Opponent1, including
 * userType. Gson fills it from the "opponent2" object.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getOpponentDetail;

import com.google.gson.annotations.SerializedName;

public class Opponent2{

	@SerializedName("country")
	private String country;

	@SerializedName("name")
	private String name;

	@SerializedName("image")
	private String image;

	@SerializedName("liveId")
	private String liveId;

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
