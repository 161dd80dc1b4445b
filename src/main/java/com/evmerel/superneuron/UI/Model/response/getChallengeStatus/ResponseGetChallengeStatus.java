/*
 * Challenge status reply holding a message and a score, both read as strings from JSON and exposed
 * only through getters.
 */
package com.evmerel.superneuron.UI.Model.response.getChallengeStatus;

import com.google.gson.annotations.SerializedName;

public class ResponseGetChallengeStatus{

	@SerializedName("score")
	private String score;

	@SerializedName("message")
	private String message;

	public String getMessage(){
		return message;
	}

	public String getScore(){
		return score;
	}
}
