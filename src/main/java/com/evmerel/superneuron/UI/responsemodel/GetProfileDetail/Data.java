/*
 * Holds a user's profile summary, read by Gson from the profile-detail response. Apart from
 * premiumMember, each value is kept as a string, including counts like totalGames and scores like
 * overAllSnq. The UI can show them directly but must parse them before any arithmetic. No setters
 * exist, so values come only from deserialization.
 */
package com.evmerel.superneuron.UI.responsemodel.GetProfileDetail;

import com.google.gson.annotations.SerializedName;

public class Data{

	@SerializedName("userImage")
	private String userImage;

	@SerializedName("totalGames")
	private String totalGames;

	@SerializedName("challengeLoss")
	private String challengeLoss;

	@SerializedName("overAllSnq")
	private String overAllSnq;
	@SerializedName("snqChange")
	private String snqChange;

	/**
	 * The field and its JSON key are both spelled callengeWon, and the incoming key must match
	 * that spelling for the value to load.
	 */
	@SerializedName("callengeWon")
	private String callengeWon;

	/**
	 * The only primitive here, so it reads false rather than null when its key is missing.
	 */
	@SerializedName("premiumMember")
	private boolean premiumMember;

	@SerializedName("rank")
	private String rank;

	@SerializedName("planName")
	private String planName;

	@SerializedName("userEmail")
	private String userEmail;

	@SerializedName("planRenewalDate")
	private String planRenewalDate;

	@SerializedName("userName")
	private String userName;

	public String getUserImage() {
		return userImage;
	}

	public String getTotalGames() {
		return totalGames;
	}

	public String getChallengeLoss() {
		return challengeLoss;
	}

	public String getOverAllSnq() {
		return overAllSnq;
	}

	public String getCallengeWon() {
		return callengeWon;
	}

	public boolean isPremiumMember() {
		return premiumMember;
	}

	public String getRank() {
		return rank;
	}

	public String getPlanName() {
		return planName;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public String getPlanRenewalDate() {
		return planRenewalDate;
	}

	public String getUserName() {
		return userName;
	}

	public String getSnqChange() {
		return snqChange;
	}
}
