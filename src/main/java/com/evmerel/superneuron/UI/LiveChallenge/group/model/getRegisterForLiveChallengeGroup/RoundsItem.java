/*
 * Holds one round of the registration data: its label, numeric id and the nested games list Gson
 * fills from the games key.
 */
package com.evmerel.superneuron.UI.LiveChallenge.group.model.getRegisterForLiveChallengeGroup;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoundsItem{

	@SerializedName("round")
	private String round;

	@SerializedName("games")
	private List<GamesItem> games;

	@SerializedName("id")
	private int id;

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
