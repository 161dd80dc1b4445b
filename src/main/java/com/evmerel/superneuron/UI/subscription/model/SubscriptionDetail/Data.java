/*
 * Gson model of a user's subscription status: whether they are subscribed, which plan, its dates,
 * reminder and baseline flags, and the list of locked items. Fields are filled only from the JSON
 * keys named in the annotations; a key missing from the response leaves null or false.
 */
package com.evmerel.superneuron.UI.subscription.model.SubscriptionDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	@SerializedName("subscriptionDate")
	private String subscriptionDate;

	@SerializedName("subscribed")
	private boolean subscribed;

	@SerializedName("planName")
	private String planName;

	@SerializedName("planId")
	private String planId;

	/**
	 * Each entry wraps the name of one locked item; the list is null when the key is missing.
	 */
	@SerializedName("lockedItems")
	private List<LockedItemsItem> lockedItems;

	@SerializedName("expiredOn")
	private String expiredOn;

	@SerializedName("baseLine")
	private boolean baseLine;

	@SerializedName("reminder")
	private boolean reminder;

	public String getSubscriptionDate(){
		return subscriptionDate;
	}

	public boolean isSubscribed(){
		return subscribed;
	}

	public String getPlanName(){
		return planName;
	}

	public String getPlanId(){
		return planId;
	}

	public List<LockedItemsItem> getLockedItems(){
		return lockedItems;
	}

	public String getExpiredOn(){
		return expiredOn;
	}

	public boolean isBaseLine(){
		return baseLine;
	}

	public boolean isReminder(){
		return reminder;
	}
}
