/*
 * Gson model of head-to-head history: countWinner and countLooser beside the ListItem list of past
 * matches, all read-only after parsing; the list is null when its key is absent.
 */
package com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeOpponentHistory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	@SerializedName("countLooser")
	private int countLooser;

	@SerializedName("countWinner")
	private int countWinner;

	@SerializedName("list")
	private List<ListItem> list;

	public int getCountLooser(){
		return countLooser;
	}

	public int getCountWinner(){
		return countWinner;
	}

	public List<ListItem> getList(){
		return list;
	}
}
