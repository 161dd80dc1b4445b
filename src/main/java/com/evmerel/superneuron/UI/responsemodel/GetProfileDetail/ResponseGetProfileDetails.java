/*
 * Gson target for the profile reply's "data" object, null when absent.
 */
package com.evmerel.superneuron.UI.responsemodel.GetProfileDetail;

import com.google.gson.annotations.SerializedName;

public class ResponseGetProfileDetails{

	@SerializedName("data")
	private Data data;

	public Data getData(){
		return data;
	}
}
