/*
 * Runs an onboarding screen that starts on an intro panel, then shows six category panels one at a
 * time, each answered yes or no. Each answer is appended to the shared static list
 * ConstantData.requestSaveCategoryPreference, and category_pos tracks which panel is on screen.
 * After the last answer a "creating session" panel appears, and after a delay
 * LoginActivityAfterOnBoarding is launched. Skip, and the exercise-count save path, set the same
 * preference flag before leaving. onCreate must run before any answer, because it creates the list
 * that setCategoryData appends to.
 */
package com.evmerel.superneuron.UI.NewOnBoardingFlow.activity;

import android.content.Context;
import android.content.Intent;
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
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evmerel.superneuron.Login.LoginActivity;
import com.evmerel.superneuron.Login.LoginActivityAfterOnBoarding;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.NewOnBoardingFlow.model.request.RequestSaveCategoryPreferenceItem;
import com.evmerel.superneuron.Utilities.ConstantData;

import java.util.ArrayList;

public class PersonalizeYourDailyTrainingActivity extends AppCompatActivity {

    /**
     * Panels and controls looked up in onCreate; among the six category panels inside
     * personalize_lo, only one is meant to be visible at a time.
     */
    LinearLayout start_lo,back_lo,personalize_lo,attention_lo,memory_lo,flexibility_lo,speed_lo, problem_lo,visual_lo,create_personalize_session_lo;
    TextView skip_tv,no_tv,yes_tv;
    RelativeLayout start_btn_lo,no_of_exercise_lo,save_exercise_lo;
    ConstraintLayout  beginner_cl,intermediate_cl,advanced_cl;
    CheckBox beginner_cb,intermediate_cb,advanced_cb;
    /**
     * Index of the category panel now on screen, counting 0 to 5 from Attention to Visual
     * Perception; setCategoryData raises it after every answer.
     */
    int category_pos=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that the layout is inflated with the fixed font scale
        // already in force.
        getAdjustFontScale();
        setContentView(R.layout.activity_personalize_your_daily_training);
        try {
            updateStatusBarColorMain();
            back_lo =  findViewById(R.id.back_lo);
            start_lo =  findViewById(R.id.start_lo);
            skip_tv =  findViewById(R.id.skip_tv);
            start_btn_lo =  findViewById(R.id.start_btn_lo);
            personalize_lo =  findViewById(R.id.personalize_lo);
            attention_lo =  findViewById(R.id.attention_lo);
            memory_lo =  findViewById(R.id.memory_lo);
            flexibility_lo =  findViewById(R.id.flexibility_lo);
            speed_lo =  findViewById(R.id.speed_lo);
            problem_lo =  findViewById(R.id.problem_lo);
            visual_lo =  findViewById(R.id.visual_lo);
            no_tv =  findViewById(R.id.no_tv);
            yes_tv =  findViewById(R.id.yes_tv);
            no_of_exercise_lo =  findViewById(R.id.no_of_exercise_lo);
            beginner_cl =  findViewById(R.id.beginner_cl);
            intermediate_cl =  findViewById(R.id.intermediate_cl);
            advanced_cl =  findViewById(R.id.advanced_cl);
            beginner_cb =  findViewById(R.id.beginner_cb);
            intermediate_cb =  findViewById(R.id.intermediate_cb);
            advanced_cb =  findViewById(R.id.advanced_cb);
            save_exercise_lo =  findViewById(R.id.save_exercise_lo);
            create_personalize_session_lo =  findViewById(R.id.create_personalize_session_lo);


            //Back Button
            back_lo.setOnClickListener(v -> onBackPressed());

            //skip button
            skip_tv.setOnClickListener(view -> {
                try {
                    // Skip leaves this activity running and on the back stack, since it calls no
                    // finish, and opens LoginActivity rather than the after-onboarding login.
                    setPrefBoolean(PersonalizeYourDailyTrainingActivity.this,ConstantData.PERSONALIZE_YOUR_DAILY_TRAINING_VIEW,true);
                    startActivity(new Intent(PersonalizeYourDailyTrainingActivity.this, LoginActivity.class));
                }catch (Exception e){
                    e.printStackTrace();
                }
            });

            //Personalize Your daily Training Window
            start_btn_lo.setOnClickListener(view -> {
                try {
                    // Click listeners already run on the main thread, so runOnUiThread executes
                    // this body straight away rather than queueing it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The exit animation is attached before the view becomes GONE so it
                            // can play while the panel is hidden.
                            start_lo.setAnimation(AnimationUtils.loadAnimation(PersonalizeYourDailyTrainingActivity.this, R.anim.view_exit_anim));
                            start_lo.setVisibility(View.GONE);
                            personalize_lo.setVisibility(View.VISIBLE);
                            personalize_lo.setAnimation(AnimationUtils.loadAnimation(PersonalizeYourDailyTrainingActivity.this, R.anim.view_enter_anim));
                            no_of_exercise_lo.setVisibility(View.GONE);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }

            });

            //Answer for the current category
            yes_tv.setOnClickListener(view -> {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Yes and No share one path through setCategoryData; only the stored
                            // boolean differs.
                            setCategoryData(true);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }

            });

