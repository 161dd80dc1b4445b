/*
 * Shows an existing training reminder for editing and sends the edited version to the server.
 * onCreateView binds the views, copies the passed DataItem into fields and widgets through
 * setData, and computes the UTC offset string. It then wires two switch listeners that keep the
 * alarm switch from staying on while notifications are off. Day taps, the time picker and the two
 * switches change the fields. The schedule button runs validation, checks connectivity and calls
 * getUpdateAlarm, which posts every field as JSON and goes back on HTTP 200. The fields are what
 * the request reads, so any new input must write to them before getUpdateAlarm runs.
 */
package com.evmerel.superneuron.UI.TrainingReminder.fragments;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.TrainingReminder.model.create_alarm.ResponseCreateAlarm;
import com.evmerel.superneuron.UI.TrainingReminder.model.get_alarm_list.DataItem;
import com.evmerel.superneuron.Utilities.CheckNetwork;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment whose fields hold the reminder being edited; the bound views only display them, except
 * the two switches, whose checked state is read directly when the request is built.
 */
public class UpdateReminderFragment extends Fragment {

    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.am_pm_tv)
    TextView am_pm_tv;
    @BindView(R.id.fragment_createalarm_scheduleAlarm)
    RelativeLayout scheduleAlarm;

    /**
     * Copied from the reminder in setData and sent back unchanged; picking a new time changes only
     * actualSelectedHour and actualSelectedMinute, not this value.
     */
    long timeMillis;

    @BindView(R.id.sunday_iv)
    ImageView sunday_iv;
    @BindView(R.id.monday_iv)
    ImageView monday_iv;
    @BindView(R.id.tuesday_iv)
    ImageView tuesday_iv;
    @BindView(R.id.wednesday_iv)
    ImageView wednesday_iv;
    @BindView(R.id.thursday_iv)
    ImageView thursday_iv;
    @BindView(R.id.friday_iv)
    ImageView friday_iv;
    @BindView(R.id.saturday_iv)
    ImageView saturday_iv;

    /**
     * Per-weekday selection flags, Sunday first. setData overwrites these true defaults and day
     * taps toggle them. validation rejects the case where all seven are false, and each flag is
     * sent under its own JSON key.
     */
    boolean sundaySelected = true;
    boolean mondaySelected = true;
    boolean tuesdaySelected = true;
    boolean wednesdaySelected = true;
    boolean thursdaySelected = true;
    boolean fridaySelected = true;
    boolean saturdaySelected = true;

    /**
     * Selected time in 24-hour form (hour 0 to 23, minute 0 to 59), set from the reminder and from
     * the picker; the request sends these, not the formatted text in time_tv.
     */
    int actualSelectedHour = 0;
    int actualSelectedMinute = 0;

    @BindView(R.id.notification_switch)
    SwitchCompat notification_switch;
    @BindView(R.id.alarm_switch)
    SwitchCompat alarm_switch;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    /**
     * Reminder passed in the arguments under "alarm_data"; its alarmId tells the server which
     * reminder to update, and alarmId stays 0 if setData could not read it.
     */
    DataItem alarmUpdateData;
    int alarmId = 0;
    /**
     * UTC offset text filled by getTimeZone; it stays empty if that method throws, and it is sent
     * as is under the timeZone key.
     */
    String time_zone = "";

    public UpdateReminderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_update_alarm, container, false);
        // Any exception in this block, for example when the arguments or the "alarm_data" entry
        // are absent, is only logged, and the remaining steps, including the listener wiring, are
        // skipped.
        try {

            ButterKnife.bind(this, view);
            alarmUpdateData = getArguments().getParcelable("alarm_data");
            setData(alarmUpdateData);
            getTimeZone();


            // Listeners are attached after setData, so restoring the stored switch states does not
            // fire them; from here on, turning the alarm on also turns notifications on.
            alarm_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    try {
                        notification_switch.setChecked(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Counterpart of the listener above: turning notifications off also turns the alarm
            // off. Together they keep the alarm from being on without notifications for changes
            // made after setup.
            notification_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                try {
                    if (!isChecked) {
                        if (alarm_switch.isChecked()) {
                            alarm_switch.setChecked(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Copies each value of the reminder into the fragment state, then redraws the time label and
     * the seven day icons; a null item throws on the first line, and the exception is only logged.
     */
    private void setData(DataItem item) {
        try {
            alarmId = item.getAlarmId();
            timeMillis = item.getMiliSeconds();
            actualSelectedHour = item.getHours();
            actualSelectedMinute = item.getMinutes();

            setFormattedTime(item.getHours(), item.getMinutes(), time_tv, am_pm_tv);
            sundaySelected = item.isSun();
            getCheckUncheckDays(sunday_iv, item.isSun());
            mondaySelected = item.isMon();
            getCheckUncheckDays(monday_iv, item.isMon());
            tuesdaySelected = item.isTue();
            getCheckUncheckDays(tuesday_iv, item.isTue());
            wednesdaySelected = item.isWed();
            getCheckUncheckDays(wednesday_iv, item.isWed());
            thursdaySelected = item.isThu();
            getCheckUncheckDays(thursday_iv, item.isThu());
            fridaySelected = item.isFri();
            getCheckUncheckDays(friday_iv, item.isFri());
            saturdaySelected = item.isSat();
            getCheckUncheckDays(saturday_iv, item.isSat());
            // Must stay after the day calls: getCheckUncheckDays turns notifications on for every
            // ticked day, and this line restores the stored value.
            notification_switch.setChecked(item.isNotify());
            alarm_switch.setChecked(item.isAlarm());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One click handler for the ten views the binding class wires. Each day case flips one flag
     * and redraws its icon, so two taps restore the original state.
     */
    @OnClick({R.id.fragment_createalarm_scheduleAlarm, R.id.back_lo, R.id.sunday_lo, R.id.friday_lo, R.id.monday_lo,
            R.id.tuesday_lo, R.id.wednesday_lo, R.id.thursday_lo, R.id.timer_lo, R.id.saturday_lo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_createalarm_scheduleAlarm:
                try {
                    if (validation()) {
                        // A reminder reaches the network call only after it passes validation and
                        // a connection is found; otherwise the user gets a toast and every field
                        // keeps its value.
                        if (CheckNetwork.isInternetAvailable(getActivity())) {

                            getUpdateAlarm();

                        } else {
                            Toast.makeText(getActivity(), getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;


            case R.id.back_lo:
                // Leaves without sending anything to the server.
                getActivity().onBackPressed();
                break;
            case R.id.sunday_lo:
                try {
                    sundaySelected = !sundaySelected;
                    getCheckUncheckDays(sunday_iv, sundaySelected);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.monday_lo:

                try {
                    mondaySelected = !mondaySelected;
                    getCheckUncheckDays(monday_iv, mondaySelected);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.tuesday_lo:

                try {
                    tuesdaySelected = !tuesdaySelected;
                    getCheckUncheckDays(tuesday_iv, tuesdaySelected);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case R.id.wednesday_lo:
                try {
                    wednesdaySelected = !wednesdaySelected;
                    getCheckUncheckDays(wednesday_iv, wednesdaySelected);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.thursday_lo:
                try {
                    thursdaySelected = !thursdaySelected;
                    getCheckUncheckDays(thursday_iv, thursdaySelected);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.friday_lo:
                try {
                    fridaySelected = !fridaySelected;
                    getCheckUncheckDays(friday_iv, fridaySelected);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.saturday_lo:
                try {
                    saturdaySelected = !saturdaySelected;
                    getCheckUncheckDays(saturday_iv, saturdaySelected);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case R.id.timer_lo:
                try {
                    openTimePicker();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sends the whole reminder state, not only the changed values, to the update endpoint
     * asynchronously. The progress bar stays visible until a response, a failure or an exception
     * while the call is built.
     */
    public void getUpdateAlarm() {
        try {

            {
                progress_bar.setVisibility(View.VISIBLE);
                ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
                Map<String, String> headers = new HashMap<>();
                // Token read from the default shared preferences under the key held in the token
                // string resource; it is null when none was saved and goes into the header as is.
                String token = getPrefString(getActivity(), getActivity().getResources().getString(R.string.token), null);
                headers.put("X-Custom-Token", token);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("alarmId", alarmId);
                jsonObject.addProperty("alarm", alarm_switch.isChecked());
                jsonObject.addProperty("notify", notification_switch.isChecked());
                // An update always sends started as true, whatever the stored reminder held.
                jsonObject.addProperty("started", true);
                jsonObject.addProperty("hours", actualSelectedHour);
                jsonObject.addProperty("minutes", actualSelectedMinute);
                jsonObject.addProperty("miliSeconds", timeMillis);
                jsonObject.addProperty("sun", sundaySelected);
                jsonObject.addProperty("mon", mondaySelected);
                jsonObject.addProperty("tue", tuesdaySelected);
                jsonObject.addProperty("wed", wednesdaySelected);
                jsonObject.addProperty("thu", thursdaySelected);
                jsonObject.addProperty("fri", fridaySelected);
                jsonObject.addProperty("sat", saturdaySelected);
                // Offset computed once in onCreateView, so it reflects the device zone at the
                // moment the screen opened.
                jsonObject.addProperty("timeZone", time_zone);

                Call<ResponseCreateAlarm> call = service.getUpdateAlarm(headers, jsonObject);
                call.enqueue(new Callback<ResponseCreateAlarm>() {
                    @Override
                    public void onResponse(Call<ResponseCreateAlarm> call, Response<ResponseCreateAlarm> response) {
                        try {

                            progress_bar.setVisibility(View.GONE);
                            // Only status 200 counts as success; any other code, including other
                            // 2xx codes, keeps the user on this screen with a generic message so
                            // they can retry.
                            if (response.code() == 200) {

                                Toast.makeText(getActivity(), getActivity().getString(R.string.training_reminder_updated_successfully), Toast.LENGTH_LONG).show();
                                // Returns to the previous screen once the server confirms the
                                // update.
                                getActivity().onBackPressed();

                            } else {
                                Toast.makeText(getActivity(), "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseCreateAlarm> call, Throwable t) {
                        t.printStackTrace();
                        progress_bar.setVisibility(View.GONE);
                        // The toast is shown only while the fragment is still attached, because
                        // the request can finish after the fragment is gone.
                        if (getActivity() != null) Toast.makeText(getActivity(), "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Draws a day as ticked or unticked. Ticking also turns notifications on, which is why setData
     * sets the notify switch only after all its day calls.
     */
    private void getCheckUncheckDays(ImageView view, boolean status) {
        try {
            if (status) {
                view.setImageResource(R.mipmap.reminder_tick_new);
                notification_switch.setChecked(true);
            } else {
                view.setImageResource(R.mipmap.reminder_untick_new);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens a time picker (last argument false, so not 24-hour mode) starting at the device's
     * current time rather than the reminder's stored time. On confirm it stores the 24-hour values
     * and writes the label with the same branches as setFormattedTime, so the two must change
     * together.
     */
    private void openTimePicker() {
        try {
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), R.style.datepicker, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    actualSelectedHour = hourOfDay;
                    actualSelectedMinute = minute;
                    String am_pm = "am";
                    try {
                        String hours = "";
                        // Midnight: the integer sum 0 + 12 is computed before the string is
                        // joined, so 0:05 shows "12 : 05" am.
                        if (hourOfDay == 0) {
                            if (minute < 10) {
                                hours = hourOfDay + 12 + " : 0" + minute;
                            } else {
                                hours = hourOfDay + 12 + " : " + minute;
                            }
                            am_pm = "am";
                        } else if (hourOfDay > 12) {
                            if (minute < 10) {
                                if (hourOfDay - 12 < 10) {
                                    hours = "0" + (hourOfDay - 12) + " : 0" + minute;
                                } else {
                                    hours = (hourOfDay - 12) + " : 0" + minute;
                                }
                            } else {
                                if (hourOfDay - 12 < 10) {
                                    hours = "0" + (hourOfDay - 12) + " : " + minute;
                                } else {
                                    hours = (hourOfDay - 12) + " : " + minute;
                                }
                            }
                            am_pm = "pm";
                        } else if (hourOfDay == 12) {
                            if (minute < 10) {
                                hours = hourOfDay + " : 0" + minute;
                            } else {
                                hours = hourOfDay + " : " + minute;
                            }
                            am_pm = "pm";
                        } else {
                            if (minute < 10) {
                                if (hourOfDay < 10) {
                                    hours = "0" + hourOfDay + " : 0" + minute;
                                } else {
                                    hours = hourOfDay + " : 0" + minute;
                                }
                            } else {
                                if (hourOfDay < 10) {
                                    hours = "0" + hourOfDay + " : " + minute;
                                } else {
                                    hours = hourOfDay + " : " + minute;
                                }
                            }
                            am_pm = "am";
                        }

                        time_tv.setText(hours);
                        am_pm_tv.setText(am_pm);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, hour, minute, false);
            timePickerDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a 24-hour time into a zero-padded 12-hour label and an am or pm marker, written into
     * the two given views. Hour 0 becomes 12 am, 12 stays 12 pm, 13 to 23 become 1 to 11 pm, and 1
     * to 11 stay am. Hours and minutes below 10 get a leading zero.
     */
    private void setFormattedTime(int hour, int minute, TextView textView, TextView text) {
        String am_pm = "am";
        try {
            String hours = "";
            if (hour == 0) {
                if (minute < 10) {
                    // hour + 12 is added as integers before the string is joined, so 0:05 gives
                    // "12 : 05".
                    hours = hour + 12 + " : 0" + minute;
                } else {
                    hours = hour + 12 + " : " + minute;
                }
                am_pm = "am";
            } else if (hour > 12) {
                if (minute < 10) {
                    if (hour - 12 < 10) {
                        hours = "0" + (hour - 12) + " : 0" + minute;
                    } else {
                        hours = (hour - 12) + " : 0" + minute;
                    }
                } else {
                    if (hour - 12 < 10) {
                        hours = "0" + (hour - 12) + " : " + minute;
                    } else {
                        hours = (hour - 12) + " : " + minute;
                    }
                }
                am_pm = "pm";
            } else if (hour == 12) {
                // Noon keeps 12 and is pm: 12:30 gives "12 : 30".
                if (minute < 10) {
                    hours = hour + " : 0" + minute;
                } else {
                    hours = hour + " : " + minute;
                }
                am_pm = "pm";
            } else {
                // Morning hours stay as they are: 9:05 gives "09 : 05" am.
                if (minute < 10) {
                    if (hour < 10) {
                        hours = "0" + hour + " : 0" + minute;
                    } else {
                        hours = hour + " : 0" + minute;
                    }
                } else {
                    if (hour < 10) {
                        hours = "0" + hour + " : " + minute;
                    } else {
                        hours = hour + " : " + minute;
                    }
                }
                am_pm = "am";
            }

            textView.setText(hours);
            text.setText(am_pm);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false after one toast for the first failing rule, in this order: empty time label,
     * both switches off, no day selected. An exception while checking is logged, and the method
     * then returns true.
     */
    private boolean validation() {
        try {
            if (time_tv.getText().toString().length() == 0) {
                Toast.makeText(getActivity(), getResources().getString(R.string.please_select_time), Toast.LENGTH_SHORT).show();
                return false;
            } else if (!notification_switch.isChecked() && !alarm_switch.isChecked()) {
                Toast.makeText(getActivity(), getResources().getString(R.string.please_switch_on_notification_or_alarm), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                if (!sundaySelected && !mondaySelected && !tuesdaySelected && !wednesdaySelected &&
                        !thursdaySelected && !fridaySelected && !saturdaySelected) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_select_a_day), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Builds the offset string sent as timeZone. The GMT calendar supplies only the current
     * instant; SimpleDateFormat formats it in its own default zone, so the result is the device's
     * offset at this moment, daylight saving included.
     */
    private void getTimeZone() {
        try {
            TimeZone timeZone = TimeZone.getTimeZone("GMT");
            Calendar calendar = Calendar.getInstance(timeZone, Locale.getDefault());

            Date currentLocalTime = calendar.getTime();
            // UTC offset of the device's default zone, e.g. "+05:30"
            String millis = new SimpleDateFormat("ZZZZZ", Locale.getDefault()).format(currentLocalTime);
            System.out.println(millis + "  TimeZone   ");
            time_zone = millis;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a string from the app's default shared preferences, returning defaultValue when the
     * key is absent.
     */
    private static String getPrefString(Context context, String key, String defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String result = prefs.getString(key, defaultValue);
        return result;
    }
}
