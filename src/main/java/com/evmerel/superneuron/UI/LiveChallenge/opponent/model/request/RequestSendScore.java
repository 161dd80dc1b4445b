/*
 * Write-only Gson request body: setters fill the sender, receiver and room ids and an int score,
 * each sent under its SerializedName key; score is 0 until set.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.model.request;

import com.google.gson.annotations.SerializedName;

public class RequestSendScore{

	@SerializedName("senderId")
	private String senderId;

	@SerializedName("receiverId")
	private String receiverId;

	@SerializedName("roomId")
	private String roomId;

	@SerializedName("score")
	private int score;

	public void setSenderId(String senderId){
		this.senderId = senderId;
	}

	public void setReceiverId(String receiverId){
		this.receiverId = receiverId;
	}

	public void setRoomId(String roomId){
		this.roomId = roomId;
	}

	public void setScore(int score){
		this.score = score;
	}
}
