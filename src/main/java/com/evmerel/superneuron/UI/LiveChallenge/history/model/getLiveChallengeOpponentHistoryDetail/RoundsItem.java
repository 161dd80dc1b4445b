/*
 * Gson model of one round of a match: which game and category were played, and both players'
 * scores for that round held in a ScoreRound1 object.
 */
package com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeOpponentHistoryDetail;

import com.google.gson.annotations.SerializedName;

public class RoundsItem{

	@SerializedName("game")
	private String game;

	@SerializedName("gameCategory")
	private String gameCategory;

	@SerializedName("scoreRound1")
	private ScoreRound1 scoreRound1;

	public String getGame(){
		return game;
	}

	public String getGameCategory(){
		return gameCategory;
	}

	public ScoreRound1 getScoreRound1(){
		return scoreRound1;
	}
}
