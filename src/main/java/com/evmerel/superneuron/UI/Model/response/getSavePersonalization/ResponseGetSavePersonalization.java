/*
 * Gson reply for saving personalization: a status string and a Data object, each null when absent.
 */
package com.evmerel.superneuron.UI.Model.response.getSavePersonalization;

import com.google.gson.annotations.SerializedName;

public class ResponseGetSavePersonalization{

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
