/*
 * Gson target wrapping the home reply's "data" object, left null when that key is absent.
 */
package com.evmerel.superneuron.UI.responsemodel.getStreakStoriesBlogsHome;

import com.google.gson.annotations.SerializedName;

public class ResponseGetStreakStoriesBlogsHome{

	@SerializedName("data")
	private Data data;

	public Data getData(){
		return data;
	}
}
