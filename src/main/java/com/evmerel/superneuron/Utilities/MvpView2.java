package com.evmerel.superneuron.Utilities;

/**
 * Click callback from a game or challenge row.
 */
public interface MvpView2 {
    void getClickPosition(int position, String instruction, String game, boolean isLocked, String category);
}
