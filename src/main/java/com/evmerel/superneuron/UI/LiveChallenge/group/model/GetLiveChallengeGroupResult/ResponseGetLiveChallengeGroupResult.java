/*
 * Gson model for the group result reply: the JSON "data" object maps to Data, read through
 * getData.
 */
package com.evmerel.superneuron.UI.LiveChallenge.group.model.GetLiveChallengeGroupResult;

import com.google.gson.annotations.SerializedName;

public class ResponseGetLiveChallengeGroupResult{

	@SerializedName("data")
	private Data data;

	public Data getData(){
		return data;
	}
}
