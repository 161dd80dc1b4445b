/*
 * One entry of the category preference request: a category string paired with a chosen flag,
 * written by Gson under the keys choose and category.
 */
package com.evmerel.superneuron.UI.NewOnBoardingFlow.model.request;

import com.google.gson.annotations.SerializedName;

public class RequestSaveCategoryPreferenceItem {

	/**
	 * A primitive field that defaults to false, so an item whose setter is never called is sent as
	 * not chosen.
	 */
	@SerializedName("choose")
	private boolean choose;

	@SerializedName("category")
	private String category;

	public void setChoose(boolean choose){
		this.choose = choose;
	}

	public boolean isChoose(){
		return choose;
	}

	public void setCategory(String category){
		this.category = category;
	}

	public String getCategory(){
		return category;
	}
}
