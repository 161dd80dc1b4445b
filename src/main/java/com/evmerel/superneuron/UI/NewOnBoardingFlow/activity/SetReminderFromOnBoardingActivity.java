/*
 * Lets a user finish onboarding by scheduling a training reminder: they choose weekdays, a time,
 * and whether to get a notification, an alarm or both, and the choice is posted to a server.
 * onCreate fixes the font scale, inflates the layout, binds views through ButterKnife, records the
 * device's UTC offset and links the two switches. onViewClicked toggles day flags or opens the
 * time picker. Once validation passes and a network is available, it calls getCreateAlarm, which
 * sends every field as JSON. A 200 reply shows two full-screen dialogs in turn, and the second one
 * closes the activity.
 */
package com.evmerel.superneuron.UI.NewOnBoardingFlow.activity;

import android.animation.Animator;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.TrainingReminder.model.create_alarm.ResponseCreateAlarm;
import com.evmerel.superneuron.Utilities.CheckNetwork;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetReminderFromOnBoardingActivity extends AppCompatActivity {


    /**
     * Views injected by ButterKnife.bind in onCreate; they are null until that call, so no method
     * that touches them may run earlier.
     */
    @BindView(R.id.fragment_createalarm_scheduleAlarm)
    RelativeLayout scheduleAlarm;
    @BindView(R.id.notification_switch)
    SwitchCompat notification_switch;
    @BindView(R.id.alarm_switch)
    SwitchCompat alarm_switch;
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
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.am_pm_tv)
    TextView am_pm_tv;

    //boolean all days is selected default

    boolean sundaySelected = true;
    boolean mondaySelected = true;
    boolean tuesdaySelected = true;
    boolean wednesdaySelected = true;
    boolean thursdaySelected = true;
    boolean fridaySelected = true;
    boolean saturdaySelected = true;


    /**
     * Default reminder time of 08:00 in 24-hour form. It is sent unchanged if the user never
     * confirms the time picker; onTimeSet overwrites both fields with the picked 24-hour values.
     */
    int actualSelectedHour = 8;
    int actualSelectedMinute = 0;
    /**
     * UTC offset text filled by getTimeZone during onCreate and sent as the timeZone field; it
     * stays empty if formatting throws.
     */
    String time_zone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with the font scale already forced
        // to 1, whatever the system font size setting is.
        getAdjustFontScale();
        setContentView(R.layout.activity_set_reminder_from_onboarding_new);
        try {
            updateStatusBarColorMain();
            // Binding must come before the listener setup below, which dereferences the bound
            // switches.
            ButterKnife.bind(this);
            getTimeZone();
            // Turning the alarm on also turns notifications on, so the alarm is never switched on
            // alone through this switch.
            alarm_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    try {
                        notification_switch.setChecked(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // This mirrors the rule above: switching notifications off drops the alarm too.
            // Together the two listeners mean a toggle never leaves the alarm on while
            // notifications are off.
            notification_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                try {
                    if (!isChecked && alarm_switch.isChecked()) {
                        alarm_switch.setChecked(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * One handler serves every clickable layout. Each day case flips its flag and redraws its tick
     * through getCheckUncheckDays, so tapping a day twice restores it. Back and skip both finish
     * without sending anything.
     */
    @OnClick({R.id.skip_tv, R.id.fragment_createalarm_scheduleAlarm,R.id.back_lo, R.id.sunday_lo,R.id.monday_lo,R.id.tuesday_lo,R.id.wednesday_lo,R.id.thursday_lo, R.id.friday_lo,R.id.timer_lo, R.id.saturday_lo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_lo:
                finish();
                break;
            case R.id.fragment_createalarm_scheduleAlarm:
                try {
                    // validation shows its own toast for the first rule that fails, so a false
                    // result needs no further message here.
                    if (validation()) {
                        if (CheckNetwork.isInternetAvailable(this)) {
                            // nextInt(Integer.MAX_VALUE) yields an id from 0 to Integer.MAX_VALUE
                            // - 1, so it is never negative; it is sent as alarmId.
                            int notId = new Random().nextInt(Integer.MAX_VALUE);
                            long nowMillis = System.currentTimeMillis();
                            getCreateAlarm(notId, nowMillis);
                        } else {
                            Toast.makeText(this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (Exception e){e.printStackTrace();}
                break;
            case R.id.sunday_lo:
                try{
                    sundaySelected = !sundaySelected;
                    getCheckUncheckDays(sunday_iv, sundaySelected);
                }catch (Exception e){e.printStackTrace();}
                break;
            case R.id.monday_lo:
                try{
                    mondaySelected = !mondaySelected;
                    getCheckUncheckDays(monday_iv, mondaySelected);
                }catch (Exception e){e.printStackTrace();}
                break;
            case R.id.tuesday_lo:
                try{
                    tuesdaySelected = !tuesdaySelected;
                    getCheckUncheckDays(tuesday_iv, tuesdaySelected);
                }catch (Exception e){e.printStackTrace();}
                break;
            case R.id.wednesday_lo:
                try{
                    wednesdaySelected = !wednesdaySelected;
                    getCheckUncheckDays(wednesday_iv, wednesdaySelected);
                }catch (Exception e){e.printStackTrace();}
                break;
            case R.id.thursday_lo:
                try{
                    thursdaySelected = !thursdaySelected;
                    getCheckUncheckDays(thursday_iv, thursdaySelected);
                }catch (Exception e){e.printStackTrace();}
                break;
            case R.id.friday_lo:
                try{
                    fridaySelected = !fridaySelected;
                    getCheckUncheckDays(friday_iv, fridaySelected);
                }catch (Exception e){e.printStackTrace();}
                break;
            case R.id.saturday_lo:
                try{
                    saturdaySelected = !saturdaySelected;
                    getCheckUncheckDays(saturday_iv, saturdaySelected);
                }catch (Exception e){e.printStackTrace();}
                break;
            case R.id.timer_lo:
                try{
                    openTimePicker();
                }catch (Exception e){e.printStackTrace();}
                break;
            case R.id.skip_tv:
                finish();
                break;
        }
    }


    /**
     * Posts the reminder settings through the Retrofit ApiInterface and handles the reply
     * asynchronously. The progress bar shown here is hidden on every outcome: a response, a
     * transport failure, or an exception while building the call.
     */
    public void getCreateAlarm(int notId, long nowMillis) {
        try {
            progress_bar.setVisibility(View.VISIBLE);
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            Map<String, String> headers = new HashMap<>();
            // The auth token is read from default SharedPreferences under the key named by
            // R.string.token; if nothing is stored, the header value is null.
            headers.put("X-Custom-Token", getPrefString(SetReminderFromOnBoardingActivity.this, getResources().getString(R.string.token), null));

            JsonObject json = new JsonObject();
            json.addProperty("alarmId", notId);
            json.addProperty("alarm", alarm_switch.isChecked());
            json.addProperty("notify", notification_switch.isChecked());
            json.addProperty("started", true);
            // Hours go out in 24-hour form, for example 2 pm as 14, whatever am/pm label is shown
            // on screen.
            json.addProperty("hours", actualSelectedHour);
            json.addProperty("minutes", actualSelectedMinute);
            // This is the client timestamp taken at the click, not the reminder time.
            json.addProperty("miliSeconds", nowMillis);
            // Each weekday is sent as its own boolean; validation has already ensured that at
            // least one of them is true.
            json.addProperty("sun", sundaySelected);
            json.addProperty("mon", mondaySelected);
            json.addProperty("tue", tuesdaySelected);
            json.addProperty("wed", wednesdaySelected);
            json.addProperty("thu", thursdaySelected);
            json.addProperty("fri", fridaySelected);
            json.addProperty("sat", saturdaySelected);
            json.addProperty("timeZone", time_zone);

            apiService.getCreateAlarm(headers, json).enqueue(new Callback<ResponseCreateAlarm>() {
                @Override
                public void onResponse(Call<ResponseCreateAlarm> call, Response<ResponseCreateAlarm> response) {
                    try {
                        progress_bar.setVisibility(View.GONE);
                        // Only an exact 200 counts as success; any other code, including other 2xx
                        // codes, leads to the generic toast.
                        if (response.code() == 200) {
                            // The dialog is shown through runOnUiThread so that it is created on
                            // the main thread, whichever thread delivers the callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showSuccessDialog();
                                }
                            });
                        } else {
                            Toast.makeText(SetReminderFromOnBoardingActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseCreateAlarm> call, Throwable t) {
                    // A transport failure hides the spinner and shows the generic message.
                    t.printStackTrace();
                    progress_bar.setVisibility(View.GONE);
                    Toast.makeText(SetReminderFromOnBoardingActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the tick or untick image for one day's new state. Selecting a day also switches
     * notifications on, and the listener in onCreate then leaves the alarm switch as it was.
     * Deselecting a day changes no switch.
     */
    private void getCheckUncheckDays(ImageView imageView, boolean isSelected) {
        try{
            if (isSelected){
                imageView.setImageResource(R.mipmap.reminder_tick_new);
                notification_switch.setChecked(true);
            }else {
                imageView.setImageResource(R.mipmap.reminder_untick_new);
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Opens a 12-hour picker that starts at the current wall-clock time, not at the stored
     * selection. On confirm it stores the 24-hour values and renders a zero-padded 12-hour label
     * plus a separate am/pm label.
     */
    private void openTimePicker(){
        try{
            Calendar calendar = Calendar.getInstance();
            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            int minutes = calendar.get(Calendar.MINUTE);
            TimePickerDialog dialog = new TimePickerDialog(this, R.style.datepicker, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int actualWorldHour, int minute) {
                    String time = "";
                    String am_pm = "" ;
                    // The fields keep the raw 24-hour values before the local copy is shifted for
                    // display below.
                    actualSelectedHour = actualWorldHour;
                    actualSelectedMinute = minute;
                    try{
                        // Midnight is shown as 12 am: hour 0 and minute 30 give "12 : 30" with
                        // "am".
                        if (actualWorldHour == 0) {
                            if (minute < 10) {
                                time = (actualWorldHour + 12) + " : 0" + minute;
                            } else {
                                time = (actualWorldHour + 12) + " : " + minute;
                            }
                            am_pm = "am";

                        }else if (actualWorldHour > 12) {
                            // Hours 13 to 23 drop by 12 and get a leading zero below 10: 14:05
                            // becomes "02 : 05" with "pm", and 22:40 becomes "10 : 40".
                            if (minute < 10) {
                                actualWorldHour = actualWorldHour - 12;
                                if (actualWorldHour < 10) {
                                    time = "0" + (actualWorldHour) + " : 0" + minute;
                                } else {
                                    time = (actualWorldHour) + " : 0" + minute;
                                }
                            } else {
                                actualWorldHour = actualWorldHour - 12;
                                if (actualWorldHour < 10) {
                                    time = "0" + (actualWorldHour) + " : " + minute;
                                } else {
                                    time = (actualWorldHour) + " : " + minute;
                                }
                            }
                            am_pm = "pm";

                        } else if (actualWorldHour == 12) {
                            // Noon keeps the value 12 and is labelled pm, so 12:07 shows "12 :
                            // 07".
                            if (minute < 10) {
                                time = (actualWorldHour) + " : 0" + minute;
                            } else {
                                time = (actualWorldHour) + " : " + minute;
                            }
                            am_pm = "pm";

                        } else {
                            // Hours 1 to 11 are morning and keep their value, padded below 10:
                            // 9:45 shows "09 : 45" with "am".
                            if (minute < 10) {
                                if (actualWorldHour < 10) {
                                    time = "0" + (actualWorldHour) + " : 0" + minute;
                                } else {
                                    time = (actualWorldHour) + " : 0" + minute;
                                }
                            } else {
                                if (actualWorldHour < 10) {
                                    time = "0" + (actualWorldHour) + " : " + minute;
                                } else {
                                    time = (actualWorldHour) + " : " + minute;
                                }
                            }
                            am_pm = "am";
                        }
                        time_tv.setText(time);
                        am_pm_tv.setText(am_pm);

                    }catch (Exception e){e.printStackTrace();}
                }
            }, hours, minutes, false);
            dialog.show();
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Checks three rules in order and returns false with a toast at the first one that fails. The
     * time label must be non-empty, at least one day must be selected, and at least one of the two
     * switches must be on.
     */
    private boolean validation(){
        try{
            if (time_tv.getText().toString().length() == 0){
                Toast.makeText(SetReminderFromOnBoardingActivity.this, getResources().getString(R.string.please_select_time), Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!sundaySelected && !mondaySelected && !tuesdaySelected && !wednesdaySelected && !thursdaySelected && !fridaySelected && !saturdaySelected) {
                Toast.makeText(SetReminderFromOnBoardingActivity.this, getResources().getString(R.string.please_select_a_day), Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!notification_switch.isChecked() && !alarm_switch.isChecked()) {
                Toast.makeText(SetReminderFromOnBoardingActivity.this, getResources().getString(R.string.please_switch_on_notification_or_alarm), Toast.LENGTH_SHORT).show();
                return false;
            }
        }catch (Exception e){e.printStackTrace();}
        return true;
    }

    /**
     * Shows a success dialog anchored to the bottom, full-screen and non-cancelable. It leads to
     * showPersonalBrainGymDialog in one of three ways: the OK text, the back layout, or 1200 ms
     * after the Lottie animation ends.
     */
    private void showSuccessDialog(){
        try{
            final Dialog fdialog = new Dialog(SetReminderFromOnBoardingActivity.this);
            fdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            fdialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            fdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            fdialog.setContentView(LayoutInflater.from(SetReminderFromOnBoardingActivity.this).inflate(R.layout.dialog_reminder_created_successfully, null, false));
            fdialog.getWindow().setGravity(Gravity.BOTTOM);
            fdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Neither the back key nor an outside touch dismisses it, so the only exits are the
            // paths that open the next dialog.
            fdialog.setCancelable(false);
            fdialog.setCanceledOnTouchOutside(false);
            fdialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            TextView ok_tv = fdialog.findViewById(R.id.ok_tv);
            LinearLayout back_lo = fdialog.findViewById(R.id.back_lo);
            LottieAnimationView gif_iv = fdialog.findViewById(R.id.gif_iv);
            gif_iv.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    try{
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The isShowing check stops a second follow-up dialog when the
                                // user has already closed this one with OK or back before the
                                // delay ran out.
                                if (fdialog.isShowing()) {
                                    fdialog.dismiss();
                                    showPersonalBrainGymDialog();
                                }
                            }
                        }, 1200);
                    }catch (Exception e){e.printStackTrace();}
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            ok_tv.setOnClickListener(view -> {
                fdialog.dismiss();
                showPersonalBrainGymDialog();
            });

            back_lo.setOnClickListener(view -> {
                fdialog.dismiss();
                showPersonalBrainGymDialog();
            });
            fdialog.show();
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * A second full-screen, non-cancelable dialog. Both the end of its animation and its back
     * layout dismiss it and close the activity through onBackPressed.
     */
    private void showPersonalBrainGymDialog(){
        try{
            final Dialog fdialog = new Dialog(SetReminderFromOnBoardingActivity.this);
            fdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            fdialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            fdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            fdialog.setContentView(LayoutInflater.from(SetReminderFromOnBoardingActivity.this).inflate(R.layout.dialog_your_personal_brain_gym, null, false));
            fdialog.getWindow().setGravity(Gravity.BOTTOM);
            fdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            fdialog.setCancelable(false);
            fdialog.setCanceledOnTouchOutside(false);
            fdialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            LinearLayout back_lo = fdialog.findViewById(R.id.back_lo);
            LottieAnimationView gif_iv = fdialog.findViewById(R.id.gif_iv);
            gif_iv.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    try{
                        fdialog.dismiss();
                        onBackPressed();
                    }catch (Exception e){e.printStackTrace();}
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // Limits playback to the first 70 percent of the animation's progress range; reaching
            // that end triggers the listener above.
            gif_iv.setMinAndMaxProgress(0.0f, 0.7f);
            back_lo.setOnClickListener(view -> {
                fdialog.dismiss();
                onBackPressed();
            });
            fdialog.show();
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Back exits through finish with both transition animations set to 0, so the screen closes
     * without animation. The second dialog reuses this to end onboarding.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * The Calendar's GMT zone does not change the result. A Date is an instant, and
     * SimpleDateFormat formats it in the device's default zone, so the Z pattern yields the local
     * UTC offset.
     */
    private void getTimeZone(){
        try{
            Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            Date currentLocalTime = mCalendar.getTime();
            DateFormat date = new SimpleDateFormat("ZZZZZ", Locale.getDefault());
            String localTime = date.format(currentLocalTime);
            System.out.println(localTime + "  TimeZone   ");
            time_zone = localTime;
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Returns def_value when the key is absent from the app's default shared preferences.
     */
    private static String getPrefString(Context context, final String key, final String def_value) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(key, def_value);
    }

    /**
     * Paints the status bar white on API 21 and above. On API 23 and above it also adds the
     * light-status-bar flag, so the icons turn dark and stay visible on white.
     */
    public void updateStatusBarColorMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int lFlags = getWindow().getDecorView().getSystemUiVisibility();
            // OR-ing keeps any visibility flags already set on the decor view.
            lFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            getWindow().getDecorView().setSystemUiVisibility(lFlags);
        }
    }

    /**
     * Forces fontScale to 1 and recomputes scaledDensity from density, so sp text sizes match dp.
     * It updates the base context's resources, which is why onCreate calls it before inflation.
     */
    public void getAdjustFontScale() {
        try{
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }catch (Exception e){e.printStackTrace();}
    }

}
