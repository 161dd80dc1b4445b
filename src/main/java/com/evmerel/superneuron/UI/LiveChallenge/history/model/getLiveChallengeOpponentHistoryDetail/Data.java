/*
 * Gson model of one head-to-head match in detail: both players as User1 and User2, per-round
 * results in rounds, and the overall winner given twice, as the int overAllWinner and the String
 * overAllWinnerUser, both read straight from JSON without being cross-checked.
 */
package com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeOpponentHistoryDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	@SerializedName("user1")
	private User1 user1;

	@SerializedName("user2")
	private User2 user2;

	@SerializedName("overAllWinner")
	private int overAllWinner;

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

	public int getOverAllWinner(){
		return overAllWinner;
	}

	public List<RoundsItem> getRounds(){
		return rounds;
	}

	public String getOverAllWinnerUser(){
		return overAllWinnerUser;
	}
}
