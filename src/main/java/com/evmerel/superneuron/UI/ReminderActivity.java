/*
 * Shows a training reminder setting (a time, notification and alarm switches, and seven weekday
 * toggles), loads it from the server, and saves edits back. onCreate binds the views, starts a
 * timer that flips a two-page pager, fetches the stored reminder when the network is up, and
 * records the device's UTC offset. setData copies the server reply into the widgets and the day
 * flags, and mirrors it into the default SharedPreferences. Clicks toggle the day flags or open a
 * time picker, and Save checks validation() before posting a JSON body built from the widgets.
 * Only a confirmed save rewrites the same preference keys that setData writes.
 */
package com.evmerel.superneuron.UI;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Adapter.ReminderPagerAdapter;
import com.evmerel.superneuron.UI.responsemodel.SaveTrainingReminder.ResponseSaveTrainingReminder;
import com.evmerel.superneuron.UI.responsemodel.TraingingReminder.ResponseGetTrainingReminder;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.ConstantData;

import java.text.DateFormat;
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
 * A single onClick switch handles every clickable view, and the pager listener and handler run on
 * the main thread alongside it.
 */
public class ReminderActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each day layout is a tap target that flips its matching day flag.
     */
    LinearLayout back_lo, sunday_lo, monday_lo, tuesday_lo, wednesday_lo, thursday_lo, friday_lo, saturday_lo;
    ViewPager reminder_viewpager;
    /**
     * Each day image shows a tick or untick icon for its flag, and pager_image1 and pager_image2
     * act as the indicators for pages 0 and 1.
     */
    ImageView sunday_iv, monday_iv, pager_image1, pager_image2, tuesday_iv, wednesday_iv, thursday_iv, friday_iv, saturday_iv;

    CardView timer_cv;
    /**
     * time_tv holds hour and minute with a spaced separator such as "07 : 05", and am_pm_tv holds
     * the second half such as "pm". Saving joins them after stripping the spaces.
     */
    TextView time_tv, am_pm_tv, save_tv;
    SwitchCompat notification_switch, alarm_switch;
    ProgressBar progress_bar;

    /**
     * Every day starts selected, so a screen with no server data, no network or a failed fetch
     * submits all seven days unless the user changes them. onClick flips these flags, setData
     * overwrites them, and validation and saving read them.
     */
    boolean sundaySelected = true, mondaySelected = true, tuesdaySelected = true, wednesdaySelected = true, thursdaySelected = true, fridaySelected = true, saturdaySelected = true;
    /**
     * Stays empty until getTimeZone runs, and is sent as userTimeZone on save.
     */
    String time_zone = "";
    /**
     * Kept so onDestroy can cancel the self-reposting page-flip runnable.
     */
    Handler pagerHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the fixed font scale is already in the resources when the
        // layout is inflated.
        getAdjustFontScale();
        setContentView(R.layout.activity_reminder);
        // All setup shares one try, so a failure at any step skips the steps after it and is only
        // logged.
        try {
            updateStatusBarColorMain();
            back_lo = findViewById(R.id.back_lo);
            sunday_lo = findViewById(R.id.sunday_lo);
            monday_lo = findViewById(R.id.monday_lo);
            tuesday_lo = findViewById(R.id.tuesday_lo);
            wednesday_lo = findViewById(R.id.wednesday_lo);
            thursday_lo = findViewById(R.id.thursday_lo);
            friday_lo = findViewById(R.id.friday_lo);
            saturday_lo = findViewById(R.id.saturday_lo);
            reminder_viewpager = findViewById(R.id.reminder_viewpager);

            sunday_iv = findViewById(R.id.sunday_iv);
            monday_iv = findViewById(R.id.monday_iv);
            pager_image1 = findViewById(R.id.pager_image1);
            pager_image2 = findViewById(R.id.pager_image2);
            tuesday_iv = findViewById(R.id.tuesday_iv);
            wednesday_iv = findViewById(R.id.wednesday_iv);
            thursday_iv = findViewById(R.id.thursday_iv);
            friday_iv = findViewById(R.id.friday_iv);
            saturday_iv = findViewById(R.id.saturday_iv);

            timer_cv = findViewById(R.id.timer_cv);
            time_tv = findViewById(R.id.time_tv);
            am_pm_tv = findViewById(R.id.am_pm_tv);
            save_tv = findViewById(R.id.save_tv);
            notification_switch = findViewById(R.id.notification_switch);
            alarm_switch = findViewById(R.id.alarm_switch);
            progress_bar = findViewById(R.id.progress_bar);


            // Every registered view routes to this activity's onClick, which tells them apart by
            // view id.
            back_lo.setOnClickListener(this);
            sunday_lo.setOnClickListener(this);
            monday_lo.setOnClickListener(this);
            tuesday_lo.setOnClickListener(this);
            wednesday_lo.setOnClickListener(this);
            thursday_lo.setOnClickListener(this);
            friday_lo.setOnClickListener(this);
            saturday_lo.setOnClickListener(this);
            timer_cv.setOnClickListener(this);
            save_tv.setOnClickListener(this);

            ReminderPagerAdapter viewPagerAdapter = new ReminderPagerAdapter(this);
            reminder_viewpager.setAdapter(viewPagerAdapter);
            // The listener swaps the two indicator images when the shown page changes.
            reminder_viewpager.addOnPageChangeListener(viewListener);

            final Handler handler = new Handler();
            // The same Handler instance is stored so onDestroy can remove what was posted to it.
            pagerHandler = handler;
            // Flips between pages 0 and 1 every AUTO_PAGER_CHANGE_TIME and reposts itself until
            // onDestroy removes it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only pages 0 and 1 are used, and any index other than 0 sends the pager
                        // back to page 0.
                        if (reminder_viewpager.getCurrentItem() == 0) {
                            reminder_viewpager.setCurrentItem(1, true);
                        } else {
                            reminder_viewpager.setCurrentItem(0, true);
                        }
                        // The repost sits after the page change inside the try, so if
                        // setCurrentItem throws, the loop stops and is not scheduled again.
                        handler.postDelayed(this, ConstantData.AUTO_PAGER_CHANGE_TIME);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, ConstantData.AUTO_PAGER_CHANGE_TIME);

            // Without a connection no fetch is made, and the default all-days-selected state stays
            // on screen.
            if (CheckNetwork.isInternetAvailable(getApplicationContext())) {
                getTrainingReminder();
            } else {
                Toast.makeText(this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            }

            // time_zone is only read when saving, so computing it after the fetch is enqueued has
            // no effect on the reply.
            getTimeZone();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the saved reminder asynchronously, and the callbacks hide the progress bar whatever
     * the outcome. The auth header comes from default preferences under a key taken from a string
     * resource, and it is null when no token is stored.
     */
    public void getTrainingReminder() {
        try {
            progress_bar.setVisibility(View.VISIBLE);
            ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("X-Custom-Token", getPrefString(getApplicationContext(), getResources().getString(R.string.token), null));

            Call<ResponseGetTrainingReminder> call = mApiInterface.getTrainingReminder(headerMap);
            call.enqueue(new Callback<ResponseGetTrainingReminder>() {
                @Override
                public void onResponse(Call<ResponseGetTrainingReminder> call, Response<ResponseGetTrainingReminder> response) {
                    try {
                        progress_bar.setVisibility(View.GONE);
                        // Only an HTTP 200 with a body reaches setData. Any other status just
                        // hides the spinner and leaves the screen as it was.
                        if (response.code() == 200 && response.body() !=null) {
                            setData(response.body());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetTrainingReminder> call, Throwable t) {
                    t.printStackTrace();
                    progress_bar.setVisibility(View.GONE);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the widgets and day flags from the server reply and mirrors them into preferences. The
     * whole method sits in one try, so a null data or notify object stops it at that point and is
     * only logged.
     */
    private void setData(ResponseGetTrainingReminder responseGetTrainingReminder) {
        try {
            // A null or empty time skips everything, so the switches and days keep their current
            // state.
            if (responseGetTrainingReminder.getData().getTime() != null && !responseGetTrainingReminder.getData().getTime().equalsIgnoreCase("")) {
                // For example "07:05 pm" splits on whitespace into "07:05" and "pm", and "07:05"
                // becomes "07 : 05", the same spacing the time picker produces. A value without
                // whitespace has no second token, so the lookup throws after time_tv is set and
                // the rest of this block is skipped.
                String[] time = responseGetTrainingReminder.getData().getTime().split("\\s+");
                time_tv.setText(time[0].replace(":", " : "));
                am_pm_tv.setText(time[1]);
                // getCheckUncheckDays runs after this and checks notification_switch for every
                // selected day, so the switch ends up on whenever at least one day is selected,
                // whatever value is set here.
                notification_switch.setChecked(responseGetTrainingReminder.getData().isNotifySwitch());
                alarm_switch.setChecked(responseGetTrainingReminder.getData().isAlarmSwitch());

                sundaySelected = responseGetTrainingReminder.getData().getNotify().isSun();
                mondaySelected = responseGetTrainingReminder.getData().getNotify().isMon();
                tuesdaySelected = responseGetTrainingReminder.getData().getNotify().isTue();
                wednesdaySelected = responseGetTrainingReminder.getData().getNotify().isWed();
                thursdaySelected = responseGetTrainingReminder.getData().getNotify().isThu();
                fridaySelected = responseGetTrainingReminder.getData().getNotify().isFri();
                saturdaySelected = responseGetTrainingReminder.getData().getNotify().isSat();

                getCheckUncheckDays(sunday_iv, sundaySelected);
                getCheckUncheckDays(monday_iv, mondaySelected);
                getCheckUncheckDays(tuesday_iv, tuesdaySelected);
                getCheckUncheckDays(wednesday_iv, wednesdaySelected);
                getCheckUncheckDays(thursday_iv, thursdaySelected);
                getCheckUncheckDays(friday_iv, fridaySelected);
                getCheckUncheckDays(saturday_iv, saturdaySelected);

                // These keys match the ones the save callback writes, so preferences reflect
                // whichever of the two ran last.
                setPrefBoolean(this, ConstantData.IS_TRAINING_RING_ALARM, responseGetTrainingReminder.getData().isAlarmSwitch());
                // The time is stored only when the alarm is on. With the alarm off, any earlier
                // stored time is left in place.
                if (responseGetTrainingReminder.getData().isAlarmSwitch()) {
                    // This stores the server's raw time string, which has the same shape as the
                    // save path writes, for example "07:05 pm".
                    setPrefString(this, ConstantData.TRAINING_RING_ALARM_TIME, responseGetTrainingReminder.getData().getTime());
                }
                setPrefBoolean(this, ConstantData.IS_TRAINING_RING_ALARM_SUNDAY, sundaySelected);
                setPrefBoolean(this, ConstantData.IS_TRAINING_RING_ALARM_MONDAY, mondaySelected);
                setPrefBoolean(this, ConstantData.IS_TRAINING_RING_ALARM_TUESDAY, tuesdaySelected);
                setPrefBoolean(this, ConstantData.IS_TRAINING_RING_ALARM_WEDNESDAY, wednesdaySelected);
                setPrefBoolean(this, ConstantData.IS_TRAINING_RING_ALARM_THURSDAY, thursdaySelected);
                setPrefBoolean(this, ConstantData.IS_TRAINING_RING_ALARM_FRIDAY, fridaySelected);
                setPrefBoolean(this, ConstantData.IS_TRAINING_RING_ALARM_SATURDAY, saturdaySelected);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {

        // Day cases flip one flag and redraw its icon. Selecting a day also turns the notification
        // switch on, but clearing one never turns it off.
        switch (v.getId()) {
            case R.id.back_lo:
                finish();
                break;
            case R.id.timer_cv:
                try {
                    openTimePicker();
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
            // Saving needs a connection first and then a passing validation(), and nothing is sent
            // if either fails.
            case R.id.save_tv:
                try {
                    if (CheckNetwork.isInternetAvailable(getApplicationContext())) {
                        if (validation()) {
                            getUpdateTrainingReminder();
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }


    /**
     * Builds the request from the current widget state and day flags rather than from the last
     * server reply, so unsaved taps are included.
     */
    public void getUpdateTrainingReminder() {
        try {
            progress_bar.setVisibility(View.VISIBLE);
            ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("X-Custom-Token", getPrefString(getApplicationContext(), getResources().getString(R.string.token), null));

            JsonObject requestJson = new JsonObject();
            requestJson.addProperty("alarm", alarm_switch.isChecked());
            requestJson.addProperty("notify", notification_switch.isChecked());
            requestJson.addProperty("sun", sundaySelected);
            requestJson.addProperty("mon", mondaySelected);
            requestJson.addProperty("tue", tuesdaySelected);
            requestJson.addProperty("wed", wednesdaySelected);
            requestJson.addProperty("thu", thursdaySelected);
            requestJson.addProperty("fri", fridaySelected);
            requestJson.addProperty("sat", saturdaySelected);
            // For example "07 : 05" and "pm" become "07:05 pm", because every space is removed
            // before a single space and the am/pm text are appended.
            requestJson.addProperty("time", time_tv.getText().toString().replaceAll(" ", "") + " " + am_pm_tv.getText().toString());
            requestJson.addProperty("userTimeZone", time_zone);

            Call<ResponseSaveTrainingReminder> call = mApiInterface.getUpdateTrainingReminder(headerMap, requestJson);
            call.enqueue(new Callback<ResponseSaveTrainingReminder>() {
                @Override
                public void onResponse(Call<ResponseSaveTrainingReminder> call, Response<ResponseSaveTrainingReminder> response) {
                    try {
                        progress_bar.setVisibility(View.GONE);
                        // Success needs HTTP 200, a body and a status of "success" in any letter
                        // case. A null status throws inside the try, so neither toast appears even
                        // though the spinner is already hidden.
                        if (response.code() == 200 && response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                            Toast.makeText(ReminderActivity.this, getResources().getString(R.string.saved_successfully), Toast.LENGTH_SHORT).show();

                            // Preferences are rewritten only after the server confirms, using the
                            // same keys and time format as setData.
                            setPrefBoolean(ReminderActivity.this, ConstantData.IS_TRAINING_RING_ALARM, alarm_switch.isChecked());
                            if (alarm_switch.isChecked()) {
                                setPrefString(ReminderActivity.this, ConstantData.TRAINING_RING_ALARM_TIME, time_tv.getText().toString().replaceAll(" ", "") + " " + am_pm_tv.getText().toString());
                            }
                            setPrefBoolean(ReminderActivity.this, ConstantData.IS_TRAINING_RING_ALARM_SUNDAY, sundaySelected);
                            setPrefBoolean(ReminderActivity.this, ConstantData.IS_TRAINING_RING_ALARM_MONDAY, mondaySelected);
                            setPrefBoolean(ReminderActivity.this, ConstantData.IS_TRAINING_RING_ALARM_TUESDAY, tuesdaySelected);
                            setPrefBoolean(ReminderActivity.this, ConstantData.IS_TRAINING_RING_ALARM_WEDNESDAY, wednesdaySelected);
                            setPrefBoolean(ReminderActivity.this, ConstantData.IS_TRAINING_RING_ALARM_THURSDAY, thursdaySelected);
                            setPrefBoolean(ReminderActivity.this, ConstantData.IS_TRAINING_RING_ALARM_FRIDAY, fridaySelected);
                            setPrefBoolean(ReminderActivity.this, ConstantData.IS_TRAINING_RING_ALARM_SATURDAY, saturdaySelected);

                        } else {
                            // Any non-success reply, including other status codes, gets the same
                            // generic message as a network failure.
                            Toast.makeText(ReminderActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseSaveTrainingReminder> call, Throwable t) {
                    t.printStackTrace();
                    progress_bar.setVisibility(View.GONE);
                    Toast.makeText(ReminderActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            progress_bar.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the tick or untick icon. A selected day also forces the notification switch on, so
     * choosing days implies notifications.
     */
    private void getCheckUncheckDays(ImageView iv, boolean selected) {
        try {
            if (selected) {
                iv.setImageResource(R.mipmap.reminder_tick_new);
                notification_switch.setChecked(true);
            } else {
                iv.setImageResource(R.mipmap.reminder_untick_new);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The dialog opens at the device's current hour and minute in 12-hour mode, because the last
     * argument is false. The chosen 24-hour value is turned into the "hh : mm" and am/pm pair that
     * the save path expects.
     */
    private void openTimePicker() {
        try {
            Calendar mcurrentTime = Calendar.getInstance();
            int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
            int minute = mcurrentTime.get(Calendar.MINUTE);
            TimePickerDialog mTimePicker;
            mTimePicker = new TimePickerDialog(ReminderActivity.this, R.style.datepicker, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    try {
                        String time = "", am_pm = "";
                        // Hour 0 is shown as 12 am, so 0:07 becomes "12 : 07" and "am". Minutes
                        // below 10 get a leading zero in every branch.
                        if (selectedHour == 0) {
                            if (selectedMinute < 10) {
                                time = ((selectedHour + 12)) + " : " + "0" + selectedMinute;
                            } else {
                                time = ((selectedHour + 12)) + " : " + selectedMinute;
                            }
                            am_pm = "am";
                        } else if (selectedHour > 12) {
                            if (selectedMinute < 10) {
                                time = ((selectedHour - 12)) < 10 ? "0" + (selectedHour - 12) + " : " + "0" + selectedMinute : (selectedHour - 12) + " : " + "0" + selectedMinute;
                            } else {
                                time = ((selectedHour - 12)) < 10 ? "0" + (selectedHour - 12) + " : " + selectedMinute : (selectedHour - 12) + " : " + selectedMinute;
                            }
                            am_pm = "pm";
                        } else {
                            // Noon keeps 12 and is marked pm, so 12:40 becomes "12 : 40" and "pm".
                            if (selectedHour == 12) {
                                if (selectedMinute < 10) {
                                    time = (selectedHour) + " : " + "0" + selectedMinute;
                                } else {
                                    time = (selectedHour) + " : " + selectedMinute;
                                }
                                am_pm = "pm";
                            } else {
                                // Hours 1 to 11 stay as they are with zero padding and are marked
                                // am, so 9:30 becomes "09 : 30" and "am".
                                if (selectedMinute < 10) {
                                    time = selectedHour < 10 ? "0" + selectedHour + " : " + "0" + selectedMinute : selectedHour + " : " + "0" + selectedMinute;
                                } else {
                                    time = selectedHour < 10 ? "0" + selectedHour + " : " + selectedMinute : selectedHour + " : " + selectedMinute;
                                }
                                am_pm = "am";
                            }
                        }

                        time_tv.setText(time);
                        am_pm_tv.setText(am_pm);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, hour, minute, false);
            mTimePicker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The checks run in order and only the first failure shows its toast, so the order is empty
     * time, then both switches off, then no day selected. If an exception is caught, the method
     * falls through and returns true.
     */
    private boolean validation() {
        try {
            if (time_tv.getText().toString().length() == 0) {
                Toast.makeText(ReminderActivity.this, getResources().getString(R.string.please_select_time), Toast.LENGTH_SHORT).show();
                return false;
            } else if (!notification_switch.isChecked() && !alarm_switch.isChecked()) {
                Toast.makeText(ReminderActivity.this, getResources().getString(R.string.please_switch_on_notification_or_alarm), Toast.LENGTH_SHORT).show();
                return false;
            } else if (!sundaySelected && !mondaySelected && !tuesdaySelected && !wednesdaySelected && !thursdaySelected && !fridaySelected && !saturdaySelected) {
                Toast.makeText(ReminderActivity.this, getResources().getString(R.string.please_select_a_day), Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Only onPageSelected does anything. It moves the dark indicator to the current page, and
     * positions other than 0 or 1 leave both images unchanged.
     */
    ViewPager.OnPageChangeListener viewListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                pager_image1.setImageResource(R.mipmap.pager_indicator_dark_new);
                pager_image2.setImageResource(R.mipmap.pager_indicator_hollow_new);
            } else if (position == 1) {
                pager_image1.setImageResource(R.mipmap.pager_indicator_hollow_new);
                pager_image2.setImageResource(R.mipmap.pager_indicator_dark_new);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * The Calendar's GMT zone has no effect on the output, because getTime gives an instant and
     * SimpleDateFormat formats it in its own default zone. The result is the device's offset at
     * this moment, which follows daylight saving at the time of the call. If formatting throws,
     * time_zone stays empty.
     */
    private void getTimeZone() {
        try {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            Date currentLocalTime = cal.getTime();
            DateFormat date = new SimpleDateFormat("ZZZZZ", Locale.getDefault());
            String localTime = date.format(currentLocalTime);
            System.out.println(localTime + "" + "  TimeZone   ");
            time_zone = localTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes to the app-wide default preferences, and apply() saves to disk asynchronously.
     */
    private static void setPrefString(Context cnt, String key, String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(cnt);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns defaultValue when the key has never been written.
     */
    private static String getPrefString(Context cnt, String key, String defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(cnt);
        return settings.getString(key, defaultValue);
    }

    /**
     * Writes to the same default preferences as setPrefString, so keys from both helpers share one
     * store.
     */
    private static void setPrefBoolean(Context cnt, String key, boolean value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(cnt);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Reads a stored boolean, or returns defaultValue when the key is absent.
     */
    private static boolean getPrefBoolean(Context cnt, String key, boolean defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(cnt);
        return settings.getBoolean(key, defaultValue);
    }

    /**
     * The Lollipop check guards setStatusBarColor, and the background-drawing flag must be set for
     * the white color to take effect.
     */
    public void updateStatusBarColorMain() {
        // Set status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }

        //for adding light status bar
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            // The light-status-bar flag is ORed in so system UI flags that are already set are
            // kept, and it gives dark icons on the white bar from Marshmallow on.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Passing null removes every pending callback and message on the handler, which stops the
     * page-flip loop from running after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (pagerHandler != null) {
            pagerHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Pins fontScale to 1.0 and sets scaledDensity equal to density, so one sp matches one dp and
     * the system font-size setting does not resize this screen. For example, a density of 2.0
     * gives a scaledDensity of 2.0.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1.00;
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = getWindowManager();
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
