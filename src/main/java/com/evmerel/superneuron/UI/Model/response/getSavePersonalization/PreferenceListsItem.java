/*
 * One category name with a flag telling whether it was chosen; a missing flag parses as false.
 */
package com.evmerel.superneuron.UI.Model.response.getSavePersonalization;

import com.google.gson.annotations.SerializedName;

public class PreferenceListsItem{

	@SerializedName("category")
	private String category;

	@SerializedName("choose")
	private boolean choose;

	public boolean isChoose(){
		return choose;
	}

	public String getCategory(){
		return category;
	}
}
