/*
 * Plain mutable bean: every getter returns what its setter last stored, with no checks, so unset
 * strings and drawables read null and the two flags read false. Gson can fill or write the
 * serialized fields, but the drawables have to be set by hand each time.
 */
package com.evmerel.superneuron.UI.Model.response.getGameList;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

/**
 * One game card. The game lists are built on the device (CognitiveGamesActivity); the two pictures
 * are drawables, so Gson leaves them out.
 */
public class GameListItem{

	@SerializedName("name")
	private String name;

	/**
	 * Being transient, Gson neither writes nor reads it, so an item built by Gson has a null image
	 * until setImage is called.
	 */
	private transient Drawable image;

	@SerializedName("category")
	private String category;

	@SerializedName("categoryName")
	private String categoryName;

	/**
	 * Transient like image, so it is null after Gson; it is set only through setCategoryImage.
	 */
	private transient Drawable categoryImage;

	@SerializedName("instruction")
	private String instruction;

	@SerializedName("game")
	private String game;

	/**
	 * A JSON reply without gameLocked, or an item never given a value, reads false here.
	 */
	@SerializedName("gameLocked")
	private boolean gameLocked;

	@SerializedName("newGame")
	private boolean newGame;

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setImage(Drawable image){
		this.image = image;
	}

	public Drawable getImage(){
		return image;
	}

	public void setCategory(String category){
		this.category = category;
	}

	public String getCategory(){
		return category;
	}

	public void setCategoryName(String categoryName){
		this.categoryName = categoryName;
	}

	public String getCategoryName(){
		return categoryName;
	}

	public void setCategoryImage(Drawable categoryImage){
		this.categoryImage = categoryImage;
	}

	public Drawable getCategoryImage(){
		return categoryImage;
	}

	public void setInstruction(String instruction){
		this.instruction = instruction;
	}

	public String getInstruction(){
		return instruction;
	}

	public void setGame(String game){
		this.game = game;
	}

	public String getGame(){
		return game;
	}

	public void setGameLocked(boolean gameLocked){
		this.gameLocked = gameLocked;
	}

	public boolean isGameLocked(){
		return gameLocked;
	}

	public void setNewGame(boolean newGame){
		this.newGame = newGame;
	}

	public boolean isNewGame(){
		return newGame;
	}
}
