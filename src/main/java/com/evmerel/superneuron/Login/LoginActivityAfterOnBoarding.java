package com.evmerel.superneuron.Login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.HomeMainActivity;
import com.evmerel.superneuron.UI.TrainingReminder.model.create_alarm.ResponseCreateAlarm;
import com.evmerel.superneuron.Utilities.ConstantData;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The login screen opened at the end of onboarding. When a login succeeds it has stored its token
 * and opens home; at that moment the onboarding answers (ConstantData.requestSaveCategoryPreference
 * and ConstantData.SAVE_NUMBER_OF_EXERCISE) are sent to the server with that token.
 */
public class LoginActivityAfterOnBoarding extends LoginActivity {

    @Override
    public void startActivity(Intent intent) {
        if (intent.getComponent() != null && intent.getComponent().getClassName().equals(HomeMainActivity.class.getName())) {
            getSavePersonalizeTrainingSession();
        }
        super.startActivity(intent);
    }

    private void getSavePersonalizeTrainingSession() {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            Map<String, String> headers = new HashMap<>();
            // The user token after a sign-in, the guest token after a guest login.
            headers.put("X-Custom-Token", prefs.getString(getString(R.string.token), prefs.getString(getString(R.string.guest_token), null)));
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            apiInterface.getSavePersonalizeTrainingSession(headers, ConstantData.requestSaveCategoryPreference, ConstantData.SAVE_NUMBER_OF_EXERCISE)
                    .enqueue(new Callback<ResponseCreateAlarm>() {
                        @Override
                        public void onResponse(Call<ResponseCreateAlarm> call, Response<ResponseCreateAlarm> response) {
                        }

                        @Override
                        public void onFailure(Call<ResponseCreateAlarm> call, Throwable t) {
                            t.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
