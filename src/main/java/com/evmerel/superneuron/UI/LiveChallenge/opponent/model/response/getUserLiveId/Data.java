/*
 * Holds three strings bound by Gson: userLiveId, roomId and status. Status is kept raw, so callers
 * compare its text themselves.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getUserLiveId;

import com.google.gson.annotations.SerializedName;

/*
User live id model class
*/

public class Data{

	@SerializedName("userLiveId")
	private String userLiveId;

	@SerializedName("roomId")
	private String roomId;

	@SerializedName("status")
	private String status;

	public String getUserLiveId(){
		return userLiveId;
	}

	public String getRoomId(){
		return roomId;
	}

	public String getStatus(){
		return status;
	}
}
