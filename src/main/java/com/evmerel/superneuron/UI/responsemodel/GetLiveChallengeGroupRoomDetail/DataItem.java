/*
 * Describes one live-challenge group room as the server sends it, mapped by Gson. remainingHours
 * is a long and roomLimit an int, while startDate and the two ids stay as unparsed strings. Only
 * getters exist, so an instance is filled solely by deserialization.
 */
package com.evmerel.superneuron.UI.responsemodel.GetLiveChallengeGroupRoomDetail;

import com.google.gson.annotations.SerializedName;

public class DataItem{

	@SerializedName("remainingHours")
	private long remainingHours;

	@SerializedName("roomId")
	private String roomId;

	@SerializedName("roomLimit")
	private int roomLimit;

	@SerializedName("userLiveId")
	private String userLiveId;

	@SerializedName("startDate")
	private String startDate;

	public long getRemainingHours(){
		return remainingHours;
	}

	public String getUserLiveId() {
		return userLiveId;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getStartDate() {
		return startDate;
	}

	public int getRoomLimit() {
		return roomLimit;
	}
}
