/*
 * Gson object whose single field is the room id, null if it is not sent.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getRematch;

import com.google.gson.annotations.SerializedName;

public class Data{

	@SerializedName("roomId")
	private String roomId;

	public String getRoomId(){
		return roomId;
	}
}
