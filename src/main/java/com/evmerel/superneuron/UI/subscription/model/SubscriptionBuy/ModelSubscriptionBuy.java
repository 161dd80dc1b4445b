/*
 * Gson target for the reply to a subscription purchase call: "status" and "message" strings, null
 * when absent.
 */
package com.evmerel.superneuron.UI.subscription.model.SubscriptionBuy;

import com.google.gson.annotations.SerializedName;

public class ModelSubscriptionBuy{

	@SerializedName("status")
	private String status;

	@SerializedName("message")
	private String message;

	public String getStatus(){
		return status;
	}

	public String getMessage(){
		return message;
	}
}
