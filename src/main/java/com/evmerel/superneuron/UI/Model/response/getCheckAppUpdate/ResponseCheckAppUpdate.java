/*
 * Gson reply for the update check: a status string and a Data object, both null if not sent.
 */
package com.evmerel.superneuron.UI.Model.response.getCheckAppUpdate;

import com.google.gson.annotations.SerializedName;

public class ResponseCheckAppUpdate{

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
