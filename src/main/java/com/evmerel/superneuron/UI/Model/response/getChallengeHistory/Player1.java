/*
 * Gson object for a player: an int id that reads 0 when absent, and a first string that reads null
 * when absent.
 */
package com.evmerel.superneuron.UI.Model.response.getChallengeHistory;

import com.google.gson.annotations.SerializedName;

public class Player1{

	@SerializedName("id")
	private int id;

	@SerializedName("first")
	private String first;

	public int getId(){
		return id;
	}

	public String getFirst(){
		return first;
	}
}
