/*
 * Lets a user edit their training personalization: a difficulty level picked from three cards,
 * which maps to 3, 5 or 7 exercises, and on/off switches for six skill categories. On create it
 * binds the views and attaches listeners, then fetches the saved settings, and setData copies them
 * into the widgets, the shared category map and the exercise count. Switch changes and card taps
 * update that same state, and the save button turns the map into a request list that is sent with
 * the exercise count. A successful save shows a confirmation dialog that closes the screen, while
 * a non-success status or a network failure shows an error toast.
 */
package com.evmerel.superneuron.UI;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Model.response.getSavePersonalization.Data;
import com.evmerel.superneuron.UI.Model.response.getSavePersonalization.ResponseGetSavePersonalization;
import com.evmerel.superneuron.UI.NewOnBoardingFlow.model.request.RequestSaveCategoryPreferenceItem;
import com.evmerel.superneuron.UI.TrainingReminder.model.create_alarm.ResponseCreateAlarm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalizationFromProfileActivity extends AppCompatActivity {

    LinearLayout back_lo;
    RelativeLayout save_lo;
    ConstraintLayout beginner_cl, intermediate_cl, advanced_cl;
    CheckBox beginner_cb, intermediate_cb, advanced_cb;
    SwitchCompat attention_switch, memory_switch, flexibility_switch, speed_switch, problem_switch, visual_switch;
    ProgressBar progressBar;
    /**
     * Exercise count sent on save: 3, 5 or 7, set by the level cards or by loaded data, and 3
     * until either changes it.
     */
    int numberOfExercise = 3;
    /**
     * Category display name to chosen flag. Only categories that were toggled or loaded from the
     * server are present, so an untouched, unloaded category is left out of the save request.
     */
    HashMap<String, Boolean> requestSaveCategoryPreferenceMap = new HashMap<>();
    /**
     * Rebuilt from the map on every save, so its order follows HashMap iteration and is not fixed.
     */
    List<RequestSaveCategoryPreferenceItem> requestSaveCategoryPreferenceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that the forced font scale is already in effect when the
        // layout is inflated.
        getAdjustFontScale();
        setContentView(R.layout.activity_personalization_from_profile);

        // All setup shares one try, so a failure here skips every later listener and the initial
        // load without any visible error.
        try {
            updateStatusBarColorMain();
            back_lo = findViewById(R.id.back_lo);
            save_lo = findViewById(R.id.save_lo);
            beginner_cl = findViewById(R.id.beginner_cl);
            intermediate_cl = findViewById(R.id.intermediate_cl);
            advanced_cl = findViewById(R.id.advanced_cl);
            beginner_cb = findViewById(R.id.beginner_cb);
            intermediate_cb = findViewById(R.id.intermediate_cb);
            advanced_cb = findViewById(R.id.advanced_cb);
            attention_switch = findViewById(R.id.attention_switch);
            memory_switch = findViewById(R.id.memory_switch);
            flexibility_switch = findViewById(R.id.flexibility_switch);
            speed_switch = findViewById(R.id.speed_switch);
            problem_switch = findViewById(R.id.problem_switch);
            visual_switch = findViewById(R.id.visual_switch);
            progressBar = findViewById(R.id.progressBar);

            back_lo.setOnClickListener(v -> onBackPressed());

            // setChecked on a CompoundButton calls this listener only when the state actually
            // changes, which is why setData also writes the map directly.
            attention_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                try {
                    requestSaveCategoryPreferenceMap.put("Attention", isChecked);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            memory_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                try {
                    requestSaveCategoryPreferenceMap.put("Memory", isChecked);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            flexibility_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                try {
                    requestSaveCategoryPreferenceMap.put("Flexibility", isChecked);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            speed_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                try {
                    requestSaveCategoryPreferenceMap.put("Processing Speed", isChecked);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            problem_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                try {
                    requestSaveCategoryPreferenceMap.put("Problem Solving", isChecked);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            visual_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                try {
                    requestSaveCategoryPreferenceMap.put("Visual Perception", isChecked);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // The card order passed to changeExerciseBackground puts the tapped card first, so it
            // becomes the highlighted and checked one.
            beginner_cl.setOnClickListener(v -> {
                try {
                    changeExerciseBackground(beginner_cl, intermediate_cl, advanced_cl, beginner_cb, intermediate_cb, advanced_cb);
                    numberOfExercise = 3;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            intermediate_cl.setOnClickListener(v -> {
                try {
                    changeExerciseBackground(intermediate_cl, beginner_cl, advanced_cl, intermediate_cb, beginner_cb, advanced_cb);
                    numberOfExercise = 5;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            advanced_cl.setOnClickListener(v -> {
                try {
                    changeExerciseBackground(advanced_cl, beginner_cl, intermediate_cl, advanced_cb, beginner_cb, intermediate_cb);
                    numberOfExercise = 7;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            save_lo.setOnClickListener(v -> {
                try {
                    getSavePersonalizeTrainingSession();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Started after every listener is attached, so the loaded values pass through the same
            // state the user edits.
            getSavePersonalizationData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the saved personalization and shows the progress bar until the call returns. The
     * auth header value comes from default shared preferences, under the key stored in the token
     * string resource.
     */
    public void getSavePersonalizationData() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            Map<String, String> auth = new HashMap<>();
            // If no token was stored, getPrefString returns null, so the header value is null.
            auth.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));

            apiInterface.getSavePersonalization(auth).enqueue(new Callback<ResponseGetSavePersonalization>() {
                @Override
                public void onResponse(Call<ResponseGetSavePersonalization> call, Response<ResponseGetSavePersonalization> response) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        // A null body throws inside the try and is only logged. An empty
                        // preference list skips setData entirely, so the saved exercise level is
                        // not applied either and the defaults remain.
                        if(response.body().getData() != null) {
                            if(response.body().getData().getPreferenceLists().size() > 0) {
                                setData(response.body().getData());
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetSavePersonalization> call, Throwable t) {
                    t.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the current choices and shows the progress bar until the call returns. The map must
     * reflect every switch the user set before this runs, because nothing is read from the
     * switches here.
     */
    private void getSavePersonalizeTrainingSession() {
        try {
            progressBar.setVisibility(View.VISIBLE);

            // Cleared first so that repeated saves do not append duplicate items from earlier
            // taps.
            requestSaveCategoryPreferenceList.clear();
            // For example, a map of {Memory=true, Attention=false} yields two items, each with a
            // category and a choose flag; an empty map sends an empty list.
            for (Map.Entry<String, Boolean> entry : requestSaveCategoryPreferenceMap.entrySet()) {
                RequestSaveCategoryPreferenceItem requestSaveCategoryPreferenceItem = new RequestSaveCategoryPreferenceItem();
                requestSaveCategoryPreferenceItem.setCategory(entry.getKey());
                requestSaveCategoryPreferenceItem.setChoose(entry.getValue());
                requestSaveCategoryPreferenceList.add(requestSaveCategoryPreferenceItem);
            }

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> token = new HashMap<>();

            token.put("X-Custom-Token", getPrefString(this, getString(R.string.token), null));
            apiInterface.getSavePersonalizeTrainingSession(token, requestSaveCategoryPreferenceList, numberOfExercise).enqueue(new Callback<ResponseCreateAlarm>() {
                @Override
                public void onResponse(Call<ResponseCreateAlarm> call, Response<ResponseCreateAlarm> response) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        // Success requires a body whose status matches "success" with case
                        // ignored, so "SUCCESS" also opens the dialog.
                        if(response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                            showSuccessDialog();
                        } else {
                            Toast.makeText(PersonalizationFromProfileActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseCreateAlarm> call, Throwable t) {
                    t.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(PersonalizationFromProfileActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Copies saved settings into the UI and the shared state. The exercise count picks the card: 7
     * selects advanced, 5 intermediate, and any other value, such as 3, 0 or 4, selects beginner,
     * which also resets numberOfExercise to 3.
     */
    private void setData(Data data) {
        try {
            if (data.getExercise() ==  7) {
                changeExerciseBackground(advanced_cl, beginner_cl, intermediate_cl, advanced_cb, beginner_cb, intermediate_cb);
                numberOfExercise = 7;
            } else if (data.getExercise() == 5) {
                changeExerciseBackground(intermediate_cl, beginner_cl, advanced_cl, intermediate_cb, beginner_cb, advanced_cb);
                numberOfExercise = 5;
            } else {
                changeExerciseBackground(beginner_cl, intermediate_cl, advanced_cl, beginner_cb, intermediate_cb, advanced_cb);
                numberOfExercise = 3;
            }

            // Each entry sets both its switch and the map, so the map is right even when
            // setChecked does not change the state and the listener stays silent.
            for (int i = 0; i < data.getPreferenceLists().size(); i++){
                // category names are matched lower-cased and without spaces
                switch (data.getPreferenceLists().get(i).getCategory().toLowerCase().replaceAll(" ", "")){
                    case "attention":
                        attention_switch.setChecked(data.getPreferenceLists().get(i).isChoose());
                        requestSaveCategoryPreferenceMap.put("Attention", data.getPreferenceLists().get(i).isChoose());
                        break;
                    case "memory":
                        memory_switch.setChecked(data.getPreferenceLists().get(i).isChoose());
                        requestSaveCategoryPreferenceMap.put("Memory", data.getPreferenceLists().get(i).isChoose());
                        break;
                    case "flexibility":
                        flexibility_switch.setChecked(data.getPreferenceLists().get(i).isChoose());
                        requestSaveCategoryPreferenceMap.put("Flexibility", data.getPreferenceLists().get(i).isChoose());
                        break;
                    case "processingspeed":
                        speed_switch.setChecked(data.getPreferenceLists().get(i).isChoose());
                        requestSaveCategoryPreferenceMap.put("Processing Speed", data.getPreferenceLists().get(i).isChoose());
                        break;
                    case "problemsolving":
                        problem_switch.setChecked(data.getPreferenceLists().get(i).isChoose());
                        requestSaveCategoryPreferenceMap.put("Problem Solving", data.getPreferenceLists().get(i).isChoose());
                        break;
                    case "visualperception":
                        visual_switch.setChecked(data.getPreferenceLists().get(i).isChoose());
                        requestSaveCategoryPreferenceMap.put("Visual Perception", data.getPreferenceLists().get(i).isChoose());
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the three level cards act as one choice: the first card gets the border background and
     * the first checkbox is checked, while the other two cards lose their background and their
     * checkboxes are unchecked.
     */
    private void changeExerciseBackground(ConstraintLayout cl2, ConstraintLayout cl3, ConstraintLayout cl4, CheckBox cb1, CheckBox cb2, CheckBox cb3) {
        try {
            cl2.setBackground(getDrawable(R.drawable.subscription_border_bg));
            cl3.setBackground(null);
            cl4.setBackground(null);
            cb1.setChecked(true);
            cb2.setChecked(false);
            cb3.setChecked(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows a full-screen, non-cancelable confirmation that leaves the screen once the animation
     * finishes or when the user taps OK or back.
     */
    private void showSuccessDialog() {
        try {
            final Dialog dialog = new Dialog(PersonalizationFromProfileActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // The window attributes are changed in place, so the animation style applies when the
            // dialog is shown.
            dialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(LayoutInflater.from(PersonalizationFromProfileActivity.this).inflate(R.layout.dialog_reminder_created_successfully, null, false));

            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Neither the back key nor a tap outside closes it, so the only exits are the timed
            // close and the two buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            TextView ok_tv = dialog.findViewById(R.id.ok_tv);
            TextView toast_tv = dialog.findViewById(R.id.toast_tv);
            LinearLayout back_lo = dialog.findViewById(R.id.back_lo);
            LottieAnimationView gif_iv = dialog.findViewById(R.id.gif_iv);

            toast_tv.setText(getResources().getString(R.string.saved_successfully));

            gif_iv.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        // Waits 1200 ms after the animation stops before dismissing the dialog and
                        // leaving the screen, so the final frame stays visible.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                onBackPressed();
                            }
                        }, 1200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // Limits playback to the first 84% of the animation, so its end, and the timed close,
            // comes at that point.
            gif_iv.setMinAndMaxProgress(0f, 0.84f);
            ok_tv.setOnClickListener(v -> {
                dialog.dismiss();
                onBackPressed();
            });
            back_lo.setOnClickListener(v -> {
                dialog.dismiss();
                onBackPressed();
            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads from the app's default shared preferences and returns defValue when the key is absent.
     */
    private static String getPrefString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    /**
     * Sets a white status bar from API 21 on, and from API 23 on adds the light-status-bar flag so
     * the status bar icons are drawn dark against the white background.
     */
    public void updateStatusBarColorMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The flags are read and OR-ed so that other system UI flags already set on the decor
            // view are kept.
            int flags = this.getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            this.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Pins text scaling to 1.0, which ignores the user's system font-size setting for this
     * activity.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1.0;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Setting scaledDensity to fontScale times density makes 1sp equal 1dp. For example, a
            // density of 2.75 gives a scaledDensity of 2.75, whatever the system font size is.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
