/*
 * Holds the weekly alarm schedule inside a training-reminder response: one boolean per weekday
 * plus a time string. Gson fills it from the keys sun through sat and time. A missing day key
 * reads false, the same as a day that is switched off.
 */
package com.evmerel.superneuron.UI.responsemodel.TraingingReminder;

import com.google.gson.annotations.SerializedName;

public class Alarm{

	@SerializedName("sun")
	private boolean sun;

	@SerializedName("fri")
	private boolean fri;

	@SerializedName("thu")
	private boolean thu;

	@SerializedName("tue")
	private boolean tue;

	@SerializedName("sat")
	private boolean sat;

	@SerializedName("mon")
	private boolean mon;

	@SerializedName("time")
	private String time;

	@SerializedName("wed")
	private boolean wed;

	public boolean isThu(){
		return thu;
	}

	public boolean isTue(){
		return tue;
	}

	public boolean isWed(){
		return wed;
	}

	public boolean isSat(){
		return sat;
	}

	public String getTime(){
		return time;
	}

	public boolean isFri(){
		return fri;
	}

	public boolean isSun(){
		return sun;
	}

	public boolean isMon(){
		return mon;
	}
}
