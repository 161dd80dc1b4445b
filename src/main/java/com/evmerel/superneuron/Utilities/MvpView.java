package com.evmerel.superneuron.Utilities;

/**
 * Click callback from a list row: its position and what was tapped.
 */
public interface MvpView {
    void getClickPosition(int position, String tag);
}
