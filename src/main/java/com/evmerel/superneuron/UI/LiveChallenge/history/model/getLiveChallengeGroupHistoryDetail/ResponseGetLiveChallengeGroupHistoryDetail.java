/*
 * Gson model for the group history detail reply: a "status" string and a "data" array read as a
 * list of DataItem; an absent key stays null.
 */
package com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeGroupHistoryDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseGetLiveChallengeGroupHistoryDetail{

	@SerializedName("status")
	private String status;

	@SerializedName("data")
	private List<DataItem> data;

	public String getStatus(){
		return status;
	}

	public List<DataItem> getData(){
		return data;
	}
}
