/*
 * Gson fills each field from the JSON key named in its annotation, and the getters only read the
 * fields back; a key missing from the JSON leaves its field at the Java default (null, 0 or
 * false).
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getGameSelectDetail;

import com.google.gson.annotations.SerializedName;

public class Game{

	@SerializedName("game")
	private String game;

	@SerializedName("id")
	private int id;

	@SerializedName("pro")
	private boolean pro;

	@SerializedName("category")
	private Category category;

	public String getGame(){
		return game;
	}

	public int getId(){
		return id;
	}

	public boolean isPro(){
		return pro;
	}

	public Category getCategory(){
		return category;
	}
}
