/*
 * Gson fills one round and a list of score entries from these JSON keys; either field stays null
 * when its key is absent.
 */
package com.evmerel.superneuron.UI.LiveChallenge.group.model.GetLiveChallengeGroupResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	@SerializedName("round")
	private Round round;

	@SerializedName("scoreList")
	private List<ScoreListItem> scoreList;

	public List<ScoreListItem> getScoreList(){
		return scoreList;
	}

	public Round getRound(){
		return round;
	}
}
