/*
 * Gson maps the JSON keys status and data onto these fields, which are read only through the two
 * getters.
 */
package com.evmerel.superneuron.UI.BaseLineTest.model.response;

import com.google.gson.annotations.SerializedName;

public class ResponseSaveBaseLineTest{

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
