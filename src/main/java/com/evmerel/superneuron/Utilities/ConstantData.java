/*
 * Holds the string keys the app stores settings and flags under, the notification type names
 * compared with what the server pushes, fixed timings and limits, and a set of public static
 * fields that screens read and write to hand data to each other. The final constants never change.
 * The non-final fields live only in process memory, start again from the values written here
 * whenever the process starts, and are shared by every caller with no locking, so whatever one
 * screen last wrote is what the next screen reads.
 */
package com.evmerel.superneuron.Utilities;

import android.media.MediaPlayer;
import android.os.Vibrator;

import com.android.billingclient.api.SkuDetails;
import com.evmerel.superneuron.UI.BaseLineTest.model.request.RequestBaseLineTestItem;
import com.evmerel.superneuron.UI.NewOnBoardingFlow.model.request.RequestSaveCategoryPreferenceItem;
import com.evmerel.superneuron.UI.responsemodel.getStreakStoriesBlogsHome.StoryItemsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide constants: preference key names, push notification types, timings, and the few
 * mutable values shared between screens.
 */
public class ConstantData {

    // Preference keys (boolean): a game or section is locked for a user without a subscription.
    public static final String AFTER_MATH_IS_LOCKED = "after_math_is_locked";
    /**
     * Each key's text is what is stored on the device: renaming one makes values saved under the
     * old text unreachable, and two constants with the same text would read and write one shared
     * value, so every key string here must stay distinct.
     */
    public static final String BLINK_IS_LOCKED = "blink_is_locked";
    public static final String BLINK_PRO_IS_LOCKED = "blink_pro_is_locked";
    public static final String BRAIN_FLASH_IS_LOCKED = "brain_flash_is_locked";
    public static final String DANCING_BALLS_IS_LOCKED = "dancing_balls_is_locked";
    public static final String DUAL_FOCUS_IS_LOCKED = "dual_focus_is_locked";
    public static final String DUAL_FOCUS_PRO_IS_LOCKED = "dual_focus_pro_is_locked";
    public static final String MATCH_IT_IS_LOCKED = "match_it_is_locked";
    public static final String MATCH_IT_PRO_IS_LOCKED = "match_it_pro_is_locked";
    public static final String MEMORY_MATRIX_IS_LOCKED = "memory_matrix_is_locked";
    public static final String MEMORY_MATRIX_PRO_IS_LOCKED = "memory_matrix_pro_is_locked";
    public static final String MONEY_GAME_IS_LOCKED = "money_game_is_locked";
    public static final String REVERSAL_IS_LOCKED = "reversal_is_locked";
    public static final String REVERSAL_PRO_IS_LOCKED = "reversal_pro_is_locked";
    public static final String SHAPES_IS_LOCKED = "shapes_is_locked";
    public static final String SOLVE_IT_IS_LOCKED = "solve_it_is_locked";
    public static final String SPEED_SHOP_IS_LOCKED = "speed_shop_is_locked";
    public static final String SPOT_IT_IS_LOCKED = "spot_it_is_locked";
    public static final String SPOT_IT_PRO_IS_LOCKED = "spot_it_pro_is_locked";
    public static final String TRACK_THE_ROUTE_IS_LOCKED = "track_the_route_is_locked";
    public static final String BRAIN_PROFILE_IS_LOCKED = "brain_profile_is_locked";
    public static final String COMPARISON_IS_LOCKED = "comparison_is_locked";
    public static final String LEADERBOARD_IS_LOCKED = "leaderboard_is_locked";

