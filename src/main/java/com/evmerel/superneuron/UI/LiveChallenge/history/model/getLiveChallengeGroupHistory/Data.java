/*
 * Gson model of group history data: wraps the ListItem entries read from JSON key list.
 */
package com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeGroupHistory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	@SerializedName("list")
	private List<ListItem> list;

	public List<ListItem> getList(){
		return list;
	}
}
