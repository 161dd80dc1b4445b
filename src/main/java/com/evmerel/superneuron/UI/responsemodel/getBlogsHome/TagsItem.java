/*
 * Gson model that holds a single JSON "tags" string value.
 */
package com.evmerel.superneuron.UI.responsemodel.getBlogsHome;

import com.google.gson.annotations.SerializedName;

public class TagsItem{

	@SerializedName("tags")
	private String tags;

	public String getTags(){
		return tags;
	}
}
