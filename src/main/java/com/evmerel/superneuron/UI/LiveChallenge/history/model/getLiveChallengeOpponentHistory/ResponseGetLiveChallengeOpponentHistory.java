/*
 * Gson model for the opponent history reply: the JSON "data" object maps to Data, read through
 * getData.
 */
package com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeOpponentHistory;

import com.google.gson.annotations.SerializedName;

public class ResponseGetLiveChallengeOpponentHistory{

	@SerializedName("data")
	private Data data;

	public Data getData(){
		return data;
	}
}
