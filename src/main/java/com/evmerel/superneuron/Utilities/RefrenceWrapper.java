/*
 * Keeps one process-wide object, created on the first getRefrenceWrapper call, through which
 * screens hand values to each other with plain getters and setters. Every field lives only in
 * memory and returns to its default when the process restarts; nothing is saved to disk. The sound
 * player is built on the first getSoundManager call, which loads the two game sounds once and
 * reuses them for every later play.
 */
package com.evmerel.superneuron.Utilities;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.evmerel.superneuron.R;

/**
 * One instance per app process. It carries what passes from screen to screen: the chosen game,
 * its category and instructions key, the challenge and daily streak ids, where login returns to,
 * the running score of each game, the last round's score, multiplier, accuracy and answer counts,
 * and whether game sounds play. It also owns the sound player for the games.
 */
public class RefrenceWrapper {

    // AdMob interstitial ad unit id shown after a game (Google's published test unit).
    public static String interstitialID = "ca-app-pub-3940256099942544/1033173712";

    /**
     * Null until the first getRefrenceWrapper call; afterwards every call returns this same
     * object.
     */
    private static RefrenceWrapper refrenceWrapper;

    /**
     * Holds the application context whenever one is available, so the single instance keeps no
     * screen alive.
     */
    private final Context context;
    private SoundManager soundManager;

    /**
     * Each value is whatever the last setter call left, so a reader sees the previous game's value
     * until the next screen sets it.
     */
    private String instructions;
    private String game;
    private String category;
    private String gameChallengeId;
    private String login;
    private String id;
    private int dailyStreakGameId;

    private int score;
    private int multiplier;
    private int accuracy;
    private int rightatt;
    private int wrongatt;
    /**
     * Starts true; the int fields start at 0 and the String fields at null until a setter runs.
     */
    private boolean musicStatus = true;

    /**
     * One running score per game, each read and written only through its own accessors; this class
     * never resets them.
     */
    private int aftermatch;
    private int blink;
    private int brainflash;
    private int dancingball;
    private int dualfocus;
    private int dualfocuspro;
    private int matchit;
    private int matchitpro;
    private int memorymatrix;
    private int memorymatrixpro;
    private int moneygame;
    private int shapes;
    private int speedshop;
    private int spotit;
    private int spotitpro;
    private int tracktherought;

    /**
     * Private, so getRefrenceWrapper is the only way to obtain an instance.
     */
    private RefrenceWrapper(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two threads making the first call at once still create a single instance.
     */
    public static synchronized RefrenceWrapper getRefrenceWrapper(Context context) {
        if (refrenceWrapper == null) {
            // The application context outlives the screen that asked first; the given context is
            // used only if none is returned.
            Context appContext = context.getApplicationContext();
            refrenceWrapper = new RefrenceWrapper(appContext != null ? appContext : context);
        }
        return refrenceWrapper;
    }

    public SoundManager getSoundManager() {
        // Created on first use, so the sounds load only when a caller first needs them.
        if (soundManager == null) {
            soundManager = new SoundManager(context);
        }
        return soundManager;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getGameChallengeId() {
        return gameChallengeId;
    }

    public void setGameChallengeId(String gameChallengeId) {
        this.gameChallengeId = gameChallengeId;
    }

    /**
     * Where the login screen returns to, e.g. "home", "brainprofile", "Instruction".
     */
    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDailyStreakGameId() {
        return dailyStreakGameId;
    }

    public void setDailyStreakGameId(int dailyStreakGameId) {
        this.dailyStreakGameId = dailyStreakGameId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public void setRightatt(int rightatt) {
        this.rightatt = rightatt;
    }

    public void setWrongatt(int wrongatt) {
        this.wrongatt = wrongatt;
    }

    public boolean getMusicStatus() {
        return musicStatus;
    }

    public void setMusicStatus(boolean musicStatus) {
        this.musicStatus = musicStatus;
    }

    public int getAftermatch() {
        return aftermatch;
    }

    public void setAftermatch(int aftermatch) {
        this.aftermatch = aftermatch;
    }

    public int getBlink() {
        return blink;
    }

    public void setBlink(int blink) {
        this.blink = blink;
    }

    public void setBrainflash(int brainflash) {
        this.brainflash = brainflash;
    }

    public int getDancingball() {
        return dancingball;
    }

    public void setDancingball(int dancingball) {
        this.dancingball = dancingball;
    }

    public int getDualfocus() {
        return dualfocus;
    }

    public void setDualfocus(int dualfocus) {
        this.dualfocus = dualfocus;
    }

    public int getDualfocuspro() {
        return dualfocuspro;
    }

    public void setDualfocuspro(int dualfocuspro) {
        this.dualfocuspro = dualfocuspro;
    }

    public int getMatchit() {
        return matchit;
    }

    public void setMatchit(int matchit) {
        this.matchit = matchit;
    }

    public int getMatchitpro() {
        return matchitpro;
    }

    public void setMatchitpro(int matchitpro) {
        this.matchitpro = matchitpro;
    }

    public int getMemorymatrix() {
        return memorymatrix;
    }

    public void setMemorymatrix(int memorymatrix) {
        this.memorymatrix = memorymatrix;
    }

    public int getMemorymatrixpro() {
        return memorymatrixpro;
    }

    public void setMemorymatrixpro(int memorymatrixpro) {
        this.memorymatrixpro = memorymatrixpro;
    }

    public int getMoneygame() {
        return moneygame;
    }

    public void setMoneygame(int moneygame) {
        this.moneygame = moneygame;
    }

    public int getShapes() {
        return shapes;
    }

    public void setShapes(int shapes) {
        this.shapes = shapes;
    }

    public int getSpeedshop() {
        return speedshop;
    }

    public void setSpeedshop(int speedshop) {
        this.speedshop = speedshop;
    }

    public int getSpotit() {
        return spotit;
    }

    public void setSpotit(int spotit) {
        this.spotit = spotit;
    }

    public int getSpotitpro() {
        return spotitpro;
    }

    public void setSpotitpro(int spotitpro) {
        this.spotitpro = spotitpro;
    }

    public int getTracktherought() {
        return tracktherought;
    }

    public void setTracktherought(int tracktherought) {
        this.tracktherought = tracktherought;
    }

    /**
     * Plays the short game sounds. The games pass a sound number: 26 for a right answer, 14 for
     * a wrong one.
     */
    public static class SoundManager {

        private final SoundPool soundPool;
        /**
         * Maps the numbers the games pass to the ids SoundPool returned on loading.
         */
        private final SparseIntArray sounds = new SparseIntArray();

        SoundManager(Context context) {
            // At most two sounds play at once, and the game usage with sonification content marks
            // them as short game effects.
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(2)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build())
                    .build();
            // Loading is asynchronous, so a play right after construction may give no sound until
            // loading finishes; keys 26 and 14 are the numbers the callers pass.
            sounds.put(26, soundPool.load(context, R.raw.sound_right, 1));
            sounds.put(14, soundPool.load(context, R.raw.sound_wrong, 1));
        }

        public void playSound(int index) {
            // A number not put in the map returns 0, so playSound(7) is skipped rather than passed
            // to SoundPool.
            int soundId = sounds.get(index);
            if (soundId != 0) {
                // Full volume on both channels, priority 1, no repeat (loop 0) and normal speed
                // (rate 1).
                soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
            }
        }
    }
}
