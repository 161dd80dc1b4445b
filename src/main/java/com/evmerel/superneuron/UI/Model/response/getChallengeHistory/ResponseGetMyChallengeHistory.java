/*
 * Challenge history response: the list of ChallengesItem records plus four counters, total, lost,
 * won and pending, that Gson reads from separate keys. The counters are not computed from the
 * list, so nothing here keeps them in step with its size or with each other.
 */
package com.evmerel.superneuron.UI.Model.response.getChallengeHistory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseGetMyChallengeHistory{

	@SerializedName("challenges")
	private List<ChallengesItem> challenges;

	@SerializedName("totalChallenge")
	private int totalChallenge;

	/**
	 * The only counter without a setter, so it changes only through parsing.
	 */
	@SerializedName("looseChallenge")
	private int looseChallenge;

	@SerializedName("winChallenge")
	private int winChallenge;

	@SerializedName("pendingChallenge")
	private int pendingChallenge;

	public int getTotalChallenge() {
		return totalChallenge;
	}

	public void setTotalChallenge(int totalChallenge) {
		this.totalChallenge = totalChallenge;
	}

	public int getWinChallenge() {
		return winChallenge;
	}

	public void setWinChallenge(int winChallenge) {
		this.winChallenge = winChallenge;
	}

	public int getPendingChallenge() {
		return pendingChallenge;
	}

	public void setPendingChallenge(int pendingChallenge) {
		this.pendingChallenge = pendingChallenge;
	}

	public int getLooseChallenge() {
		return looseChallenge;
	}

	public void setChallenges(List<ChallengesItem> challenges){
		this.challenges = challenges;
	}

	public List<ChallengesItem> getChallenges(){
		return challenges;
	}
}
