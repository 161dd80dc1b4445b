/*
 * Gson target for the create-alarm reply: "status" and "message" strings, each null when missing
 * from the JSON.
 */
package com.evmerel.superneuron.UI.TrainingReminder.model.create_alarm;

import com.google.gson.annotations.SerializedName;

public class ResponseCreateAlarm{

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
