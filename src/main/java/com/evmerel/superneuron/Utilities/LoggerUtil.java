package com.evmerel.superneuron.Utilities;

import android.util.Log;

/**
 * Writes any value to the debug log.
 */
public class LoggerUtil {

    private static final String TAG = "SuperNeuron";

    public static void logItem(Object item) {
        Log.d(TAG, String.valueOf(item));
    }
}
