/*
 * Gson model of one category group in the blog-list reply: its category name and the blogs under
 * it.
 */
package com.evmerel.superneuron.UI.Blog.model.response.getBlogList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataItem{

	@SerializedName("category")
	private String category;

	@SerializedName("blogs")
	private List<BlogsItem> blogs;

	public String getCategory(){
		return category;
	}

	public List<BlogsItem> getBlogs(){
		return blogs;
	}
}
