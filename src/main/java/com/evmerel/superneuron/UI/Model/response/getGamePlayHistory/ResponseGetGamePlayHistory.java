/*
 * Gson reply whose data list is null, not empty, when the JSON has no data key.
 */
package com.evmerel.superneuron.UI.Model.response.getGamePlayHistory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseGetGamePlayHistory{

	@SerializedName("data")
	private List<DataItem> data;

	public List<DataItem> getData(){
		return data;
	}
}
