/*
 * Reply holding a challenge status: the score and message as raw strings, filled by Gson and
 * exposed only through getters.
 */
package com.evmerel.superneuron.Model.response.getChallengeStatus;

import com.google.gson.annotations.SerializedName;

public class ResponseGetChallengeStatus {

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
