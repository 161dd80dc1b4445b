/*
 * One story entry with an int id plus a title and a thumbnail string, filled by Gson from the
 * matching JSON keys and read through getters.
 */
package com.evmerel.superneuron.UI.responsemodel.GetStories;

import com.google.gson.annotations.SerializedName;

public class DataItem{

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
