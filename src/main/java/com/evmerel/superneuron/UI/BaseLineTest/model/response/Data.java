/*
 * Holds six scores that Gson reads from a response, one per upper-case category key such as
 * "MEMORY" or "PROBLEM SOLVING", each exposed through a getter with no setter. A key missing from
 * the JSON leaves its score at 0.0.
 */
package com.evmerel.superneuron.UI.BaseLineTest.model.response;

import com.google.gson.annotations.SerializedName;

public class Data{

	@SerializedName("MEMORY")
	private double mEMORY;

	@SerializedName("ATTENTION")
	private double aTTENTION;

	/**
	 * Gson matches these keys exactly, including the space inside them.
	 */
	@SerializedName("PROBLEM SOLVING")
	private double pROBLEMSOLVING;

	@SerializedName("PROCESSING SPEED")
	private double pROCESSINGSPEED;

	@SerializedName("VISUAL PERCEPTION")
	private double vISUALPERCEPTION;

	@SerializedName("FLEXIBLE")
	private double fLEXIBLE;

	public double getATTENTION () {
		return aTTENTION;
	}

	public double getMEMORY () {
		return mEMORY;
	}

	public double getPROBLEMSOLVING () {
		return pROBLEMSOLVING;
	}

	public double getPROCESSINGSPEED () {
		return pROCESSINGSPEED;
	}

	public double getVISUALPERCEPTION () {
		return vISUALPERCEPTION;
	}

	public double getFLEXIBLE () {
		return fLEXIBLE;
	}

}
