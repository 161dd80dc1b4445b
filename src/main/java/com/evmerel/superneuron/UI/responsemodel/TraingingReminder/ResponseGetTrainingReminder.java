/*
 * Gson target for the training reminder reply's "data" object, null if absent.
 */
package com.evmerel.superneuron.UI.responsemodel.TraingingReminder;

import com.google.gson.annotations.SerializedName;

public class ResponseGetTrainingReminder{

	@SerializedName("data")
	private Data data;

	public Data getData(){
		return data;
	}
}
