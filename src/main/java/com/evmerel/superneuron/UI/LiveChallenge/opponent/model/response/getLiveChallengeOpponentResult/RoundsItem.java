/*
 * One round's entry in the result list, holding the game name, its category, a winner string and a
 * nested score object, all filled by Gson.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getLiveChallengeOpponentResult;

import com.google.gson.annotations.SerializedName;

public class RoundsItem{

	@SerializedName("round1Winner")
	private String round1Winner;

	@SerializedName("game")
	private String game;

	@SerializedName("gameCategory")
	private String gameCategory;

	/**
	 * Null if the round entry has no "scoreRound1" object.
	 */
	@SerializedName("scoreRound1")
	private ScoreRound1 scoreRound1;

	public String getGame(){
		return game;
	}

	public String getGameCategory(){
		return gameCategory;
	}

	public String getRound1Winner(){
		return round1Winner;
	}

	public ScoreRound1 getScoreRound1(){
		return scoreRound1;
	}
}
