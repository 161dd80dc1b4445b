/*
 * Gson model of the second player in a match detail, filled from the user2 object in Data; its
 * fields mirror User1, and a missing userId reads as 0.
 */
package com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeOpponentHistoryDetail;

import com.google.gson.annotations.SerializedName;

public class User2 {

	@SerializedName("country")
	private String country;

	@SerializedName("image")
	private String image;

	@SerializedName("name")
	private String name;

	@SerializedName("liveId")
	private String liveId;

	@SerializedName("userId")
	private int userId;

	@SerializedName("email")
	private String email;

	public String getCountry() {
		return country;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public String getLiveId() {
		return liveId;
	}

	public int getUserId() {
		return userId;
	}

	public String getEmail() {
		return email;
	}
}
