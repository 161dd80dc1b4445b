package com.evmerel.superneuron.Utilities;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The game sound setting, kept in the default shared preferences. Sound is on until the player
 * turns it off.
 */
public class DataBase {

    private static final String GAME_SOUND = "game_sound";

    public static boolean getGameSound(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(GAME_SOUND, true);
    }

    public static void setGameSound(boolean gameSound, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(GAME_SOUND, gameSound).apply();
    }
}
