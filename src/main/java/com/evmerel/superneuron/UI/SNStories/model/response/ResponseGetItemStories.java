/*
 * Gson target holding a response's "status" string and "data" object; absent keys leave them null.
 */
package com.evmerel.superneuron.UI.SNStories.model.response;

import com.google.gson.annotations.SerializedName;

public class ResponseGetItemStories{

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
