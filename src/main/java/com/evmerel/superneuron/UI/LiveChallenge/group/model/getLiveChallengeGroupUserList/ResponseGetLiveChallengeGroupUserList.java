/*
 * Wraps the user list under a JSON key spelled exactly like the class name, which Gson maps onto
 * the list field.
 */
package com.evmerel.superneuron.UI.LiveChallenge.group.model.getLiveChallengeGroupUserList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseGetLiveChallengeGroupUserList{

	@SerializedName("ResponseGetLiveChallengeGroupUserList")
	private List<ResponseGetLiveChallengeGroupUserListItem> responseGetLiveChallengeGroupUserList;

	/**
	 * Returns the field itself, not a copy, so callers share one list; null if the key was absent.
	 */
	public List<ResponseGetLiveChallengeGroupUserListItem> getResponseGetLiveChallengeGroupUserList(){
		return responseGetLiveChallengeGroupUserList;
	}
}
