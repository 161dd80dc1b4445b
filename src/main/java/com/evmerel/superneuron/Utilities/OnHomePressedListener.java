package com.evmerel.superneuron.Utilities;

/**
 * Told by HomeWatcher when Home (onHomePressed) or Recents (onHomeLongPressed) is pressed.
 */
public interface OnHomePressedListener {
    void onHomePressed();

    void onHomeLongPressed();
}
