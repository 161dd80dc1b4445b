/*
 * Holds two strings Gson reads from a round object; with no setters, values come only from parsing
 * and are null if missing.
 */
package com.evmerel.superneuron.UI.LiveChallenge.group.model.GetLiveChallengeGroupResult;

import com.google.gson.annotations.SerializedName;

public class Round{

	@SerializedName("game")
	private String game;

	@SerializedName("gameCategory")
	private String gameCategory;

	public String getGame(){
		return game;
	}

	public String getGameCategory(){
		return gameCategory;
	}

}
