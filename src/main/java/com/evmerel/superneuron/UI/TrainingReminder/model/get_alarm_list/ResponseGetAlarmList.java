/*
 * Gson target for the alarm list; "data" stays null, not empty, when absent.
 */
package com.evmerel.superneuron.UI.TrainingReminder.model.get_alarm_list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseGetAlarmList{

	@SerializedName("data")
	private List<DataItem> data;

	public List<DataItem> getData(){
		return data;
	}
}
