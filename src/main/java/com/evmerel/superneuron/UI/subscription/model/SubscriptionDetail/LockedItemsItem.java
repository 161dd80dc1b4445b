/*
 * Gson model holding the name of one locked item, read from the "lockedItemName" key.
 */
package com.evmerel.superneuron.UI.subscription.model.SubscriptionDetail;

import com.google.gson.annotations.SerializedName;

public class LockedItemsItem{

	@SerializedName("lockedItemName")
	private String lockedItemName;

	public String getLockedItemName(){
		return lockedItemName;
	}
}
