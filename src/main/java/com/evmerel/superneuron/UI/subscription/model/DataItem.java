/*
 * Gson model for one subscription plan from the server. Each field is filled from the JSON key
 * named in its annotation, and SubscriptionAdapter reads id, price, planName and planDuration to
 * build and select its rows.
 */
package com.evmerel.superneuron.UI.subscription.model;

import com.google.gson.annotations.SerializedName;

public class DataItem{

	@SerializedName("dateCreated")
	private String dateCreated;

	@SerializedName("planDuration")
	private int planDuration;

	@SerializedName("price")
	private double price;

	@SerializedName("planName")
	private String planName;

	@SerializedName("planDescription")
	private String planDescription;

	@SerializedName("id")
	private int id;

	@SerializedName("dateUpdated")
	private String dateUpdated;

	public String getDateCreated(){
		return dateCreated;
	}

	public int getPlanDuration(){
		return planDuration;
	}

	public double getPrice(){
		return price;
	}

	public String getPlanName(){
		return planName;
	}

	public String getPlanDescription(){
		return planDescription;
	}

	public int getId(){
		return id;
	}

	public String getDateUpdated(){
		return dateUpdated;
	}
}
