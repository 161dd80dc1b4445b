/*
 * Personalization save result: an exercise value and the list of preference categories, each
 * marked with whether it was chosen.
 */
package com.evmerel.superneuron.UI.Model.response.getSavePersonalization;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

	@SerializedName("exercise")
	private int exercise;

	@SerializedName("preferenceLists")
	private List<PreferenceListsItem> preferenceLists;

	public List<PreferenceListsItem> getPreferenceLists(){
		return preferenceLists;
	}

	public int getExercise(){
		return exercise;
	}
}
