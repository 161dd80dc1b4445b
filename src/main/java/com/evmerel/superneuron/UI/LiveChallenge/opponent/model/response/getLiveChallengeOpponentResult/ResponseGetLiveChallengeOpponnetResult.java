/*
 * Gson reply with a status string and a Data object; each stays null when its key is absent from
 * the JSON.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getLiveChallengeOpponentResult;

import com.google.gson.annotations.SerializedName;

public class ResponseGetLiveChallengeOpponnetResult{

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
