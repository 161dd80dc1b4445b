/*
 * Round entry for the opponent detail, separate from the class of the same name in the result
 * package. It has a round label, a numeric id and the games offered.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getOpponentDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoundsItem {

	@SerializedName("games")
	private List<GamesItem> games;

	@SerializedName("id")
	private int id;

	@SerializedName("round")
	private String round;

	public String getRound(){
		return round;
	}

	public List<GamesItem> getGames(){
		return games;
	}

	public int getId(){
		return id;
	}
}
