/*
 * Gson response payload holding the story list; the list stays null when the JSON has no stories
 * key.
 */
package com.evmerel.superneuron.UI.SNStories.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	@SerializedName("stories")
	private List<StoriesItem> stories;

	public List<StoriesItem> getStories(){
		return stories;
	}

}
