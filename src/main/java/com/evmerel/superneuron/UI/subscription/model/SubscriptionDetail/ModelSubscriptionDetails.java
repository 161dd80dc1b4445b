/*
 * Gson target for the subscription details reply: "status" string and "data" object, null when
 * absent.
 */
package com.evmerel.superneuron.UI.subscription.model.SubscriptionDetail;

import com.google.gson.annotations.SerializedName;

public class ModelSubscriptionDetails{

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
