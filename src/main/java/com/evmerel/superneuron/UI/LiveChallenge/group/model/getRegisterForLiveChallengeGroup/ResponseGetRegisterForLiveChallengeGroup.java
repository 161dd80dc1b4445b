/*
 * Gson model for the group registration reply: a "status" string and a "data" object; Gson leaves
 * an absent key null.
 */
package com.evmerel.superneuron.UI.LiveChallenge.group.model.getRegisterForLiveChallengeGroup;

import com.google.gson.annotations.SerializedName;

public class ResponseGetRegisterForLiveChallengeGroup{

	@SerializedName("status")
	private String status;

	@SerializedName("data")
	private Data data;

	public String getStatus(){
		return status;
	}

	public Data getData(){
		return data;
	}
}
