/*
 * Follows a training reminder from a stored alarm to the ringing notification and its buttons. An
 * alarm is created on the server, deliverDue hands the app any pushes due in a time window, and
 * each delivered push goes to MyFirebaseMessagingService. The service posts notification 2120 and
 * starts ConstantData.mediaPlayer. The tests then press the notification's actions and read the
 * server's click counters. They also check that no "stop_media" receiver is left once the service
 * is destroyed, and that the receiver's "start_reminder" action opens RingActivity with no screen
 * open.
 */
package com.evmerel.superneuron.streak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.UI.TrainingReminder.activity.RingActivity;
import com.evmerel.superneuron.UI.TrainingReminder.broadcast_receiver.TrainingReminderReceiver;
import com.evmerel.superneuron.UI.Splash;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.service.MyFirebaseMessagingService;
import com.google.firebase.messaging.StandInPushRelay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.LocalDate;
import java.time.ZoneOffset;

@RunWith(RobolectricTestRunner.class)
public class ReminderFiresTest {

    String token;

    @Before
    public void signIn() throws Exception {
        token = AppDriver.signIn("streak.ring@example.com");
    }

    @Test
    public void aStoredReminderRingsAtItsTimeAndItsButtonsReachTheServer() throws Exception {
        // Stored as the create screen stores it: 07:43 on Mondays and Tuesdays, alarm on, device at +05:30.
        AppDriver.post("api/getCreateAlarm", "{\"alarmId\":7,\"alarm\":true,\"notify\":true,\"started\":true,\"hours\":7,\"minutes\":43,"
                + "\"miliSeconds\":0,\"sun\":false,\"mon\":true,\"tue\":true,\"wed\":false,\"thu\":false,\"fri\":false,"
                + "\"sat\":false,\"timeZone\":\"+05:30\"}", token);
        // The alarm was stored with timeZone +05:30, so the ring instant is computed at that
        // offset, not in the JVM's default zone.
        ZoneOffset india = ZoneOffset.of("+05:30");
        long monday = LocalDate.of(2025, 3, 3).atTime(7, 43).atZone(india).toInstant().toEpochMilli();
        Application app = RuntimeEnvironment.getApplication();
        // 86_400_000 ms is one day and 86_460_000 is one day plus one minute, so this window is
        // the minute before 07:43 on the day before; that day's flag is false, so nothing is due.
        assertEquals(0, StandInPushRelay.deliverDue(app, monday - 86_460_000L, monday - 86_400_000L));   // Sunday 07:42..07:43
        // The minute ending at 07:43 on the alarm day holds exactly one due push.
        assertEquals(1, StandInPushRelay.deliverDue(app, monday - 60_000, monday));

        // Gives every MediaPlayer source a length of 3000 ms so the ring sound can be prepared and
        // played under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The due push arrives as a started service intent; it is handed to a newly created
        // messaging service as its start command.
        Intent push = shadowOf(app).getNextStartedService();
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        // The service posts the reminder under id 2120; null here would mean no notification was
        // shown.
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2120);
        assertNotNull(reminder);
        assertTrue(ConstantData.mediaPlayer.isPlaying());

        // "Turn off" (a broadcast to the declared receiver) stops the sound and tells the server.
        Intent turnOff = shadowOf(reminder.actions[1].actionIntent).getSavedIntent();
        // queryBroadcastReceivers matches receivers declared in the manifest, so a non-empty
        // result shows the button's intent has a declared receiver.
        assertFalse(app.getPackageManager().queryBroadcastReceivers(turnOff, 0).isEmpty());
        reminder.actions[1].actionIntent.send();
        AppDriver.until(() -> AppDriver.server().counters(token).containsKey("reminderClick:TurnOff"));
        // Turning off clears the shared player to null, not just pausing it.
        assertNull(ConstantData.mediaPlayer);

        // "Start game" opens the app through RingActivity and tells the server.
        Activity ring = AppDriver.start(shadowOf(reminder.actions[0].actionIntent).getSavedIntent());
        AppDriver.until(() -> AppDriver.server().counters(token).containsKey("reminderClick:Open"));
        // RingActivity passes the user on to Splash.
        assertEquals(Splash.class.getName(), shadowOf(ring).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoRemindersInOneServiceLifeLeaveNoReceiverBehind() throws Exception {
        // 06:10 on Mondays and Tuesdays, alarm on: two pushes reach the same running messaging service.
        AppDriver.post("api/getCreateAlarm", "{\"alarmId\":8,\"alarm\":true,\"notify\":true,\"started\":true,\"hours\":6,\"minutes\":10,"
                + "\"miliSeconds\":0,\"sun\":false,\"mon\":true,\"tue\":true,\"wed\":false,\"thu\":false,\"fri\":false,"
                + "\"sat\":false,\"timeZone\":\"+05:30\"}", token);
        long monday = LocalDate.of(2025, 3, 3).atTime(6, 10).atZone(ZoneOffset.of("+05:30")).toInstant().toEpochMilli();
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ServiceController<MyFirebaseMessagingService> service = Robolectric.buildService(MyFirebaseMessagingService.class).create();
        // One service instance gets both pushes, the first alarm day and 24 h later the next, so
        // anything registered per push adds up within one service life.
        for (long day : new long[]{monday, monday + 86_400_000L}) {
            assertEquals(1, StandInPushRelay.deliverDue(app, day - 60_000, day));
            service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        }
        // After destroy, no registered receiver may still listen for "stop_media", however many
        // reminders rang.
        service.destroy();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(r -> r.intentFilter.hasAction("stop_media")));
    }

    @Test
    public void aStartReminderBroadcastOpensTheRingScreenWithNoScreenOpen() {
        Application app = RuntimeEnvironment.getApplication();
        // Sent straight to the receiver class with no activity running.
        app.sendBroadcast(new Intent(app, TrainingReminderReceiver.class).setAction("start_reminder"));
        // The broadcast is handled on the main looper; idling it runs the receiver before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(RingActivity.class.getName(), opened.getComponent().getClassName());
    }
}
