/*
 * Wraps the game list of the response; the list is null, not empty, when the key is absent, and
 * the setter replaces the whole list.
 */
package com.evmerel.superneuron.UI.Model.response.getGameList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseGetGameList{

	@SerializedName("gameList")
	private List<GameListItem> gameList;

	public void setGameList(List<GameListItem> gameList){
		this.gameList = gameList;
	}

	public List<GameListItem> getGameList(){
		return gameList;
	}
}