    // Preference keys (int): how many times each game was started from its instructions.
    public static final String AFTER_MATH_INSTRUCTION_COUNT = "after_math_instruction_count";
    /**
     * These twenty count keys pair one-to-one, game for game, with the twenty game lock keys
     * above; only the three section locks have no count key.
     */
    public static final String BLINK_INSTRUCTION_COUNT = "blink_instruction_count";
    public static final String BLINK_PRO_INSTRUCTION_COUNT = "blink_pro_instruction_count";
    public static final String BRAIN_FLASH_INSTRUCTION_COUNT = "brain_flash_instruction_count";
    public static final String DANCING_BALLS_INSTRUCTION_COUNT = "dancing_balls_instruction_count";
    public static final String DUAL_FOCUS_INSTRUCTION_COUNT = "dual_focus_instruction_count";
    public static final String DUAL_FOCUS_PRO_INSTRUCTION_COUNT = "dual_focus_pro_instruction_count";
    public static final String MATCH_IT_INSTRUCTION_COUNT = "match_it_instruction_count";
    public static final String MATCH_IT_PRO_INSTRUCTION_COUNT = "match_it_pro_instruction_count";
    public static final String MEMORY_MATRIX_INSTRUCTION_COUNT = "memory_matrix_instruction_count";
    public static final String MEMORY_MATRIX_PRO_INSTRUCTION_COUNT = "memory_matrix_pro_instruction_count";
    public static final String MONEY_GAME_INSTRUCTION_COUNT = "money_game_instruction_count";
    public static final String REVERSAL_INSTRUCTION_COUNT = "reversal_instruction_count";
    public static final String REVERSAL_PRO_INSTRUCTION_COUNT = "reversal_pro_instruction_count";
    public static final String SHAPES_INSTRUCTION_COUNT = "shapes_instruction_count";
    public static final String SOLVE_IT_INSTRUCTION_COUNT = "solve_it_instruction_count";
    public static final String SPEED_SHOP_INSTRUCTION_COUNT = "speed_shop_instruction_count";
    public static final String SPOT_IT_INSTRUCTION_COUNT = "spot_it_instruction_count";
    public static final String SPOT_IT_PRO_INSTRUCTION_COUNT = "spot_it_pro_instruction_count";
    public static final String TRACK_THE_ROUTE_INSTRUCTION_COUNT = "track_the_route_instruction_count";

    // Other preference keys.
    public static final String IS_NEW_USER = "is_new_user";
    public static final String IS_NEW_USER_REFERRAL_CODE_DIALOG_VIEW = "is_new_user_referral_code_dialog_view";
    public static final String IS_BASE_LINE_TEST_ALERT_VIEW = "is_base_line_test_alert_view";
    public static final String IS_BASE_LINE_TEST_SUBMIT = "is_base_line_test_submit";
    public static final String IS_REMINDER_SET = "is_reminder_set";
    public static final String IS_TRAINING_RING_ALARM = "is_training_ring_alarm";
    /**
     * One key per weekday, Sunday through Saturday, alongside the overall alarm flag above and the
     * alarm time key after them.
     */
    public static final String IS_TRAINING_RING_ALARM_SUNDAY = "is_training_ring_alarm_sunday";
    public static final String IS_TRAINING_RING_ALARM_MONDAY = "is_training_ring_alarm_monday";
    public static final String IS_TRAINING_RING_ALARM_TUESDAY = "is_training_ring_alarm_tuesday";
    public static final String IS_TRAINING_RING_ALARM_WEDNESDAY = "is_training_ring_alarm_wednesday";
    public static final String IS_TRAINING_RING_ALARM_THURSDAY = "is_training_ring_alarm_thursday";
    public static final String IS_TRAINING_RING_ALARM_FRIDAY = "is_training_ring_alarm_friday";
    public static final String IS_TRAINING_RING_ALARM_SATURDAY = "is_training_ring_alarm_saturday";
    public static final String TRAINING_RING_ALARM_TIME = "training_ring_alarm_time";
    public static final String ON_BOARDING_MESSAGES_VIEW = "on_boarding_messages_view";
    public static final String PERSONALIZE_YOUR_DAILY_TRAINING_VIEW = "personalize_your_daily_training_view";
    /**
     * Five keys, one for each play count named in them: 3, 10, 25, 50 and 100.
     */
    public static final String FREE_TRIAL_DIALOG_VIEW_ON_3_GAME_PLAY = "free_trial_dialog_view_on_3_game_play";
    public static final String FREE_TRIAL_DIALOG_VIEW_ON_10_GAME_PLAY = "free_trial_dialog_view_on_10_game_play";
    public static final String FREE_TRIAL_DIALOG_VIEW_ON_25_GAME_PLAY = "free_trial_dialog_view_on_25_game_play";
    public static final String FREE_TRIAL_DIALOG_VIEW_ON_50_GAME_PLAY = "free_trial_dialog_view_on_50_game_play";
    public static final String FREE_TRIAL_DIALOG_VIEW_ON_100_GAME_PLAY = "free_trial_dialog_view_on_100_game_play";
    public static final String NOTIFICATION_TYPE = "notification_type_pref";
    public static final String OVERVIEW_UNLOCK_DATE = "overview_unlock_date";
    public static final String REFERRAL_CODE_DEEP_LINK = "referral_code_deep_link";
    public static final String SKU_LIST = "sku_list";
    public static final String USER_PROFILE = "user_profile";
    public static final String FCM_TOKEN = "fcm_token";

