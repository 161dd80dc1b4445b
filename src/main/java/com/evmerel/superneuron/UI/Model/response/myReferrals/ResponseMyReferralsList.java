/*
 * Wraps a referral-list response: the referred users as ReferListItem entries plus the user's own
 * referral code, both filled by Gson.
 */
package com.evmerel.superneuron.UI.Model.response.myReferrals;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseMyReferralsList{

	@SerializedName("referList")
	private List<ReferListItem> referList;

	@SerializedName("userReferralCode")
	private String userReferralCode;

	/**
	 * Returns null, not an empty list, when the JSON has no referList key.
	 */
	public List<ReferListItem> getReferList(){
		return referList;
	}

	public String getUserReferralCode(){
		return userReferralCode;
	}
}
