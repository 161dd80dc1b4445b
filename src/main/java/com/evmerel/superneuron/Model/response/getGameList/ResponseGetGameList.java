/*
 * Wraps the game list reply. Gson parses the "gameList" array into GameListItem objects, and the
 * field is null if the key is absent.
 */
package com.evmerel.superneuron.Model.response.getGameList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseGetGameList {

	@SerializedName("gameList")
	private List<GameListItem> gameList;

	public void setGameList(List<GameListItem> gameList){
		this.gameList = gameList;
	}

	public List<GameListItem> getGameList(){
		return gameList;
	}
}
