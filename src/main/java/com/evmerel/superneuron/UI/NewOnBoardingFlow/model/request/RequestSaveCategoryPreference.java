/*
 * Request body that Gson writes as an object holding one list of category choices under the key
 * RequestSaveCategoryPreference.
 */
package com.evmerel.superneuron.UI.NewOnBoardingFlow.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestSaveCategoryPreference {

	/**
	 * If the list is never set, the field stays null, and Gson by default omits null fields, so
	 * the key is then missing from the JSON.
	 */
	@SerializedName("RequestSaveCategoryPreference")
	private List<RequestSaveCategoryPreferenceItem> requestSaveCategoryPreference;

	public void setRequestSaveCategoryPreference(List<RequestSaveCategoryPreferenceItem> requestSaveCategoryPreference){
		this.requestSaveCategoryPreference = requestSaveCategoryPreference;
	}

	public List<RequestSaveCategoryPreferenceItem> getRequestSaveCategoryPreference(){
		return requestSaveCategoryPreference;
	}
}
