/*
 * Scores for both players in one round: integer scores and double "Snq" values, each bound by Gson
 * from its own JSON key.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getLiveChallengeOpponentResult;

import com.google.gson.annotations.SerializedName;

public class ScoreRound1{

	/**
	 * A missing numeric key becomes 0 or 0.0, which cannot be told apart from a real zero.
	 */
	@SerializedName("user2Score")
	private int user2Score;

	@SerializedName("user1Score")
	private int user1Score;

	@SerializedName("user2Snq")
	private double user2Snq;

	@SerializedName("user1Snq")
	private double user1Snq;

	public double getUser2Snq(){
		return user2Snq;
	}

	public int getUser1Score(){
		return user1Score;
	}

	public int getUser2Score(){
		return user2Score;
	}

	public double getUser1Snq(){
		return user1Snq;
	}
}
