/*
 * Holds one alarm-list entry that Gson fills from the JSON keys named in the annotations, and lets
 * it move between Android components as a Parcelable. Outside code can only read the fields; they
 * are set by Gson reflection or by CREATOR. writeToParcel and createFromParcel must agree on the
 * order: the ten flags go into one boolean array, followed by hours, minutes, miliSeconds and
 * alarmId.
 */
package com.evmerel.superneuron.UI.TrainingReminder.model.get_alarm_list;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DataItem implements Parcelable {
    @SerializedName("sun")
    private boolean sun;
    @SerializedName("fri")
    private boolean fri;
    @SerializedName("thu")
    private boolean thu;
    @SerializedName("hours")
    private int hours;
    @SerializedName("tue")
    private boolean tue;
    @SerializedName("minutes")
    private int minutes;
    @SerializedName("sat")
    private boolean sat;
    @SerializedName("alarm")
    private boolean alarm;
    @SerializedName("mon")
    private boolean mon;
    @SerializedName("notify")
    private boolean notify;
    /**
     * Kept as a long and written with writeLong, so the full value crosses the parcel without
     * being cut to an int.
     */
    @SerializedName("miliSeconds")
    private long miliSeconds;
    @SerializedName("alarmId")
    private int alarmId;
    @SerializedName("wed")
    private boolean wed;
    @SerializedName("started")
    private boolean started;

    public boolean isThu() {
        return thu;
    }

    public int getHours() {
        return hours;
    }

    public boolean isTue() {
        return tue;
    }

    public int getMinutes() {
        return minutes;
    }

    public boolean isSat() {
        return sat;
    }

    public boolean isSun() {
        return sun;
    }

    public boolean isMon() {
        return mon;
    }

    public boolean isNotify() {
        return notify;
    }

    public boolean isWed() {
        return wed;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public long getMiliSeconds() {
        return miliSeconds;
    }

    public boolean isFri() {
        return fri;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The array order is the index map that CREATOR reads back: sun through sat at 0 to 6,
        // then alarm, notify and started at 7 to 9. Reordering or adding a flag here needs the
        // same change in createFromParcel.
        parcel.writeBooleanArray(new boolean[]{sun, mon, tue, wed, thu, fri, sat, alarm, notify, started});
        parcel.writeInt(hours);
        parcel.writeInt(minutes);
        parcel.writeLong(miliSeconds);
        parcel.writeInt(alarmId);
    }

    public static final Creator<DataItem> CREATOR = new Creator<DataItem>() {
        @Override
        public DataItem createFromParcel(Parcel in) {
            // Made with the implicit no-argument constructor and filled field by field, since the
            // class declares no other constructor.
            DataItem d = new DataItem();
            // For example, a Monday-only alarm arrives with b[1] true and the rest of b[0] to b[6]
            // false.
            boolean[] b = in.createBooleanArray();
            d.sun = b[0]; d.mon = b[1]; d.tue = b[2]; d.wed = b[3]; d.thu = b[4]; d.fri = b[5]; d.sat = b[6];
            d.alarm = b[7]; d.notify = b[8]; d.started = b[9];
            // The scalars must be read in the order they were written after the array: hours,
            // minutes, miliSeconds, alarmId.
            d.hours = in.readInt();
            d.minutes = in.readInt();
            d.miliSeconds = in.readLong();
            d.alarmId = in.readInt();
            return d;
        }

        @Override
        public DataItem[] newArray(int size) {
            return new DataItem[size];
        }
    };
}
