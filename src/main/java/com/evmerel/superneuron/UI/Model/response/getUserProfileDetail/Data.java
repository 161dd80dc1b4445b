/*
 * Holds one profile-detail payload that Gson fills from JSON by matching each field to its
 * @SerializedName key; the class exposes only getters, so values are set solely by
 * deserialization.
 */
package com.evmerel.superneuron.UI.Model.response.getUserProfileDetail;

import com.google.gson.annotations.SerializedName;

public class Data{

	@SerializedName("ATTENTION")
	private String attention;

	@SerializedName("countryCode")
	private String countryCode;

	@SerializedName("MEMORY")
	private String memory;

	/**
	 * This key contains a space, so it can reach the field only through the annotation. The score
	 * fields are kept as strings, and any key absent from the JSON leaves its field null.
	 */
	@SerializedName("PROBLEM SOLVING")
	private String problemSolving;

	@SerializedName("PROCESSING SPEED")
	private String processingSpeed;

	@SerializedName("FLEXIBILITY")
	private String flexibility;

	@SerializedName("snq")
	private String snq;

	@SerializedName("VISUAL PERCEPTION")
	private String visualPerception;

	@SerializedName("userEmail")
	private String userEmail;

	/**
	 * A missing key leaves this primitive at false, not null.
	 */
	@SerializedName("isUserOnline")
	private boolean isUserOnline;

	@SerializedName("totalGamePlayed")
	private String totalGamePlayed;

	public String getATTENTION(){
		return attention;
	}

	public String getMEMORY(){
		return memory;
	}

	public String getPROBLEMSOLVING(){
		return problemSolving;
	}

	public String getPROCESSINGSPEED(){
		return processingSpeed;
	}

	public String getCountryCode(){
		return countryCode;
	}

	public String getFLEXIBILITY(){
		return flexibility;
	}

	public String getSnq(){
		return snq;
	}

	public String getVISUALPERCEPTION(){
		return visualPerception;
	}

	public String getUserEmail(){
		return userEmail;
	}

	public boolean isIsUserOnline() {
		return isUserOnline;
	}

	public String getTotalGamePlayed() {
		return totalGamePlayed;
	}
}
