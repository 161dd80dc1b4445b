/*
 * Gson target for the reply to saving a daily streak score: "status" string and "data" object.
 */
package com.evmerel.superneuron.UI.responsemodel.SaveDailyStreak;

import com.google.gson.annotations.SerializedName;

public class ResponseSaveDailStreakScore{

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
