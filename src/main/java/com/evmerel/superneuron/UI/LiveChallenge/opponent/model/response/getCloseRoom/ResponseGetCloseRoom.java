/*
 * Gson reply holding only a status string, which is null when the JSON has no status key.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getCloseRoom;

import com.google.gson.annotations.SerializedName;

public class ResponseGetCloseRoom{

	@SerializedName("status")
	private String status;

	public String getStatus(){
		return status;
	}
}
