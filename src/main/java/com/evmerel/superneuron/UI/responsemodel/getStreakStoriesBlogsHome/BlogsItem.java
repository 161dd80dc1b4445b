/*
 * One blog entry as Gson reads it from JSON: id and views are ints that stay 0 when their keys are
 * missing, while title, imageUrl and date stay null.
 */
package com.evmerel.superneuron.UI.responsemodel.getStreakStoriesBlogsHome;

import com.google.gson.annotations.SerializedName;

public class BlogsItem{

	@SerializedName("id")
	private int id;

	@SerializedName("title")
	private String title;

	@SerializedName("imageUrl")
	private String imageUrl;

	@SerializedName("date")
	private String date;

	@SerializedName("views")
	private int views;

	public int getId(){
		return id;
	}

	public String getTitle(){
		return title;
	}

	public String getImageUrl(){
		return imageUrl;
	}

	public String getDate(){
		return date;
	}

	public int getViews(){
		return views;
	}
}
