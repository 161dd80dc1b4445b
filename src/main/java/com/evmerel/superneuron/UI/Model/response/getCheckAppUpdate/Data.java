/*
 * App update check payload: a record id, creation and update stamps, the minimum version and a
 * force-update flag, all read-only after Gson parsing.
 */
package com.evmerel.superneuron.UI.Model.response.getCheckAppUpdate;

import com.google.gson.annotations.SerializedName;

public class Data{

	@SerializedName("dateCreated")
	private String dateCreated;

	@SerializedName("dateUpdated")
	private String dateUpdated;

	@SerializedName("id")
	private int id;

	/**
	 * A missing key leaves this false, the same as an explicit false.
	 */
	@SerializedName("forceUpdate")
	private boolean forceUpdate;

	/**
	 * Stored as text, so any comparison against the running version is left to the caller.
	 */
	@SerializedName("minimumVersion")
	private String minimumVersion;

	public String getMinimumVersion(){
		return minimumVersion;
	}

	public String getDateCreated(){
		return dateCreated;
	}

	public int getId(){
		return id;
	}

	public boolean isForceUpdate(){
		return forceUpdate;
	}

	public String getDateUpdated(){
		return dateUpdated;
	}
}
