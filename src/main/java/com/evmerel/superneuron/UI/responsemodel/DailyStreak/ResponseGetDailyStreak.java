/*
 * Gson target for the daily streak reply's "data" object, null if absent.
 */
package com.evmerel.superneuron.UI.responsemodel.DailyStreak;

import com.google.gson.annotations.SerializedName;

public class ResponseGetDailyStreak{

	@SerializedName("data")
	private Data data;

	public Data getData(){
		return data;
	}
}
