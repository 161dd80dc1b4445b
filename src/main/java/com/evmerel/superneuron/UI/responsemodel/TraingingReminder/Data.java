/*
 * Top-level training-reminder payload that joins an Alarm schedule and a Notify schedule, each
 * with its own on/off switch, plus a separate time string. The nested objects are null when their
 * keys are absent, so callers must check them before reading weekdays.
 */
package com.evmerel.superneuron.UI.responsemodel.TraingingReminder;

import com.google.gson.annotations.SerializedName;

public class Data{

	@SerializedName("alarm")
	private Alarm alarm;

	@SerializedName("time")
	private String time;

	@SerializedName("notify")
	private Notify notify;

	@SerializedName("notifySwitch")
	private boolean notifySwitch;

	@SerializedName("alarmSwitch")
	private boolean alarmSwitch;

	public Alarm getAlarm(){
		return alarm;
	}

	public String getTime(){
		return time;
	}

	public Notify getNotify(){
		return notify;
	}

	public boolean isNotifySwitch(){
		return notifySwitch;
	}

	public boolean isAlarmSwitch(){
		return alarmSwitch;
	}
}
