/*
 * Gson reply pairing a status string with a Data object; a missing key leaves its field null.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getUserLiveId;

import com.google.gson.annotations.SerializedName;

public class ResponseGetUserLiveId{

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
