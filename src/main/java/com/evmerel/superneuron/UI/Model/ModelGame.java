package com.evmerel.superneuron.UI.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One score kept in the offline queue (the body of score/saveScore), read back with Gson and sent
 * again in a list to score/saveListOfScores.
 */
public class ModelGame{

	@SerializedName("userId")
	private String userId;

	@SerializedName("game")
	private String game;

	@SerializedName("score")
	private String score;

	@SerializedName("scoreMultiplier")
	private String scoreMultiplier;

	@SerializedName("accuracy")
	private String accuracy;

	@SerializedName("category")
	private String category;
}
