/*
 * Gson model of one story entry with a thumbnail string, a numeric id and a title; an absent id
 * reads as 0.
 */
package com.evmerel.superneuron.UI.responsemodel.getStreakStoriesBlogsHome;

import com.google.gson.annotations.SerializedName;

public class StoryItemsItem{

	@SerializedName("thumbnail")
	private String thumbnail;

	@SerializedName("id")
	private int id;

	@SerializedName("title")
	private String title;

	public String getThumbnail(){
		return thumbnail;
	}

	public int getId(){
		return id;
	}

	public String getTitle(){
		return title;
	}
}
