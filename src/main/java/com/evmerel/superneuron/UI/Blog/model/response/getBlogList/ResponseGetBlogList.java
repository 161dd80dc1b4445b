/*
 * Gson model of the whole blog-list reply: a status string and the list of category groups under
 * data.
 */
package com.evmerel.superneuron.UI.Blog.model.response.getBlogList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseGetBlogList{

	@SerializedName("status")
	private String status;

	@SerializedName("data")
	private List<DataItem> data;

	public String getStatus(){
		return status;
	}

	public List<DataItem> getData(){
		return data;
	}
}
