/*
 * Root payload of the combined home response. Gson fills two lists and one nested StreakGames
 * object, and callers read them through getters. Any key missing from the JSON leaves its field
 * null.
 */
package com.evmerel.superneuron.UI.responsemodel.getStreakStoriesBlogsHome;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	@SerializedName("storyItems")
	private List<StoryItemsItem> storyItems;

	@SerializedName("blogs")
	private List<BlogsItem> blogs;

	@SerializedName("streakGames")
	private StreakGames streakGames;

	public List<StoryItemsItem> getStoryItems(){
		return storyItems;
	}

	public List<BlogsItem> getBlogs(){
		return blogs;
	}

	public StreakGames getStreakGames(){
		return streakGames;
	}
}
