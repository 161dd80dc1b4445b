package com.evmerel.superneuron.Utilities;

/**
 * Click callback from a subscription plan row.
 */
public interface MvpView4 {
    void getClickPosition(String id, String state);
}
