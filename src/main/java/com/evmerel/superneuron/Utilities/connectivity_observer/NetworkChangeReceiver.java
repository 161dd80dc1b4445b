package com.evmerel.superneuron.Utilities.connectivity_observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.superneuron.UI.HomeMainActivity;
import com.evmerel.superneuron.Utilities.CheckNetwork;

/**
 * Registered by the home screen for connectivity changes; tells it whether the device is now
 * online, so it can show the offline or back-online banner.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private final HomeMainActivity activity;

    public NetworkChangeReceiver(HomeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.getOnlineOfflineVisible(CheckNetwork.isInternetAvailable(context));
    }
}
