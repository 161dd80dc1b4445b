package com.evmerel.superneuron.UI.TrainingReminder.fragments;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evmerel.superneuron.UI.NewOnBoardingFlow.activity.SetReminderFromOnBoardingActivity;

/**
 * The list's create screen. Creating a reminder is done by SetReminderFromOnBoardingActivity (same
 * screen, same server call), so this fragment opens it and takes itself off the back stack. The
 * list fetches the reminders again when it shows once more.
 */
public class CreateReminderFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (savedInstanceState == null) {
                startActivity(new Intent(getActivity(), SetReminderFromOnBoardingActivity.class));
            }
            getParentFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
