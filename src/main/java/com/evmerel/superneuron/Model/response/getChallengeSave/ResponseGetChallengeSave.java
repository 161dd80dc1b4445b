/*
 * Reply to saving a challenge. Gson fills the three string fields, and with no setters they are
 * read-only to other code.
 */
package com.evmerel.superneuron.Model.response.getChallengeSave;

import com.google.gson.annotations.SerializedName;

public class ResponseGetChallengeSave {

	/**
	 * The score stays a string; a caller needing a number must parse it and handle bad input.
	 */
	@SerializedName("score")
	private String score;

	@SerializedName("userName")
	private String userName;

	@SerializedName("message")
	private String message;

	public String getScore(){
		return score;
	}

	public String getMessage(){
		return message;
	}

	public String getUserName(){
		return userName;
	}
}
