package com.evmerel.superneuron.Utilities;

/**
 * Click callback from a leaderboard row.
 */
public interface MvpView3 {
    void getData(int position);
}
