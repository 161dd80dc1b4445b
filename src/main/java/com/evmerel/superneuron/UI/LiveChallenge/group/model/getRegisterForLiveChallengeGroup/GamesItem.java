/*
 * Holds one game inside a round, with its name and numeric id; a missing id key leaves 0.
 */
package com.evmerel.superneuron.UI.LiveChallenge.group.model.getRegisterForLiveChallengeGroup;

import com.google.gson.annotations.SerializedName;

public class GamesItem{

	@SerializedName("game")
	private String game;

	@SerializedName("id")
	private int id;

	public String getGame(){
		return game;
	}

	public int getId(){
		return id;
	}
}
