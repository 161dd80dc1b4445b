/*
 * Handles three reminder actions sent as broadcasts: turn off the reminder, open the ringing
 * screen, and schedule the sound to stop. Turning off and starting both cancel notification 2120
 * half a second later and release the shared ConstantData media player and vibrator. Turning off
 * then reports a "TurnOff" click to the server through Retrofit, while starting opens
 * RingActivity. stop_media only schedules the same release 30 seconds later. Action names are
 * matched ignoring case, and other actions are ignored.
 */
package com.evmerel.superneuron.UI.TrainingReminder.broadcast_receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.TrainingReminder.activity.RingActivity;
import com.evmerel.superneuron.UI.TrainingReminder.model.create_alarm.ResponseCreateAlarm;
import com.evmerel.superneuron.Utilities.ConstantData;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrainingReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // If an intent has no action, getAction returns null and this call throws; the catch
            // below prints the exception, so such a broadcast does nothing.
            if(intent.getAction().equalsIgnoreCase("turn_off_reminder")){
                final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // new Handler() binds to the calling thread's looper, which is the main thread
                // during onReceive, so the cancel runs there after 500 ms.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        notificationManager.cancel(2120);
                    }
                }, 500);

                releaseMediaPlayer();
                getSaveDailyReminderClicks(context);
            }else if(intent.getAction().equalsIgnoreCase("start_reminder")){
                final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        notificationManager.cancel(2120);
                    }
                }, 500);
                releaseMediaPlayer();

                Intent mIntent=new Intent(context, RingActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's Context is not an
                // Activity.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            }else if(intent.getAction().equalsIgnoreCase("stop_media")){
                startTimerForStopMedia();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fire-and-forget report of a turn-off click: the call is queued asynchronously, the response
     * is ignored, and failures are only printed.
     */
    public void getSaveDailyReminderClicks(Context context){
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<ResponseCreateAlarm> createAlarm;
            Map<String, String> headerMap = new HashMap<String, String>();
            // The token is read from default SharedPreferences under the key held in the token
            // string resource; if none is stored, the header value is null.
            headerMap.put("X-Custom-Token", getPrefString(context, context.getResources().getString(R.string.token),null));

            createAlarm = apiInterface.getSaveDailyReminderClicks(headerMap, "TurnOff");

            createAlarm.enqueue(new Callback<ResponseCreateAlarm>() {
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

    // Stops the reminder sound after 30 seconds if still playing
    private void startTimerForStopMedia(){
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The shared player is checked when the timer fires, so if turn-off or start
                    // has already released it, nothing is left to do.
                    if(ConstantData.mediaPlayer!=null){
                        releaseMediaPlayer();
                    }
                }
            }, 30000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored string for key from the app's default SharedPreferences, or defValue when
     * the key is absent.
     */
    private static String getPrefString(Context context, String key, String defValue)
    {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defValue);
    }

    /**
     * Stops and frees the shared static player, then sets it to null so later calls skip the work,
     * including the delayed call from stop_media. The vibrator is cancelled only when a player was
     * present.
     */
    private void releaseMediaPlayer() {
        try {

            if (ConstantData.mediaPlayer != null) {
                ConstantData.mediaPlayer .setLooping(false);
                ConstantData.mediaPlayer .stop();
                ConstantData.mediaPlayer .release();
                ConstantData.mediaPlayer  = null;
                ConstantData.vibrator.cancel();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
