/*
 * Gson target for the save-reminder reply, reading only "status"; Gson skips any other keys.
 */
package com.evmerel.superneuron.UI.responsemodel.SaveTrainingReminder;

import com.google.gson.annotations.SerializedName;

public class ResponseSaveTrainingReminder{

	@SerializedName("status")
	private String status;

	public String getStatus(){
		return status;
	}
}
