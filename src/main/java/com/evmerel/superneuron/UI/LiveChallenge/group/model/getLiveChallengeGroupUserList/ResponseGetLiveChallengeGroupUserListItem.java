/*
 * Holds one user row of the group user list as four strings read by Gson.
 */
package com.evmerel.superneuron.UI.LiveChallenge.group.model.getLiveChallengeGroupUserList;

import com.google.gson.annotations.SerializedName;

public class ResponseGetLiveChallengeGroupUserListItem{

	@SerializedName("userImage")
	private String userImage;

	@SerializedName("userLiveId")
	private String userLiveId;

	/**
	 * The key here is userName, while score entries use usersName, so JSON for one type will not
	 * fill the other's name field.
	 */
	@SerializedName("userName")
	private String userName;

	@SerializedName("countryCode")
	private String countryCode;

	public String getUserImage(){
		return userImage;
	}

	public String getUserLiveId(){
		return userLiveId;
	}

	public String getUserName(){
		return userName;
	}


	public String getCountryCode(){
		return countryCode;
	}
}
