/*
 * One head-to-head challenge record parsed from JSON by Gson: both players, their scores, the
 * winner, game, date, status and two image addresses. Most fields have a setter and a getter, but
 * the two image addresses have getters only, so they are filled by parsing alone.
 */
package com.evmerel.superneuron.UI.Model.response.getChallengeHistory;

import com.google.gson.annotations.SerializedName;

public class ChallengesItem{

	/**
	 * An int score stays 0 when its key is absent, so a missing score looks the same as a score of
	 * zero.
	 */
	@SerializedName("player1Score")
	private int player1Score;

	/**
	 * Kept as the raw string from the response; nothing here parses it into a date.
	 */
	@SerializedName("date")
	private String date;

	@SerializedName("player2Score")
	private int player2Score;

	@SerializedName("challengeId")
	private String challengeId;

	@SerializedName("game")
	private String game;

	/**
	 * Nested objects stay null when the response omits them, so callers check before reading
	 * through them.
	 */
	@SerializedName("winner")
	private Winner winner;

	@SerializedName("player1")
	private Player1 player1;

	@SerializedName("player2")
	private Player2 player2;

	/**
	 * A free string; nothing here limits which values it may hold.
	 */
	@SerializedName("status")
	private String status;

	@SerializedName("userImageUrl")
	private String userImageUrl;

	@SerializedName("looserImageUrl")
	private String looserImageUrl;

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

	public String getUserImageUrl() {
		return userImageUrl;
	}

	public String getLooserImageUrl() {
		return looserImageUrl;
	}
}
