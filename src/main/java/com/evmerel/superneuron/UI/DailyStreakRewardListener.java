/*
 * Receives the AdMob reward callback and sets the activity's isRewardUnlocked flag, which the ad
 * dismissal handler and startGame read to let a pro game open.
 */
package com.evmerel.superneuron.UI;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

class DailyStreakRewardListener implements OnUserEarnedRewardListener {

    final DailyStreakActivity activity;

    DailyStreakRewardListener(DailyStreakActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        Log.d(">>>AdMob ", "The user earned the reward.");
        activity.isRewardUnlocked = true;
    }
}
