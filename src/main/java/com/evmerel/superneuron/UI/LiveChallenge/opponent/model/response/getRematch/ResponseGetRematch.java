/*
 * Gson binds a rematch message: sender and receiver ids, the previous room id, the acceptance and
 * rematch flags and a nested data object.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getRematch;

import com.google.gson.annotations.SerializedName;

// Model class for rematch data

public class ResponseGetRematch {

	@SerializedName("senderId")
	private String senderId;

	@SerializedName("oldRoomId")
	private String oldRoomId;

	@SerializedName("acceptance")
	private boolean acceptance;

	@SerializedName("rematch")
	private boolean rematch;

	/**
	 * Data resolves to the class of that name in this package, because no other Data is imported.
	 */
	@SerializedName("data")
	private Data data;

	@SerializedName("receiverId")
	private String receiverId;

	public String getSenderId(){
		return senderId;
	}

	public String getReceiverId(){
		return receiverId;
	}

	public Data getData(){
		return data;
	}

	public boolean isAcceptance() {
		return acceptance;
	}

	public String getOldRoomId() {
		return oldRoomId;
	}

	public boolean isRematch() {
		return rematch;
	}
}
