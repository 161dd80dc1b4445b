/*
 * Takes one reminder through its whole life on the training reminder list
 * TrainingReminderActivityNew and its create and edit screens. Each change is checked by reading
 * the account's alarms back with getAlarmList. With no alarm stored, the list opens the create
 * screen by itself. After saving, a pause and resume brings back the list, whose row switch, edit
 * button and delete confirmation are then used in turn. A second test points ApiClient at an
 * address that can't be reached and checks that saving shows the error toast.
 */
package com.evmerel.superneuron.streak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.NewOnBoardingFlow.activity.SetReminderFromOnBoardingActivity;
import com.evmerel.superneuron.UI.TrainingReminder.activity.TrainingReminderActivityNew;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrainingReminderTest {

    /**
     * Session token from signIn; alarms() sends it so it reads the same account the screens
     * change.
     */
    String token;

    @Before
    public void signIn() throws Exception {
        token = AppDriver.signIn("streak.reminders@example.com");
    }

    @Test
    public void createSwitchOffEditAndDeleteAReminder() throws Exception {
        ActivityController<TrainingReminderActivityNew> host = Robolectric.buildActivity(TrainingReminderActivityNew.class).setup();
        TrainingReminderActivityNew screen = host.get();

        // No reminder yet: the create screen opens by itself; Save keeps its defaults (08:00, every day).
        Activity create = AppDriver.nextWhenStarted(screen);
        assertEquals(SetReminderFromOnBoardingActivity.class, create.getClass());
        create.findViewById(R.id.fragment_createalarm_scheduleAlarm).performClick();
        AppDriver.until(() -> alarms().size() == 1);
        JsonObject alarm = alarms().get(0).getAsJsonObject();
        assertEquals(8, alarm.get("hours").getAsInt());
        // Both ends of the week, Sunday and Saturday, stand in for the default of every day being
        // ticked.
        assertTrue(alarm.get("started").getAsBoolean() && alarm.get("sun").getAsBoolean() && alarm.get("sat").getAsBoolean());
        create.finish();
        // Closing the create screen and resuming the list stands for going back to it; the new row
        // is awaited afterwards.
        host.pause().resume();
        AppDriver.until(() -> rows(screen).getChildCount() == 1);
        // The saved default time must show in the row as "08:00".
        assertTrue(AppDriver.visibleTexts(screen).contains("08:00"));

        // Switch it off.
        SwitchCompat started = rows(screen).getChildAt(0).findViewById(R.id.item_alarm_started);
        started.setPressed(true);
        started.performClick();
        // Switching off is checked on the server's "started" flag, not on the switch.
        AppDriver.until(() -> !alarms().get(0).getAsJsonObject().get("started").getAsBoolean());

        // Edit: untick Sunday and save; the edit screen returns to the list.
        AppDriver.until(() -> rows(screen).getChildCount() == 1);
        rows(screen).getChildAt(0).findViewById(R.id.edit_iv).performClick();
        // The edit form is shown inside the list screen; its day buttons are looked up there once
        // they exist.
        AppDriver.until(() -> screen.findViewById(R.id.sunday_lo) != null);
        screen.findViewById(R.id.sunday_lo).performClick();
        AppDriver.idle(java.time.Duration.ofMillis(100));   // ButterKnife takes one click per frame
        screen.findViewById(R.id.fragment_createalarm_scheduleAlarm).performClick();
        AppDriver.until(() -> !alarms().get(0).getAsJsonObject().get("sun").getAsBoolean());
        // Only Sunday was unticked, so Monday must still be on.
        assertTrue(alarms().get(0).getAsJsonObject().get("mon").getAsBoolean());
        // rows can be null while the edit form is shown instead of the list, so the null check
        // comes first.
        AppDriver.until(() -> rows(screen) != null && rows(screen).getChildCount() == 1);

        // Delete it after confirming.
        rows(screen).getChildAt(0).findViewById(R.id.delete_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_tv).performClick();
        AppDriver.until(() -> alarms().size() == 0);
        // With the last alarm gone, the empty-state layout replaces the list.
        AppDriver.until(() -> screen.findViewById(R.id.no_data_lo).getVisibility() == View.VISIBLE);
        assertFalse(rows(screen).isShown());
    }

    static RecyclerView rows(Activity screen) {
        return screen.findViewById(R.id.fragment_listalarms_recylerView);
    }

    JsonArray alarms() {
        // Returns the data array of getAlarmList for the signed-in account, asking the server
        // again on each call.
        return AppDriver.post("api/getAlarmList", "{}", token).getAsJsonArray("data");
    }

    /** With the server out of reach, saving a new reminder says it was not saved. */
    @Test
    public void aReminderThatCannotBeSentSaysSo() {
        Activity create = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SetReminderFromOnBoardingActivity.class));
        // Set after the screen has started, so it is the save request that goes to port 1 on the
        // loopback address and fails to connect.
        System.setProperty(ApiClient.SERVER_PROPERTY, "http://127.0.0.1:1/");
        create.findViewById(R.id.fragment_createalarm_scheduleAlarm).performClick();
        View spinner = create.findViewById(R.id.progress_bar);
        // The spinner hides once the failed call returns, and the toast is read after that.
        AppDriver.until(() -> !spinner.isShown());
        assertEquals("Something went wrong. Please try again later.", ShadowToast.getTextOfLatestToast());
    }
}
