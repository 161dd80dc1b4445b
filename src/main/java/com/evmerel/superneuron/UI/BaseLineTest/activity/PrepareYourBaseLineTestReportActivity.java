/*
 * Shows the baseline-test report screen: onCreate binds the views, wires three buttons, then
 * starts a timed reveal sequence and, independently, posts the saved test result to the server. A
 * successful reply marks the test as submitted in the default shared preferences and fills six
 * score bars inside the result panel. Near eight seconds the timer shows the see-result button,
 * which swaps the animation area for that panel and the finish button. The Timer field is shared
 * by setData and onDestroy, which cancels any pending reveal steps. A failed save closes the
 * screen.
 */
package com.evmerel.superneuron.UI.BaseLineTest.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.BaseLineTest.model.response.Data;
import com.evmerel.superneuron.UI.BaseLineTest.model.response.ResponseSaveBaseLineTest;
import com.evmerel.superneuron.UI.HomeMainActivity;
import com.evmerel.superneuron.UI.NewOnBoardingFlow.activity.SetupAReminderAlertActivity;
import com.evmerel.superneuron.Utilities.ConstantData;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrepareYourBaseLineTestReportActivity extends AppCompatActivity {
    /**
     * Panels and tooltips driven by the timer steps; the four tooltip panels are toggled so that
     * only one is visible at a time.
     */
    LinearLayout back_lo, preparing_lo, beginner_tooltip_lo, intermediate_tooltip_lo, advanced_tooltip_lo, pro_tooltip_lo;
    LottieAnimationView gif_iv;
    ProgressBar beginner_pb, intermediate_pb, advanced_pb, progress_bar;
    TextView result_prepared_tv, textview1, textview2, textview3, textview4, textview5, textview6;
    RelativeLayout see_result_lo, animation_lo;
    RelativeLayout result_lo, finish_setting_up_account_lo;
    /**
     * Score bars paired by number with textview1 to textview6: attention, memory, flexible,
     * processing speed, problem solving and visual perception, in that order.
     */
    ProgressBar progressBar1, progressBar2, progressBar3, progressBar4, progressBar5, progressBar6;
    /**
     * Created in setData and cancelled in onDestroy, so queued reveal steps do not run against a
     * destroyed screen.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with the fixed font scale rather
        // than the user's system setting.
        getAdjustFontScale();
        setContentView(R.layout.activity_prepare_your_baseline_test_report);
        // All setup shares one try, so an exception while binding or wiring the views also skips
        // setData and getSaveBaselineTest; it is only printed.
        try {
            updateStatusBarColorMain();

            back_lo = findViewById(R.id.back_lo);
            preparing_lo = findViewById(R.id.preparing_lo);
            gif_iv = findViewById(R.id.gif_iv);
            beginner_pb = findViewById(R.id.beginner_pb);
            intermediate_pb = findViewById(R.id.intermediate_pb);
            advanced_pb = findViewById(R.id.advanced_pb);
            progress_bar = findViewById(R.id.progress_bar);
            result_prepared_tv = findViewById(R.id.result_prepared_tv);
            see_result_lo = findViewById(R.id.see_result_lo);
            result_lo = findViewById(R.id.result_lo);
            finish_setting_up_account_lo = findViewById(R.id.finish_setting_up_account_lo);
            progressBar1 = findViewById(R.id.progressBar1);
            progressBar2 = findViewById(R.id.progressBar2);
            progressBar3 = findViewById(R.id.progressBar3);
            progressBar4 = findViewById(R.id.progressBar4);
            progressBar5 = findViewById(R.id.progressBar5);
            progressBar6 = findViewById(R.id.progressBar6);
            textview1 = findViewById(R.id.textview1);
            textview2 = findViewById(R.id.textview2);
            textview3 = findViewById(R.id.textview3);
            textview4 = findViewById(R.id.textview4);
            textview5 = findViewById(R.id.textview5);
            textview6 = findViewById(R.id.textview6);
            beginner_tooltip_lo = findViewById(R.id.beginner_tooltip_lo);
            intermediate_tooltip_lo = findViewById(R.id.intermediate_tooltip_lo);
            advanced_tooltip_lo = findViewById(R.id.advanced_tooltip_lo);
            pro_tooltip_lo = findViewById(R.id.pro_tooltip_lo);
            animation_lo = findViewById(R.id.animation_lo);

            // Goes home and uses finishAffinity to clear the activities below this one, so
            // pressing back from home does not return into the test flow.
            back_lo.setOnClickListener(view -> {
                try {
                    Intent intent = new Intent(PrepareYourBaseLineTestReportActivity.this, HomeMainActivity.class);
                    startActivity(intent);
                    finishAffinity();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // The button is made visible by the 8000 ms step in setData.
            see_result_lo.setOnClickListener(view -> {
                try {
                    seeResultData();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // This button is shown by seeResultData; finish() removes the report so back from the
            // reminder setup does not come back here.
            finish_setting_up_account_lo.setOnClickListener(view -> {
                try {
                    Intent intent = new Intent(PrepareYourBaseLineTestReportActivity.this, SetupAReminderAlertActivity.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // The animation and the request start together and do not wait for each other: the
            // scores land in the result panel whenever the reply arrives, before or after the
            // see-result button appears.
            setData();
            getSaveBaselineTest();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Schedules the reveal steps by delay in milliseconds: preparing panel and beginner tooltip at
     * 100, intermediate at 2300, advanced at 3800, pro at 5300, "being prepared" with spinner at
     * 6500, and "prepared" with the see-result button at 8000. The Timer runs its tasks on a
     * background thread, so every view change goes through runOnUiThread.
     */
    private void setData() {
        try {

            // The image starts its center_to_top move at once, ahead of the first timed step at
            // 100 ms.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.center_to_top);
            gif_iv.startAnimation(animation);
            // Every task is scheduled from this moment, so each delay is an offset from now and
            // not from the previous step; one Timer thread runs them in order.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        PrepareYourBaseLineTestReportActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // First step: shows the preparing panel with only the beginner
                                // tooltip visible, then slides the panel in with
                                // bottom_to_original_2.
                                preparing_lo.setVisibility(View.VISIBLE);
                                beginner_tooltip_lo.setVisibility(View.VISIBLE);
                                intermediate_tooltip_lo.setVisibility(View.INVISIBLE);
                                advanced_tooltip_lo.setVisibility(View.INVISIBLE);
                                pro_tooltip_lo.setVisibility(View.INVISIBLE);
                                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_original_2);
                                preparing_lo.startAnimation(animation);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        PrepareYourBaseLineTestReportActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // Each tooltip step sets all four panels, so the switch is right
                                // whatever state the earlier step left.
                                beginner_tooltip_lo.setVisibility(View.INVISIBLE);
                                intermediate_tooltip_lo.setVisibility(View.VISIBLE);
                                advanced_tooltip_lo.setVisibility(View.INVISIBLE);
                                pro_tooltip_lo.setVisibility(View.INVISIBLE);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2300);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        PrepareYourBaseLineTestReportActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                beginner_tooltip_lo.setVisibility(View.INVISIBLE);
                                intermediate_tooltip_lo.setVisibility(View.INVISIBLE);
                                advanced_tooltip_lo.setVisibility(View.VISIBLE);
                                pro_tooltip_lo.setVisibility(View.INVISIBLE);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 3800);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        PrepareYourBaseLineTestReportActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                beginner_tooltip_lo.setVisibility(View.INVISIBLE);
                                intermediate_tooltip_lo.setVisibility(View.INVISIBLE);
                                advanced_tooltip_lo.setVisibility(View.INVISIBLE);
                                pro_tooltip_lo.setVisibility(View.VISIBLE);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 5300);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        PrepareYourBaseLineTestReportActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // The 6500 ms step shows the "being prepared" text with the
                                // spinner.
                                result_prepared_tv.setVisibility(View.VISIBLE);
                                result_prepared_tv.setText(getResources().getString(R.string.your_result_is_being_prepared));
                                progress_bar.setVisibility(View.VISIBLE);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 6500);

            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        PrepareYourBaseLineTestReportActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // The 8000 ms step replaces the text, hides the spinner and offers
                                // the see-result button.
                                result_prepared_tv.setText(getResources().getString(R.string.your_result_is_prepared));
                                progress_bar.setVisibility(View.GONE);
                                see_result_lo.setVisibility(View.VISIBLE);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 8000);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from a click, so it is already on the UI thread, where runOnUiThread runs the block
     * at once. It hides the animation area and shows the result panel, which holds the scores if
     * the reply has arrived, together with the finish button.
     */
    private void seeResultData() {
        try {
            PrepareYourBaseLineTestReportActivity.this.runOnUiThread(new Runnable() {
                public void run() {

                    animation_lo.setVisibility(View.GONE);
                    result_lo.setVisibility(View.VISIBLE);
                    finish_setting_up_account_lo.setVisibility(View.VISIBLE);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts ConstantData.requestBaseLineTest with the stored token as the X-Custom-Token header. A
     * failed or refused save shows a toast and closes the screen, so the test stays offered on home.
     */
    private void getSaveBaselineTest() {
        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> authtoken = new HashMap<>();
            // The token is read from the default shared preferences under the key held in
            // R.string.token; when it is absent the header value is null.
            authtoken.put("X-Custom-Token", getPrefString(PrepareYourBaseLineTestReportActivity.this, getString(R.string.token), null));
            Call<ResponseSaveBaseLineTest> JsonCall = apiService.getSaveBaselineTest(authtoken, ConstantData.requestBaseLineTest);
            // The call runs asynchronously; Retrofit on Android delivers these callbacks on the
            // main thread, so setBaseLineTestResult can change views directly.
            JsonCall.enqueue(new Callback<ResponseSaveBaseLineTest>() {
                @Override
                public void onResponse(@NonNull Call<ResponseSaveBaseLineTest> call, @NonNull Response<ResponseSaveBaseLineTest> response) {
                    try {
                        // Scores are applied only for HTTP 200 with status "success" in any letter
                        // case; any other reply shows a toast and closes the screen.
                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success")) {
                            setBaseLineTestResult(response.body().getData());
                        } else {
                            Toast.makeText(PrepareYourBaseLineTestReportActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                            // Finishing leads to onDestroy, which cancels the timer and so stops
                            // the remaining reveal steps.
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseSaveBaseLineTest> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    Toast.makeText(PrepareYourBaseLineTestReportActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("UseCompatLoadingForColorStateLists")
    private void setBaseLineTestResult(Data body) {
        try {
            // The flag is written before any bar, so it stays set even if a later step throws.
            setPrefBoolean(PrepareYourBaseLineTestReportActivity.this, ConstantData.IS_BASE_LINE_TEST_SUBMIT, true);
            // Math.round on a double returns a long, hence the cast to int.
            progressBar1.setProgress((int) Math.round(body.getATTENTION()));
            // The int cast truncates toward zero, so the label can be one below the bar, as in
            // 50.7 giving a bar of 51 and a label of "50".
            textview1.setText(String.valueOf((int) body.getATTENTION()));
            if (body.getATTENTION() <= 25.0) {
                progressBar1.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_red_bg)));
            } else if (body.getATTENTION() <= 50.0) {
                progressBar1.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_yellow_bg)));
            } else if (body.getATTENTION() <= 75.0) {
                progressBar1.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_bg)));
            } else {
                progressBar1.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_green_bg)));
            }


            // Memory score into the second bar and label, using the same bands.
            progressBar2.setProgress((int) Math.round(body.getMEMORY()));
            textview2.setText(String.valueOf((int) body.getMEMORY()));
            if (body.getMEMORY() <= 25.0) {
                progressBar2.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_red_bg)));
            } else if (body.getMEMORY() <= 50.0) {
                progressBar2.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_yellow_bg)));
            } else if (body.getMEMORY() <= 75.0) {
                progressBar2.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_bg)));
            } else {
                progressBar2.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_green_bg)));

            }


            // Flexible score into the third bar and label, using the same bands.
            progressBar3.setProgress((int) Math.round(body.getFLEXIBLE()));
            textview3.setText(String.valueOf((int) body.getFLEXIBLE()));
            if (body.getFLEXIBLE() <= 25.0) {
                progressBar3.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_red_bg)));
            } else if (body.getFLEXIBLE() <= 50.0) {
                progressBar3.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_yellow_bg)));
            } else if (body.getFLEXIBLE() <= 75.0) {
                progressBar3.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_bg)));
            } else {
                progressBar3.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_green_bg)));
            }


            // Processing speed score into the fourth bar and label, using the same bands.
            progressBar4.setProgress((int) Math.round(body.getPROCESSINGSPEED()));
            textview4.setText(String.valueOf((int) body.getPROCESSINGSPEED()));
            if (body.getPROCESSINGSPEED() <= 25.0) {
                progressBar4.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_red_bg)));
            } else if (body.getPROCESSINGSPEED() <= 50.0) {
                progressBar4.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_yellow_bg)));
            } else if (body.getPROCESSINGSPEED() <= 75.0) {
                progressBar4.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_bg)));
            } else {
                progressBar4.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_green_bg)));
            }

            // Problem solving score into the fifth bar and label, using the same bands.
            progressBar5.setProgress((int) Math.round(body.getPROBLEMSOLVING()));
            textview5.setText(String.valueOf((int) body.getPROBLEMSOLVING()));
            if (body.getPROBLEMSOLVING() <= 25.0) {
                progressBar5.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_red_bg)));
            } else if (body.getPROBLEMSOLVING() <= 50.0) {
                progressBar5.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_yellow_bg)));
            } else if (body.getPROBLEMSOLVING() <= 75.0) {
                progressBar5.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_bg)));
            } else {
                progressBar5.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_green_bg)));
            }


            // Visual perception score into the sixth bar and label, using the same bands.
            progressBar6.setProgress((int) Math.round(body.getVISUALPERCEPTION()));
            textview6.setText(String.valueOf((int) body.getVISUALPERCEPTION()));
            if (body.getVISUALPERCEPTION() <= 25.0) {
                progressBar6.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_red_bg)));
            } else if (body.getVISUALPERCEPTION() <= 50.0) {
                progressBar6.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_yellow_bg)));
            } else if (body.getVISUALPERCEPTION() <= 75.0) {
                progressBar6.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_bg)));
            } else {
                progressBar6.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_green_bg)));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // The timer is null when onCreate failed before setData created it; cancel discards every
        // pending step, so no runOnUiThread block touches views after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Returns defValue when the key has never been stored.
     */
    private static String getPrefString(Context context, String key, final String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    /**
     * apply writes to disk in the background, while later reads in this process already see the
     * new value.
     */
    private static void setPrefBoolean(Context context, String key, final boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Makes the status bar white from Lollipop on; from Marshmallow the light-status-bar flag is
     * added to the existing flags so the status icons are drawn dark and stay visible on white.
     */
    public void updateStatusBarColorMain() {// Color must be in hexadecimal fromat
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility(); // get current flag
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;   // add LIGHT_STATUS_BAR to flag
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Pins text scaling to the display density, ignoring the user's font size setting. With
     * density 2.0, scaledDensity also becomes 2.0, so 14sp always renders as 28px.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1.0; //0.85 small size, 1 normal size, 1,15 big etc
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
