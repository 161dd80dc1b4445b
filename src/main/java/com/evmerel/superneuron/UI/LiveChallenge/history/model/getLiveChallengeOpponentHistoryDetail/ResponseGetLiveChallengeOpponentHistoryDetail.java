/*
 * Gson model for the opponent history detail reply: a "status" string and a "data" object; an
 * absent key stays null.
 */
package com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeOpponentHistoryDetail;

import com.google.gson.annotations.SerializedName;

public class ResponseGetLiveChallengeOpponentHistoryDetail{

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
