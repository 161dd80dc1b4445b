/*
 * Top-level Gson target for the game-select reply: it wraps one nested Game object and an integer
 * gameSelect value, both read only through getters.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getGameSelectDetail;

import com.google.gson.annotations.SerializedName;

public class ResponseGetGameSelectDetail {

	@SerializedName("game")
	private Game game;

	@SerializedName("gameSelect")
	private int gameSelect;

	public Game getGame(){
		return game;
	}

	public int getGameSelect(){
		return gameSelect;
	}
}
