/*
 * Gson model for the group history reply: the JSON "data" object maps to Data, read through
 * getData.
 */
package com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeGroupHistory;

import com.google.gson.annotations.SerializedName;

public class ResponseGetLiveChallengeGroupHistory{

	@SerializedName("data")
	private Data data;

	public Data getData(){
		return data;
	}
}
