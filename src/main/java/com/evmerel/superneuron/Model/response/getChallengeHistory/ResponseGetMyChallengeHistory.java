/*
 * Gson fills the challenge history reply: three counters and the list of individual challenges,
 * each parsed into a ChallengesItem.
 */
package com.evmerel.superneuron.Model.response.getChallengeHistory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseGetMyChallengeHistory {

	/**
	 * All three counters default to 0 when their key is absent, and nothing here checks them
	 * against each other or against the list size.
	 */
	@SerializedName("pendingChallenge")
	private int pendingChallenge;

	@SerializedName("totalChallenge")
	private int totalChallenge;

	@SerializedName("winChallenge")
	private int winChallenge;

	/**
	 * Stays null, not an empty list, when the JSON has no "challenges" key, so callers must check
	 * for null before looping.
	 */
	@SerializedName("challenges")
	private List<ChallengesItem> challenges;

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

	public void setChallenges(List<ChallengesItem> challenges){
		this.challenges = challenges;
	}

	public List<ChallengesItem> getChallenges(){
		return challenges;
	}
}
