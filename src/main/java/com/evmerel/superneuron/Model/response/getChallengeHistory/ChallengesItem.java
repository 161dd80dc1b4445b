/*
 * Gson fills one challenge record from JSON, matching each field to the key in its
 * @SerializedName. The player and winner fields hold nested objects of the Winner, Player1 and
 * Player2 types.
 */
package com.evmerel.superneuron.Model.response.getChallengeHistory;

import com.google.gson.annotations.SerializedName;

public class ChallengesItem{

	/**
	 * The date stays the raw JSON string; nothing here parses it or checks its format.
	 */
	@SerializedName("date")
	private String date;

	@SerializedName("challengeId")
	private String challengeId;

	@SerializedName("game")
	private String game;

	/**
	 * Deserialized from the nested "winner" object; if the key is absent or null in the JSON, this
	 * stays null.
	 */
	@SerializedName("winner")
	private Winner winner;

	@SerializedName("player1")
	private Player1 player1;

	@SerializedName("player2")
	private Player2 player2;

	/**
	 * Int scores default to 0 when the key is missing, so a missing score and a real score of 0
	 * look the same.
	 */
	@SerializedName("player1Score")
	private int player1Score;

	@SerializedName("player2Score")
	private int player2Score;

	/**
	 * Kept as free text; no set of allowed status values is enforced here.
	 */
	@SerializedName("status")
	private String status;

	public void setDate(String date){
		this.date = date;
	}

	public String getDate(){
		return date;
	}

	public void setChallengeId(String challengeId){
		this.challengeId = challengeId;
	}

	public String getChallengeId(){
		return challengeId;
	}

	public void setGame(String game){
		this.game = game;
	}

	public String getGame(){
		return game;
	}

	public void setWinner(Winner winner){
		this.winner = winner;
	}

	public Winner getWinner(){
		return winner;
	}

	public void setPlayer1(Player1 player1){
		this.player1 = player1;
	}

	public Player1 getPlayer1(){
		return player1;
	}

	public void setPlayer2(Player2 player2){
		this.player2 = player2;
	}

	public Player2 getPlayer2(){
		return player2;
	}

	public void setPlayer1Score(int player1Score){
		this.player1Score = player1Score;
	}

	public int getPlayer1Score(){
		return player1Score;
	}

	public void setPlayer2Score(int player2Score){
		this.player2Score = player2Score;
	}

	public int getPlayer2Score(){
		return player2Score;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}
}
