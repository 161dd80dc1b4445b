/*
 * Reply to saving a challenge, holding score, message, user name and image address, all strings
 * filled by Gson and exposed through getters only.
 */
package com.evmerel.superneuron.UI.Model.response.getChallengeSave;

import com.google.gson.annotations.SerializedName;

public class ResponseGetChallengeSave{

	/**
	 * Score arrives as a string, so callers must parse it before any arithmetic.
	 */
	@SerializedName("score")
	private String score;

	@SerializedName("userImageUrl")
	private String userImageUrl;

	@SerializedName("message")
	private String message;

	@SerializedName("userName")
	private String userName;

	public String getScore(){
		return score;
	}

	public String getMessage(){
		return message;
	}

	public String getUserName(){
		return userName;
	}

	public String getUserImageUrl() {
		return userImageUrl;
	}
}
