package com.evmerel.superneuron.UI.TrainingReminder.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.TrainingReminder.fragments.TrainingReminderListFragment;

/**
 * Holds the training-reminder screens: the reminder list first, then the create and edit screens
 * the list opens on top of it. Back returns from those to the list.
 */
public class TrainingReminderActivityNew extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_reminder_new);
        // After a recreation the fragment manager restores the fragments itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.training_reminder_container, new TrainingReminderListFragment())
                    .commit();
        }
    }

    /**
     * Shows the fragment in place of the current one, with the bundle (may be null) as its
     * arguments, and puts the change on the back stack.
     */
    public void loadFragmentWithBack(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.training_reminder_container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
