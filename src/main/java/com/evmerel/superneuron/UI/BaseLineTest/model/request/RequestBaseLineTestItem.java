/*
 * One category's entry in the request: a category name with counts of correct and incorrect
 * answers, written by Gson under the keys "correct", "category" and "inCorrect". Both counts stay
 * 0 when they are not set.
 */
package com.evmerel.superneuron.UI.BaseLineTest.model.request;

import com.google.gson.annotations.SerializedName;

public class RequestBaseLineTestItem{

	@SerializedName("correct")
	private int correct;

	@SerializedName("category")
	private String category;

	@SerializedName("inCorrect")
	private int inCorrect;

	public void setCorrect(int correct){
		this.correct = correct;
	}

	public int getCorrect(){
		return correct;
	}

	public void setCategory(String category){
		this.category = category;
	}

	public String getCategory(){
		return category;
	}

	public void setInCorrect(int inCorrect){
		this.inCorrect = inCorrect;
	}

	public int getInCorrect(){
		return inCorrect;
	}
}
