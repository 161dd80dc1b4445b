/*
 * Stops a ringing reminder alarm, reports the open to the server, and relaunches the app at Splash
 * in a fresh task, then finishes. onCreate runs these steps in order after painting the status bar
 * white with dark icons. The alarm's media player and vibrator are shared static fields in
 * ConstantData that this screen stops and clears. The network report is enqueued and not awaited,
 * so it can complete after this activity has finished.
 */
package com.evmerel.superneuron.UI.TrainingReminder.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Splash;
import com.evmerel.superneuron.UI.TrainingReminder.model.create_alarm.ResponseCreateAlarm;
import com.evmerel.superneuron.Utilities.ConstantData;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring);

        // All steps share one try block, so an exception in the status bar or release step skips
        // the server report and the jump to Splash, leaving this screen open.
        try{
            updateStatusBarColorMain();
            releaseMediaPlayer();
            getSaveDailyReminderClicks();
            Intent intent = new Intent(RingActivity.this, Splash.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the target task before
            // Splash starts, so Back does not return here or to earlier screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void releaseMediaPlayer() {
        try {
            //To release mediaPlayer()
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // This id has to match the one the alarm notification was posted with, or the
            // notification stays visible.
            notificationManager.cancel(2120);   //disables alarm notification
            // The vibrator is cancelled only when a player exists. Nulling the field after release
            // keeps a later call from stopping an already released player.
            if (ConstantData.mediaPlayer != null) {
                ConstantData.mediaPlayer.setLooping(false);
                ConstantData.mediaPlayer.stop();
                ConstantData.mediaPlayer.release();
                ConstantData.mediaPlayer = null;
                ConstantData.vibrator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getSaveDailyReminderClicks(){
        try{
            // The request is enqueued asynchronously. The response body is ignored, and failures
            // are only printed.
            ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headerMap = new HashMap<>();
            // The token is read from default shared preferences under the key held in the token
            // string resource; if nothing is stored, the header value is null.
            headerMap.put("X-Custom-Token", getPrefString(getApplicationContext(), getResources().getString(R.string.token), null));
            // "Open" is the action value sent with this reminder click.
            Call<ResponseCreateAlarm> call = ai.getSaveDailyReminderClicks(headerMap, "Open");
            call.enqueue(new Callback<ResponseCreateAlarm>() {
                @Override
                public void onResponse(Call<ResponseCreateAlarm> call, Response<ResponseCreateAlarm> response) {
                }

                @Override
                public void onFailure(Call<ResponseCreateAlarm> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static String getPrefString(Context c, String key, String defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        return prefs.getString(key, defaultValue);
    }

    public void updateStatusBarColorMain(){// Change status bar color
        // The status bar color needs API 21 and the light-bar flag needs API 23, so each step is
        // skipped on versions below its level.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor((Color.parseColor("#FFFFFF")));
        }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            // ORing into the current flags keeps the other system UI settings while switching to
            // dark status bar icons that stay readable on white.
            int flags = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            decorView.setSystemUiVisibility(flags);
        }
    }
}
