/*
 * Describes one referred user as Gson reads it from a referral-list entry, exposing the four
 * mapped values through getters.
 */
package com.evmerel.superneuron.UI.Model.response.myReferrals;

import com.google.gson.annotations.SerializedName;

public class ReferListItem{

	@SerializedName("image")
	private String image;

	@SerializedName("dateCreated")
	private String dateCreated;

	@SerializedName("userName")
	private String userName;
	/**
	 * A missing userId leaves this at 0.
	 */
	@SerializedName("userId")
	private int userId;

	public String getImage(){
		return image;
	}

	public String getDateCreated(){
		return dateCreated;
	}

	public String getUserName(){
		return userName;
	}

	public int getUserId() {
		return userId;
	}
}