            no_tv.setOnClickListener(view ->  {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setCategoryData(false);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }

            });

            //Number of Exercise layout functionality
            beginner_cl.setOnClickListener(view -> {
                try {
                    changeExerciseBackground(beginner_cl, intermediate_cl, advanced_cl, beginner_cb, intermediate_cb, advanced_cb);
                    // The level maps to an exercise count: beginner 3, intermediate 5, advanced 7.
                    // It is written to a static field, so the value outlives this activity.
                    ConstantData.SAVE_NUMBER_OF_EXERCISE=3;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            intermediate_cl.setOnClickListener(view -> {
                try {
                    // The tapped layout and checkbox are always passed first, because
                    // changeExerciseBackground treats the first pair as the selected one.
                    changeExerciseBackground(intermediate_cl, beginner_cl, advanced_cl, intermediate_cb, beginner_cb, advanced_cb);
                    ConstantData.SAVE_NUMBER_OF_EXERCISE=5;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            advanced_cl.setOnClickListener(view -> {
                try {
                    changeExerciseBackground(advanced_cl, beginner_cl, intermediate_cl, advanced_cb, beginner_cb, intermediate_cb);
                    ConstantData.SAVE_NUMBER_OF_EXERCISE=7;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            //save no of exercise functionality
            save_exercise_lo.setOnClickListener(view -> {
                try {
                    // Hides the skip option so it can't be tapped during the delay before
                    // navigation.
                    skip_tv.setVisibility(View.INVISIBLE);
                    no_of_exercise_lo.setVisibility(View.GONE);
                    create_personalize_session_lo.setVisibility(View.VISIBLE);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The Handler is bound to the main looper. The 1500 ms delay keeps the
                            // "creating session" panel on screen before leaving, and finish then
                            // drops this activity from the back stack.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setPrefBoolean(PersonalizeYourDailyTrainingActivity.this,ConstantData.PERSONALIZE_YOUR_DAILY_TRAINING_VIEW,true);
                                    startActivity(new Intent(PersonalizeYourDailyTrainingActivity.this, LoginActivityAfterOnBoarding.class));
                                    overridePendingTransition(0,0);
                                    finish();
                                }
                            },1500);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }

            });

            // Each creation starts with an empty list. Answers from an earlier instance are not
            // carried over, because the static list would otherwise still hold them.
            ConstantData.requestSaveCategoryPreference = new ArrayList<>();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //Category Wise  Select data
    final void setCategoryData(boolean select) {
        try {
            if (category_pos == 0) {
                attention_lo.setAnimation(AnimationUtils.loadAnimation(PersonalizeYourDailyTrainingActivity.this, R.anim.view_exit_anim));
                attention_lo.setVisibility(View.GONE);
                memory_lo.setVisibility(View.VISIBLE);
                memory_lo.setAnimation(AnimationUtils.loadAnimation(PersonalizeYourDailyTrainingActivity.this, R.anim.view_enter_anim));
                RequestSaveCategoryPreferenceItem model = new RequestSaveCategoryPreferenceItem();
                model.setCategory("Attention");
                model.setChoose(select);
                // Clearing on the first answer keeps a second pass from piling onto the first.
                // After the delayed reset below, the list still holds six items, and starting
                // again leaves one.
                ConstantData.requestSaveCategoryPreference.clear();
                ConstantData.requestSaveCategoryPreference.add(model);
            }
            if (category_pos == 1) {
                memory_lo.setAnimation(AnimationUtils.loadAnimation(PersonalizeYourDailyTrainingActivity.this, R.anim.view_exit_anim));
                memory_lo.setVisibility(View.GONE);
                flexibility_lo.setVisibility(View.VISIBLE);
                flexibility_lo.setAnimation(AnimationUtils.loadAnimation(PersonalizeYourDailyTrainingActivity.this, R.anim.view_enter_anim));
                RequestSaveCategoryPreferenceItem model = new RequestSaveCategoryPreferenceItem();
                model.setCategory("Memory");
                model.setChoose(select);
                ConstantData.requestSaveCategoryPreference.add(model);
            }
            if (category_pos == 2) {
                flexibility_lo.setAnimation(AnimationUtils.loadAnimation(PersonalizeYourDailyTrainingActivity.this, R.anim.view_exit_anim));
                flexibility_lo.setVisibility(View.GONE);
                speed_lo.setVisibility(View.VISIBLE);
                speed_lo.setAnimation(AnimationUtils.loadAnimation(PersonalizeYourDailyTrainingActivity.this, R.anim.view_enter_anim));
                RequestSaveCategoryPreferenceItem model = new RequestSaveCategoryPreferenceItem();
                model.setCategory("Flexibility");
                model.setChoose(select);
                ConstantData.requestSaveCategoryPreference.add(model);
            }
            if (category_pos == 3) {
                speed_lo.setAnimation(AnimationUtils.loadAnimation(PersonalizeYourDailyTrainingActivity.this, R.anim.view_exit_anim));
                speed_lo.setVisibility(View.GONE);
                problem_lo.setVisibility(View.VISIBLE);
                problem_lo.setAnimation(AnimationUtils.loadAnimation(PersonalizeYourDailyTrainingActivity.this, R.anim.view_enter_anim));
                RequestSaveCategoryPreferenceItem model = new RequestSaveCategoryPreferenceItem();
                model.setCategory("Processing Speed");
                model.setChoose(select);
                ConstantData.requestSaveCategoryPreference.add(model);
            }
            if (category_pos == 4) {
                problem_lo.setAnimation(AnimationUtils.loadAnimation(PersonalizeYourDailyTrainingActivity.this, R.anim.view_exit_anim));
                problem_lo.setVisibility(View.GONE);
                visual_lo.setVisibility(View.VISIBLE);
                visual_lo.setAnimation(AnimationUtils.loadAnimation(PersonalizeYourDailyTrainingActivity.this, R.anim.view_enter_anim));
                RequestSaveCategoryPreferenceItem model = new RequestSaveCategoryPreferenceItem();
                model.setCategory("Problem Solving");
                model.setChoose(select);
                ConstantData.requestSaveCategoryPreference.add(model);
            }
            // The last category has no following panel, so the whole personalize panel is swapped
            // for the "creating session" panel.
            if (category_pos == 5) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        personalize_lo.setVisibility(View.GONE);
                        skip_tv.setVisibility(View.GONE);
                        create_personalize_session_lo.setVisibility(View.VISIBLE);
                        // Unlike the save path, this launch does not finish the activity, so it
                        // stays on the back stack and can be returned to.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setPrefBoolean(PersonalizeYourDailyTrainingActivity.this,ConstantData.PERSONALIZE_YOUR_DAILY_TRAINING_VIEW,true);
                                startActivity(new Intent(PersonalizeYourDailyTrainingActivity.this, LoginActivityAfterOnBoarding.class));
                                overridePendingTransition(0, 0);
                            }
                        }, 1500);
                        // Runs 1000 ms after the launch and puts the screen back to its first
                        // state, so a return shows the intro panel again. It must run after the
                        // category_pos++ at the end of this method, or the increment would undo
                        // the reset to 0.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                start_lo.setVisibility(View.VISIBLE);
                                personalize_lo.setVisibility(View.GONE);
                                no_of_exercise_lo.setVisibility(View.GONE);
                                create_personalize_session_lo.setVisibility(View.GONE);
                                visual_lo.setVisibility(View.GONE);
                                attention_lo.setVisibility(View.VISIBLE);
                                category_pos = 0;
                            }
                        }, 2500);
                    }
                });
                // The item is added at once, while the posted runnables are still waiting, so the
                // list already holds all six answers when the next activity starts 1500 ms later.
                RequestSaveCategoryPreferenceItem model = new RequestSaveCategoryPreferenceItem();
                model.setCategory("Visual Perception");
                model.setChoose(select);
                ConstantData.requestSaveCategoryPreference.add(model);
            }
            // No branch matches values above 5. A tap between the last answer and the reset only
            // raises the counter, and the reset later sets it back to 0.
            category_pos++;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //Change Exercise Layout Background functionality
    private void changeExerciseBackground(ConstraintLayout selectedLayout, ConstraintLayout layout1, ConstraintLayout layout2,
                                          CheckBox selectedCheckbox, CheckBox checkbox1, CheckBox checkbox2) {
        try {
            selectedLayout.setBackground(getDrawable(R.drawable.subscription_border_bg));
            layout1.setBackground(null);
            layout2.setBackground(null);
            selectedCheckbox.setChecked(true);
            checkbox1.setChecked(false);
            checkbox2.setChecked(false);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        try {
            // From the category panels, back returns to the intro panel without resetting
            // category_pos, the list or the child panels. For example, after two answers memory_lo
            // is still visible inside personalize_lo, so tapping start resumes at Memory. From
            // anywhere else, back closes the activity.
            if (personalize_lo.getVisibility() == View.VISIBLE) {
                personalize_lo.setVisibility(View.GONE);
                start_lo.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Store boolean value in shared Preferences
     */
    static void setPrefBoolean(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /*
     *This function set the status bar color as a White
     */
    public void updateStatusBarColorMain() {// Change status bar icon as a dark
        // A status bar colour can be set only from API 21, and light-status-bar dark icons only
        // from API 23. On API 21 to 22 the bar turns white but keeps its default icon colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The current flags are read and OR-ed, so other system UI flags already set on the
            // decor view are kept.
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * When make system font size increase/decrease then application font size not be affected
     */
    public void getAdjustFontScale() {
        try {

            Configuration configuration = getResources().getConfiguration();
            // Pinning fontScale to 1.0 overrides the user's system text size for this activity's
            // resources.
            configuration.fontScale = (float) 1.00; //0.85 small size, 1 normal size, 1,15 big etc
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // scaledDensity is recomputed from the pinned scale, so sp units come out equal to dp.
            // At a density of 2.0 this gives a scaledDensity of 2.0 whatever the system font
            // setting is.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
