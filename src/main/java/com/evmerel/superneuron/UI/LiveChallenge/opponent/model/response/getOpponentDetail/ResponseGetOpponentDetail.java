/*
 * Root of the opponent-detail payload. It holds both opponents, the room id, a userId string and
 * the rounds, and each round carries its own list of selectable games.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getOpponentDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseGetOpponentDetail{

	@SerializedName("opponent1")
	private Opponent1 opponent1;

	@SerializedName("opponent2")
	private Opponent2 opponent2;

	@SerializedName("roomId")
	private String roomId;

	@SerializedName("rounds")
	private List<RoundsItem> rounds;

	/**
	 * Here userId is a String, unlike the int userId in the result payload's user records.
	 */
	@SerializedName("userId")
	private String userId;

	public Opponent2 getOpponent2(){
		return opponent2;
	}

	public Opponent1 getOpponent1(){
		return opponent1;
	}

	public String getUserId(){
		return userId;
	}

	public String getRoomId(){
		return roomId;
	}

	public List<RoundsItem> getRounds(){
		return rounds;
	}
}
