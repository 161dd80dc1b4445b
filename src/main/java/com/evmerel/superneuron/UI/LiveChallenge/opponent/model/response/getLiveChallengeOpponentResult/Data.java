/*
 * Gson binds a finished match result into two player records, two overall-winner strings and a
 * list of per-round entries. Nothing here is computed, so callers read winners and rounds exactly
 * as the server sent them.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getLiveChallengeOpponentResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

	@SerializedName("user1")
	private User1 user1;

	@SerializedName("user2")
	private User2 user2;

	@SerializedName("overAllWinner")
	private String overAllWinner;

	/**
	 * Left null when the JSON has no "rounds" key, so check for null before iterating.
	 */
	@SerializedName("rounds")
	private List<RoundsItem> rounds;

	@SerializedName("overAllWinnerUser")
	private String overAllWinnerUser;

	public User1 getUser1(){
		return user1;
	}

	public User2 getUser2(){
		return user2;
	}

	public String getOverAllWinner(){
		return overAllWinner;
	}

	public List<RoundsItem> getRounds(){
		return rounds;
	}

	public String getOverAllWinnerUser(){
		return overAllWinnerUser;
	}
}