    // Push notification types: the "notificationType" value the server sends.
    public static final String NO_SIGNUP = "no_signup";
    /**
     * Compared as exact strings, so case and underscores must match the server's value letter for
     * letter; an unknown type matches none of these.
     */
    public static final String NO_GAME_PLAYED = "no_game_played";
    public static final String FREE_TRIAL_EXPIRED = "free_trial_expired";
    public static final String TRY_FREE_TRIAL = "try_free_trial";
    public static final String PREMIUM_CANCELLATION_FIRST_DAY = "premium_cancellation_first_day";
    public static final String PREMIUM_CANCELLATION_SEVENTH_DAY = "premium_cancellation_seventh_day";
    public static final String PREMIUM_CANCELLATION_FIFTEENTH_DAY = "premium_cancellation_fifteenth_day";
    public static final String TRAINING_REMINDER_MISSED_BEFORE_FIVE_PM = "training_reminder_missed_before_five_pm";
    public static final String TRAINING_REMINDER_MISSED_AFTER_FIVE_PM = "training_reminder_missed_after_five_pm";
    public static final String TRAINING_REMINDER_NOT_SET_DAY_SECOND = "training_reminder_not_set_day_second";
    public static final String TRAINING_REMINDER_NOT_SET_DAY_SIX = "training_reminder_not_set_day_six";
    public static final String TRAINING_REMINDER_NOT_SET_DAY_TEN = "training_reminder_not_set_day_ten";
    public static final String UPDATE_AVAILABLE = "update_available";

    // Instructions open on their last page once a game was started this many times.
    public static final int INSTRUCTION_MAX_LIMIT = 3;

    // Timings in ms.
    public static final long CORRECT_INCORRECT_VISIBLE_TIME = 300;
    /**
     * 3000 ms is three seconds, ten times the 300 ms CORRECT_INCORRECT_VISIBLE_TIME above.
     */
    public static final long DIALOG_DISMISS_TIME = 3000;
    /**
     * Equal to DIALOG_DISMISS_TIME but a separate constant, so changing one leaves the other at
     * 3000 ms.
     */
    public static final long AUTO_PAGER_CHANGE_TIME = 3000;

    // Values shared between screens.
    public static int TOTAL_GAME_COUNT = 0;
    /**
     * Null until a screen stores a value, so any reader has to handle null.
     */
    public static String GAME_COUNT_RESPONSE;
    /**
     * The lists here are single shared instances: adding to or clearing one is seen by every
     * screen holding it, while assigning a new list to the field leaves earlier holders with the
     * old one.
     */
    public static List<StoryItemsItem> STORIES_LIST = new ArrayList<>();
    /**
     * Starts at 0 in each process, so the default cannot be told apart from a stored 0.
     */
    public static int CURRENT_STORY_ITEM_CLICK = 0;
    public static int REMATCH_CLICK = 0;
    public static List<RequestBaseLineTestItem> requestBaseLineTest = new ArrayList<>();
    public static List<RequestSaveCategoryPreferenceItem> requestSaveCategoryPreference = new ArrayList<>();
    /**
     * Starts at 3 in each process and is not final, so any screen may change it for the rest of
     * the process.
     */
    public static int SAVE_NUMBER_OF_EXERCISE = 3;
    /**
     * Empty, not null, until filled, so reading it early gives no items.
     */
    public static List<SkuDetails> skuDetailsListGlobal = new ArrayList<>();

    // The training reminder alarm sound and vibration, shared by the push service and the ring screen.
    public static MediaPlayer mediaPlayer;
    /**
     * Static so the sound or vibration started in one place can be stopped from another through
     * the same object; both stay null until first assigned.
     */
    public static Vibrator vibrator;
}
