/*
 * Gson binds four profile strings: country, name, image and liveId. Unlike Opponent1 and Opponent2
 * in this package, it has no userType field.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getOpponentDetail;

import com.google.gson.annotations.SerializedName;

// Model class for opponent data

public class Opponent{

	@SerializedName("country")
	private String country;

	@SerializedName("name")
	private String name;

	@SerializedName("image")
	private String image;

	@SerializedName("liveId")
	private String liveId;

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
}
