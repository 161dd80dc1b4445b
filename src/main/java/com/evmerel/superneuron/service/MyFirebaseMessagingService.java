/*
 * Turns Firebase Cloud Messaging data messages into local notifications and stores refreshed FCM
 * tokens in default SharedPreferences. onMessageReceived reads the payload's notificationType and
 * picks a path. For "training_reminder" it may start a looping alarm sound and vibration kept in
 * ConstantData, then shows an ongoing reminder through setAlarmNotification. Known marketing and
 * status types use fixed string resources, and any other type uses the payload's own title and
 * body, all through sendNotificationSimple. After each dispatch, getNotificationReceived reports
 * the type to the server. A receiver registered during alarm handling is kept in a field so
 * onDestroy can unregister it.
 */
package com.evmerel.superneuron.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Splash;
import com.evmerel.superneuron.UI.TrainingReminder.activity.RingActivity;
import com.evmerel.superneuron.UI.TrainingReminder.broadcast_receiver.TrainingReminderReceiver;
import com.evmerel.superneuron.Utilities.ConstantData;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the messaging callbacks. The only state kept on the instance is the reminder receiver;
 * the alarm sound and vibrator live in static fields of ConstantData.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Stays null until the first reminder whose alarm flag is "true" is handled. After that it
     * holds the one registered instance, so later reminders do not register it again and onDestroy
     * can unregister it.
     */
    TrainingReminderReceiver trainingReminderReceiver;
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The outer try also covers the logging calls, so no exception from handling a message
        // leaves this callback.
        try {
            Log.d(TAG, "From: " + remoteMessage.getFrom());
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // Only the data map is read. A message that carries just a notification block and an
            // empty data map does nothing here.
            if (remoteMessage.getData().size() > 0) {
                try {
                    Map<String, String> data = remoteMessage.getData();


                    // Map.get returns null for a missing key. A payload without notificationType
                    // makes the equalsIgnoreCase call below throw, so the inner catch logs it and
                    // no notification or server report follows.
                    String notificationTypes = data.get("notificationType");
                    String messageTitle = data.get("title");
                    String messageBody = data.get("body");
                    // The types are compared without regard to case, and the first matching branch
                    // wins.
                    if (notificationTypes.equalsIgnoreCase("training_reminder")) {
                        // The player and vibrator are created once and kept in static ConstantData
                        // fields, so the same looping player is reused for later reminders and
                        // stays reachable from other components.
                        if (ConstantData.mediaPlayer == null) {
                            ConstantData.mediaPlayer = MediaPlayer.create(MyFirebaseMessagingService.this, R.raw.alarm);
                            ConstantData.mediaPlayer.setLooping(true);
                            ConstantData.vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        }
                        // Both values are read from the payload. A missing "alarm" key gives null,
                        // and the equalsIgnoreCase call then throws into the catch below.
                        String alarm = data.get("alarm");
                        String time = data.get("time");
                        if (alarm.equalsIgnoreCase("true")) {
                            // The isPlaying check keeps a second reminder from restarting a sound
                            // that is already looping.
                            if (!ConstantData.mediaPlayer.isPlaying()) {
                                ConstantData.mediaPlayer.start();
                                // In the Vibrator pattern the entries are wait 0 ms, vibrate 100
                                // ms, pause 1000 ms. Repeat index 0 loops the whole pattern until
                                // it is cancelled.
                                long[] pattern = {0, 100, 1000};
                                ConstantData.vibrator.vibrate(pattern, 0);
                            }

                        }

                        // Called whether or not the alarm flag is set. The flag only decides
                        // whether the reminder gets action buttons and the stop_media broadcast.
                        setAlarmNotification(time,alarm);
                        // Stores the raw payload type. The other branches store their type inside
                        // sendNotificationSimple instead.
                        setPrefString(MyFirebaseMessagingService.this, ConstantData.NOTIFICATION_TYPE, notificationTypes);


                    } else if (notificationTypes.equalsIgnoreCase(ConstantData.NO_SIGNUP)) {
                        // Each known type ignores the payload's title and body and uses localized
                        // string resources. The ConstantData constant is passed on as the type
                        // carried by the tap intent.
                        String messageTitle1 = getString(R.string.no_signup_title);
                        String messageBody1 = getString(R.string.no_signup_body);
                        sendNotificationSimple(messageBody1, ConstantData.NO_SIGNUP, messageTitle1, "");

                    } else if (notificationTypes.equalsIgnoreCase(ConstantData.NO_GAME_PLAYED)) {
                        String messageTitle1 = getString(R.string.no_game_played_title);
                        String messageBody1 = getString(R.string.no_game_played_body);
                        sendNotificationSimple(messageBody1, ConstantData.NO_GAME_PLAYED, messageTitle1, "");


                    } else if (notificationTypes.equalsIgnoreCase(ConstantData.FREE_TRIAL_EXPIRED)) {
                        String messageTitle1 = getString(R.string.free_trial_expired_title);
                        String messageBody1 = getString(R.string.free_trial_expired_body);
                        sendNotificationSimple(messageBody1, ConstantData.FREE_TRIAL_EXPIRED, messageTitle1, "");

                    } else if (notificationTypes.equalsIgnoreCase(ConstantData.TRY_FREE_TRIAL)) {
                        String messageTitle1 = getString(R.string.try_free_trial_title);
                        String messageBody1 = getString(R.string.try_free_trial_body);

                        sendNotificationSimple(messageBody1, ConstantData.TRY_FREE_TRIAL, messageTitle1, "");

                    } else if (notificationTypes.equalsIgnoreCase(ConstantData.PREMIUM_CANCELLATION_FIRST_DAY)) {
                        String messageTitle1 = getString(R.string.premium_cancellation_first_day_title);
                        String messageBody1 = getString(R.string.premium_cancellation_first_day_body);

                        sendNotificationSimple(messageBody1, ConstantData.PREMIUM_CANCELLATION_FIRST_DAY, messageTitle1, "");

                    } else if (notificationTypes.equalsIgnoreCase(ConstantData.PREMIUM_CANCELLATION_SEVENTH_DAY)) {
                        String messageTitle1 = getString(R.string.premium_cancellation_seventh_day_title);
                        String messageBody1 = getString(R.string.premium_cancellation_seventh_day_body);

                        sendNotificationSimple(messageBody1, ConstantData.PREMIUM_CANCELLATION_SEVENTH_DAY, messageTitle1, "");

                    } else if (notificationTypes.equalsIgnoreCase(ConstantData.PREMIUM_CANCELLATION_FIFTEENTH_DAY)) {

                        String messageTitle1 = getString(R.string.premium_cancellation_fifteenth_day_title);
                        String messageBody1 = getString(R.string.premium_cancellation_fifteenth_day_body);

                        sendNotificationSimple(messageBody1, ConstantData.PREMIUM_CANCELLATION_FIFTEENTH_DAY, messageTitle1, "");

                    } else if (notificationTypes.equalsIgnoreCase(ConstantData.TRAINING_REMINDER_MISSED_BEFORE_FIVE_PM)) {
                        String messageTitle1 = getString(R.string.training_reminder_missed_before_five_pm_title);
                        String messageBody1 = getString(R.string.training_reminder_missed_before_five_pm_body);

                        sendNotificationSimple(messageBody1, ConstantData.TRAINING_REMINDER_MISSED_BEFORE_FIVE_PM, messageTitle1, "");

                    } else if (notificationTypes.equalsIgnoreCase(ConstantData.TRAINING_REMINDER_MISSED_AFTER_FIVE_PM)) {
                        String messageTitle1 = getString(R.string.training_reminder_missed_after_five_pm_title);
                        String messageBody1 = getString(R.string.training_reminder_missed_after_five_pm_body);

                        sendNotificationSimple(messageBody1, ConstantData.TRAINING_REMINDER_MISSED_AFTER_FIVE_PM, messageTitle1, "");

                    } else if (notificationTypes.equalsIgnoreCase(ConstantData.TRAINING_REMINDER_NOT_SET_DAY_SECOND)) {
                        String messageTitle1 = getString(R.string.training_reminder_not_set_day_second_title);
                        String messageBody1 = getString(R.string.training_reminder_not_set_day_second_body);

                        sendNotificationSimple(messageBody1, ConstantData.TRAINING_REMINDER_NOT_SET_DAY_SECOND, messageTitle1, "");

                    } else if (notificationTypes.equalsIgnoreCase(ConstantData.TRAINING_REMINDER_NOT_SET_DAY_SIX)) {
                        String messageTitle1 = getString(R.string.training_reminder_not_set_day_six_title);
                        String messageBody1 = getString(R.string.training_reminder_not_set_day_six_body);

                        sendNotificationSimple(messageBody1, ConstantData.TRAINING_REMINDER_NOT_SET_DAY_SIX, messageTitle1, "");

                    } else if (notificationTypes.equalsIgnoreCase(ConstantData.TRAINING_REMINDER_NOT_SET_DAY_TEN)) {
                        String messageTitle1 = getString(R.string.training_reminder_not_set_day_ten_title);
                        String messageBody1 = getString(R.string.training_reminder_not_set_day_ten_body);

                        sendNotificationSimple(messageBody1, ConstantData.TRAINING_REMINDER_NOT_SET_DAY_TEN, messageTitle1, "");

                    } else if (notificationTypes.equalsIgnoreCase(ConstantData.UPDATE_AVAILABLE)) {
                        String messageTitle1 = getString(R.string.update_available);
                        String messageBody1 = getString(R.string.update_available_desc_new);

                        sendNotificationSimple(messageBody1, ConstantData.UPDATE_AVAILABLE, messageTitle1, "");
                    } else {
                        // Unknown types fall back to the payload's title and body, and the literal
                        // "notification_type" is used as the stored and carried type.
                        sendNotificationSimple(messageBody, "notification_type", messageTitle, "");
                    }
                    // Reached after every branch, because sendNotificationSimple and
                    // setAlarmNotification catch their own exceptions. A failed notification is
                    // therefore still reported to the server.
                    getNotificationReceived(notificationTypes);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FCM calls this when a new registration token is issued for the app instance.
     */
    @Override
    public void onNewToken(String token) {
        try {
            Log.d(TAG, "Refreshed token: " + token);

            // Stores the token locally only; no network call is made from this class.
            sendRegistrationToServer(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the token under ConstantData.FCM_TOKEN, replacing any earlier value.
     */
    private void sendRegistrationToServer(String token) {
        // Kept for HomeMainActivity, which sends it with the subscription request.
        setPrefString(this, ConstantData.FCM_TOKEN, token);
    }

    /**
     * Builds and posts one notification that opens Splash with the type attached. A non-empty
     * notificationImage is read as a URL, and its bitmap is downloaded and shown as a large icon
     * and big picture.
     */
    private void sendNotificationSimple(String messageBody, String notification_type, String messageTitle, String notificationImage) {
        try {
            // The type is written to preferences before the notification is built. Extras do not
            // make PendingIntents distinct, so the request code is taken from the type and each
            // type gets its own PendingIntent for Splash. The stored preference always holds the
            // latest type.
            setPrefString(this, ConstantData.NOTIFICATION_TYPE, notification_type);

            // FLAG_ACTIVITY_CLEAR_TOP brings an existing Splash to the front and drops the
            // activities above it, rather than stacking a new copy on top.
            Intent intent = new Intent(this, Splash.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("notification_type", notification_type);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notification_type.hashCode(), intent,
                    PendingIntent.FLAG_IMMUTABLE);

            // The default notification sound is used both on the builder and for the channel
            // created below.
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder;
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Compared with equalsIgnoreCase, so a null image string would throw here and be
            // caught at the end of this method. No notification is shown in that case.
            if (notificationImage.equalsIgnoreCase("")) {
                notificationBuilder =
                        new NotificationCompat.Builder(this, "superneuron.app");
                // Both branches set the same small icon. The accent color is only applied on API
                // 21 and up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    notificationBuilder.setSmallIcon(R.drawable.super_neuron_notification_icon_new);
                    notificationBuilder.setColor(getResources().getColor(R.color.notification_background_color));

                } else {


                    notificationBuilder.setSmallIcon(R.drawable.super_neuron_notification_icon_new);
                }
                notificationBuilder.setContentTitle(messageTitle);
                notificationBuilder.setContentText(messageBody);
                notificationBuilder.setAutoCancel(true);

                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setWhen(System.currentTimeMillis());

                // BigTextStyle lets long bodies expand instead of being cut to one line.
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));
                notificationBuilder.setContentIntent(pendingIntent);
            } else {
                // The image is fetched over the network and decoded before the builder is made.
                // The call blocks until the stream is read, and a bad URL or failed fetch throws
                // into the catch, so nothing is posted.
                Bitmap myBitmap = BitmapFactory.decodeStream(new URL(notificationImage).openConnection().getInputStream());

                // Of the two setStyle calls, the later BigPictureStyle replaces the BigTextStyle,
                // so the expanded view shows the image.
                notificationBuilder = new NotificationCompat.Builder(this, "superneuron.app")
                        .setSmallIcon(getNotificationIcon())
                        .setLargeIcon(myBitmap)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setWhen(System.currentTimeMillis())
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(myBitmap))
                        .setContentIntent(pendingIntent);
            }


            // On API 26 and up a notification needs a channel. The channel id "superneuron.app"
            // matches the one given to the builder. Creating a channel again with an id that
            // already exists keeps its first sound and importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && defaultSoundUri != null) {
                notificationBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                NotificationChannel mChannel = new NotificationChannel("superneuron.app", "Audio", NotificationManager.IMPORTANCE_HIGH);

                mChannel.setSound(defaultSoundUri,
                        attributes); // setting channel sound
                notificationManager.createNotificationChannel(mChannel);
            }

            // The mask keeps the low 28 bits of the current time in milliseconds, so the id is
            // always a non-negative int, at most 268435455. Each call gets a new id, so
            // notifications stack instead of replacing each other.
            notificationManager.notify((int) (System.currentTimeMillis() & 0xfffffffL), notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the receiver kept in the field. It only exists if an alarm reminder was handled
     * during this service instance's life.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (trainingReminderReceiver != null) {
                unregisterReceiver(trainingReminderReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the training reminder notification. train_time must be "H:M" with numeric parts. A
     * non-numeric or colon-less value throws from parseInt or the array index, and is caught, so
     * nothing is posted.
     */
    private void setAlarmNotification(String train_time, String alarm) {

        try {
            String[] timeFormatted = train_time.split(":");
            String messageTitle1 = getString(R.string.training_reminder_alarm_title);
            // The message is the alarm body, the time from setFormattedTime, then a second body
            // string. For example, "14:30" becomes "02:30 pm" in the middle.
            String messageBody1 =
                    getString(R.string.training_reminder_alarm_body) + " " +
                            setFormattedTime(Integer.parseInt(timeFormatted[0]), Integer.parseInt(timeFormatted[1])) + " "
                            + getString(R.string.training_reminder_alarm_body_2);


            // Tapping the notification body or the start action opens RingActivity.
            Intent intent1 = new Intent(this, RingActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent1.putExtra("notification_type", "type");
            PendingIntent pendingIntent1 = PendingIntent.getActivity(this, 0, intent1, PendingIntent.FLAG_IMMUTABLE);

            //intent for turning the reminder off
            Intent intentOffHabit = new Intent(this, TrainingReminderReceiver.class);
            intentOffHabit.setAction("turn_off_reminder");
            intentOffHabit.putExtra("click_type", "turn_off");

            // The turn-off action sends a broadcast to TrainingReminderReceiver with action
            // "turn_off_reminder" and the extra click_type "turn_off".
            PendingIntent pendingIntentOffHabit = PendingIntent.getBroadcast(this, 0, intentOffHabit,
                    PendingIntent.FLAG_IMMUTABLE);


            //intent for play
            Intent intentPlay = new Intent(this, TrainingReminderReceiver.class);
            intentPlay.setAction("start_reminder");
            intentPlay.putExtra("click_type", "start");

            PendingIntent.getBroadcast(this, 0, intentPlay,
                    PendingIntent.FLAG_IMMUTABLE);


            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            BitmapFactory.decodeResource(this.getResources(),
                    R.mipmap.reminder_img_1_new);
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Uses the same channel id as sendNotificationSimple, so both kinds of notification
            // share one channel's sound and importance.
            NotificationCompat.Builder notificationBuilder1 = new NotificationCompat.Builder(this, "superneuron.app");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder1.setSmallIcon(R.drawable.super_neuron_notification_icon_new);
                notificationBuilder1.setColor(getResources().getColor(R.color.notification_background_color));

            } else {
                notificationBuilder1.setSmallIcon(R.drawable.super_neuron_notification_icon_new);
            }
            // Action buttons appear only when the alarm flag is "true". Without it, the
            // notification has just the tap target.
            if (alarm.equalsIgnoreCase("true")) {
                notificationBuilder1.addAction(0, HtmlCompat.fromHtml("<font color=\""
                                + ContextCompat.getColor(this, R.color.notification_background_color) + "\">"
                                + getResources().getString(R.string.start_game) + "</font>",
                        0), pendingIntent1)
                        .addAction(0, HtmlCompat.fromHtml("<font color=\""
                                        + ContextCompat.getColor(this, R.color.notification_background_color) + "\">"
                                        + getResources().getString(R.string.turn_off) + "</font>",
                                0), pendingIntentOffHabit);

                // The receiver is registered once, before "stop_media" is first sent, so it can
                // receive that broadcast. The field keeps that instance for onDestroy to
                // unregister.
                if (trainingReminderReceiver == null) {
                    trainingReminderReceiver = new TrainingReminderReceiver();
                    IntentFilter intentFilter = new IntentFilter("stop_media");
                    // From Android 14 a receiver registered at run time must say whether it is exported.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(trainingReminderReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                    else registerReceiver(trainingReminderReceiver, intentFilter);
                }

                // An implicit broadcast with action "stop_media". The receiver registered just
                // above has a matching filter and is registered before the broadcast is sent.
                Intent intent = new Intent();
                intent.setAction("stop_media");

                sendBroadcast(intent);

            }
            notificationBuilder1.setContentTitle(messageTitle1);
            notificationBuilder1.setContentText(messageBody1);
            notificationBuilder1.setAutoCancel(true);
            // The ongoing flag keeps the reminder from being swiped away. Auto-cancel still
            // removes it when its content is tapped.
            notificationBuilder1.setOngoing(true);
            notificationBuilder1.setSound(defaultSoundUri);
            notificationBuilder1.setWhen(System.currentTimeMillis());

            notificationBuilder1.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody1));
            notificationBuilder1.setContentIntent(pendingIntent1);


            // Same channel setup as in sendNotificationSimple.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && defaultSoundUri != null) {

                notificationBuilder1.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                NotificationChannel mChannel = new NotificationChannel("superneuron.app", "Audio", NotificationManager.IMPORTANCE_HIGH);

                mChannel.setSound(defaultSoundUri,
                        attributes); // setting channel sound
                mNotificationManager.createNotificationChannel(mChannel);
            }


            // A fixed id means each new training reminder replaces the one still showing instead
            // of adding another.
            mNotificationManager.notify(2120, notificationBuilder1.build());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns the same small icon that the other builders set directly.
     */
    private int getNotificationIcon() {
        return R.drawable.super_neuron_notification_icon_new;
    }

    /**
     * Converts 24-hour values to a 12-hour string with a two-digit hour and an am or pm suffix. It
     * does not check ranges; hours above 23 still have 12 subtracted.
     */
    private String setFormattedTime(int hours, int minutes) {

        String am_pm = "pm";
        String time = "";
        try {
            // Midnight hour: 0 becomes 12 am, for example 0 and 5 give "12:05 am".
            if (hours == 0) {
                am_pm = "am";
                if (minutes < 10) {
                    time = (hours + 12) + ":0" + minutes;
                } else {
                    time = (hours + 12) + ":" + minutes;
                }
            } else if (hours > 12) {
                am_pm = "pm";
                if (minutes < 10) {
                    if (hours - 12 < 10) {
                        time = "0" + (hours - 12) + ":0" + minutes;

                    } else {
                        time = (hours - 12) + ":0" + minutes;

                    }
                } else {
                    if (hours - 12 < 10) {
                        time = "0" + (hours - 12) + ":" + minutes;

                    } else {
                        time = (hours - 12) + ":" + minutes;

                    }
                }
            } else if (hours == 12) {
                am_pm = "pm";
                if (minutes < 10) {
                    time = hours + ":0" + minutes;
                } else {
                    time = hours + ":" + minutes;
                }
            } else {
                am_pm = "am";
                if (minutes < 10) {
                    if (hours < 10) {
                        time = "0" + hours + ":0" + minutes;
                    } else {
                        time = hours + ":0" + minutes;
                    }
                } else {
                    if (hours < 10) {
                        time = "0" + hours + ":" + minutes;
                    } else {
                        time = hours + ":" + minutes;
                    }
                }
            }
            // The suffix is appended only here, so any path that leaves time empty still ends with
            // " am" or " pm".
            time = time + " " + am_pm;
        } catch (Exception e) {
            e.printStackTrace();
            time = "";
        }
        return time;
    }

    /**
     * Tells the server that a notification of this type arrived. The request is sent
     * asynchronously, and its result is not used.
     */
    private void getNotificationReceived(String notification_type) {
        {
            try {

                ApiInterface apiService =
                        ApiClient.getClient().create(ApiInterface.class);

                HashMap<String, String> header = new HashMap<>();
                // Sends the signed-in user's token if one is stored, otherwise the guest token, in
                // the X-Custom-Token header. Both preference keys come from string resources.
                if (getPrefString(getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                    header.put("X-Custom-Token", getPrefString(getApplicationContext(), getResources().getString(R.string.guest_token), null));
                } else {
                    header.put("X-Custom-Token", getPrefString(getApplicationContext(), getResources().getString(R.string.token), null));

                }

                // The type is passed exactly as received in the payload, not the constant chosen
                // by the matching branch.
                Call<Object> call = apiService.getUpdateNotificationReceive(header, notification_type);

                // enqueue runs the request off the calling thread. A successful response is
                // ignored, and failures are only printed.
                call.enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        // Log error here since request failed
                        t.printStackTrace();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads a string from the app's default SharedPreferences, returning defaultValue when the key
     * is absent.
     */
    private static String getPrefString(Context context, String key,
                                 final String defaultValue) {
        final SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        return settings.getString(key, defaultValue);
    }

    /**
     * Writes to the same default SharedPreferences that getPrefString reads.
     */
    private static void setPrefString(Context context, String key,
                                      final String value) {

        final SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // apply updates the in-memory value at once and writes to disk in the background, so an
        // immediate getPrefString sees the new value.
        editor.apply();


    }

}
