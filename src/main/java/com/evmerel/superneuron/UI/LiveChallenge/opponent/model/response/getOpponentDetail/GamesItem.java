/*
 * One selectable game inside an opponent-detail round, holding its name and numeric id exactly as
 * sent.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getOpponentDetail;

import com.google.gson.annotations.SerializedName;

public class GamesItem {

	@SerializedName("game")
	private String game;

	@SerializedName("id")
	private int id;

	public String getGame() {
		return game;
	}

	public int getId() {
		return id;
	}

}
