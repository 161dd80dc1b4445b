package com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getGameSelectDetail;

import com.google.gson.annotations.SerializedName;

/**
 * The selected game's category as the server sends it: a JSON object. No screen reads it.
 */
public class Category{

	@SerializedName("id")
	private int id;

	@SerializedName("category")
	private String category;
}
