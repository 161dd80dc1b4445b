/*
 * Gson target for a live challenge room reply: a "status" string plus a "data" list that stays
 * null, not empty, when missing.
 */
package com.evmerel.superneuron.UI.responsemodel.GetLiveChallengeGroupRoomDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseGetLiveChallengeGroupRoomDetail{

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
