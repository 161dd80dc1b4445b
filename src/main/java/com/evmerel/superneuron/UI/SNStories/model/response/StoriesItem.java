/*
 * Gson model for one story: an id, the story string that the pager loads as an image, a blog id,
 * read-more and like flags, a call-to-action text and an external URL.
 */
package com.evmerel.superneuron.UI.SNStories.model.response;

import com.google.gson.annotations.SerializedName;

public class StoriesItem{

	@SerializedName("storyId")
	private int storyId;

	public int getStoryId() {
		return storyId;
	}

	public String getStory() {
		return story;
	}

	@SerializedName("story")
	private String story;

	@SerializedName("blogId")
	private int blogId;

	@SerializedName("readMore")
	private boolean readMore;

	@SerializedName("cta")
	private String cta;

	@SerializedName("like")
	private boolean like;

	@SerializedName("externalUrl")
	private String externalUrl;

	public int getBlogId(){
		return blogId;
	}

	public boolean isReadMore(){
		return readMore;
	}

	public String getExternalUrl(){
		return externalUrl;
	}

	public boolean isLike() {
		return like;
	}

	public String getCta() {
		return cta;
	}


	/**
	 * This is the only setter, so like is the one field that can change after parsing.
	 */
	public void setLike(boolean like) {
		this.like = like;
	}
}
