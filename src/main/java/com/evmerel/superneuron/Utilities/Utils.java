/*
 * Static helpers shared by the game screens. They convert dp sizes to pixels, measure where a view
 * sits on screen, and parse or format timestamps into display strings. They also check email text,
 * build random strings, pad numbers to two digits, and pick a language-specific title image for
 * each game. The date methods catch their own exceptions and return "" on failure, and the image
 * lookups fall back to the English resource. The countdown path runs in one direction:
 * showGameCountDownDialog shows a blocking Lottie overlay, and when its animation ends it calls
 * getStartGameAfterCountDown with the same context, which casts that context to the matching game
 * activity and starts the game. The only shared state is the static alphabet and random generator
 * that randomString reads.
 */
package com.evmerel.superneuron.Utilities;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Game.AfterMatchGameNew;
import com.evmerel.superneuron.UI.Game.BlinkGameNew;
import com.evmerel.superneuron.UI.Game.BlinkProGameNew;
import com.evmerel.superneuron.UI.Game.BrainFlashGameNew;
import com.evmerel.superneuron.UI.Game.DancingBallGameNew;
import com.evmerel.superneuron.UI.Game.DualFocusGameNew;
import com.evmerel.superneuron.UI.Game.DualFocusProGameNew;
import com.evmerel.superneuron.UI.Game.MatchItGameNew;
import com.evmerel.superneuron.UI.Game.MatchItProGameNew;
import com.evmerel.superneuron.UI.Game.MemoryMatrixProGameNew;
import com.evmerel.superneuron.UI.Game.MemoryMatrixgameNew;
import com.evmerel.superneuron.UI.Game.MoneyGameNew;
import com.evmerel.superneuron.UI.Game.ReversalGameNew;
import com.evmerel.superneuron.UI.Game.ReversalProGameNew;
import com.evmerel.superneuron.UI.Game.ShapesGameNew;
import com.evmerel.superneuron.UI.Game.SolveItGameNew;
import com.evmerel.superneuron.UI.Game.SpeedShopGameNew;
import com.evmerel.superneuron.UI.Game.SpotItGameNew;
import com.evmerel.superneuron.UI.Game.SpotItProGameNew;
import com.evmerel.superneuron.UI.Game.TrackTheRouteGameNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.AfterMatchGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.BlinkGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.BlinkProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.BrainFlashGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.DancingBallGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.DualFocusGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.DualFocusProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.MatchItGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.MatchItProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.MemoryMatrixGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.MemoryMatrixProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.MoneyGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.ReversalGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.ReversalProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.ShapesGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.SolveItGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.SpeedShopGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.SpotItGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.SpotItProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.TrackTheRouteGameLiveChallengeOpponentNew;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * All members are static and are called without an instance; the two static fields below are the
 * only state kept between calls, and only randomString reads them.
 */
public class Utils {

    /**
     * The alphabet has 62 symbols (digits, upper case, lower case) and is written out twice,
     * giving 124 characters. Each symbol therefore appears exactly twice, so picking a uniform
     * index in 0..123 gives every symbol a 2/124 = 1/62 chance, the same as a single copy. Editing
     * one copy without the other would make the changed symbols more or less likely than the rest.
     */
    static final String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz" +
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    /**
     * Created once when the class loads and reused by every randomString call rather than being
     * seeded per call.
     */
    static SecureRandom rnd = new SecureRandom();

    /**
     * Converts a density-independent size to whole pixels using the display metrics of the given
     * Resources, so the result follows that Resources object's density rather than a fixed factor.
     */
    public static int dpToPx(float dp, Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // applyDimension multiplies dp by the display density, and the int cast truncates toward
        // zero. Example: 10dp at density 2.625 gives 26.25, returned as 26; 0.3dp at density 3
        // gives 0.9, returned as 0, so very small sizes can become zero pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * Turns a dimension string such as "12dp", "12dip" or "12" into its number. It throws to the
     * caller instead of returning a default: NumberFormatException for other text and
     * NullPointerException for null.
     */
    public static float dipOrDpToFloat(String strDipOrDpVal) {
        // "12dp" contains "dp", so that branch strips it and parses "12" as 12.0. "12dip" has no
        // "dp" substring (the letters are d-i-p), so the other branch strips "dip" and also yields
        // 12.0. A bare "12" passes through the second branch unchanged. "12px" keeps its suffix
        // and fails in parseFloat.
        return Float.parseFloat(strDipOrDpVal.indexOf("dp") != -1 ? strDipOrDpVal.replace("dp", "") : strDipOrDpVal.replace("dip", ""));
    }

    /**
     * Returns the top edge of the part of the view that is currently visible, in root-view
     * coordinates. Because only the visible rectangle counts, a view clipped at the top reports
     * the top of its visible part. This can differ from the sum that getRelativeLeft builds from
     * layout offsets.
     */
    public static int getRelativeTop(View myView) {
        Rect bounds = new Rect();
        myView.getGlobalVisibleRect(bounds);
        return bounds.top;
    }

    /**
     * Sums the view's left offset with those of all its ancestors up to and including the content
     * view. Example: a view at left 16 inside a layout at left 8 inside the content view at left 0
     * gives 16 + 8 + 0 = 24. getLeft is a layout position, so scrolling and translation are not
     * included. The view must sit inside the content view; otherwise the walk reaches a parent
     * that is not a View, and the cast throws ClassCastException, which is not caught here.
     */
    public static int getRelativeLeft(View myView) {
        // Stop case for the recursion: the content view adds its own left and does not look
        // further up.
        if (myView.getId() == android.R.id.content)
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }

    /**
     * Reads a timestamp with a numeric zone offset and rewrites it as day, full month name and
     * year, for example in the shape "dd MMMM, yyyy". Month names come from the device's default
     * locale, so the same input reads differently on devices set to different languages.
     */
    public static String getActualDateFromTimeStamp(String timeStamp){
        // Stays "" unless both the parse and the format succeed, so callers receive "" for any bad
        // input.
        String toReturn = "";
        try {
            // The pattern needs the literal 'T', seconds, a dot and milliseconds before the
            // offset; input without the ".SSS" part stops matching at the dot and throws
            // ParseException. A new SimpleDateFormat is built on each call, so no formatter
            // instance is shared between threads.
            Date myDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(timeStamp);
            // The day shown follows the device's default zone, so an instant near midnight can
            // appear as different days on devices in different zones.
            toReturn = new SimpleDateFormat("dd MMMM, yyyy").format(myDate);
        } catch (Exception e) {
            // ParseException, or NullPointerException for a null timeStamp, is printed here and
            // the method returns "".
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Returns today's date in the device's default zone as "yyyy-MM-dd", the same pattern that
     * getPremiumExpireDateFormat parses, so this output can be fed straight into it.
     */
    public static String getCurrentDate(){
        String toReturn = "";
        try {
            Date myDate = new Date();
            // Formatting the current instant with a fixed numeric pattern has no input that can
            // fail to parse; the try only keeps the same shape as the other date helpers.
            toReturn = new SimpleDateFormat("yyyy-MM-dd").format(myDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Rewrites a "yyyy-MM-dd" string as "dd MMM, yyyy" with an abbreviated month name in the
     * default locale, and returns "" when parsing fails.
     */
    public static String getPremiumExpireDateFormat(String timeStamp){
        String toReturn = "";
        try {
            // DateFormat.parse(String) does not have to consume the whole input, so a longer
            // string that starts with a date, such as a full timestamp with a 'T' part, still
            // yields its date. Parsing is lenient by default, so out-of-range fields roll over;
            // for example, month 13 becomes January of the following year instead of failing.
            Date myDate = new SimpleDateFormat("yyyy-MM-dd").parse(timeStamp);
            toReturn = new SimpleDateFormat("dd MMM, yyyy").format(myDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Upper-cases only the first character and leaves the rest as given: "mIxed" becomes "MIxed".
     * Null and "" are returned as they are. toUpperCase uses the default locale, so on a
     * Turkish-locale device "istanbul" becomes "İstanbul".
     */
    public static String capitalize(String word) {
        if (word != null && !word.isEmpty()) {
            return word.substring(0, 1).toUpperCase() + word.substring(1);
        } else {
            return word;
        }
    }

    /**
     * Formats milliseconds since the epoch as day, short month, year and a 12-hour time with an
     * AM/PM marker in the device's default zone. For example, an instant at 13:05 local time shows
     * as "01:05 PM".
     */
    public static String getDateFromUTCTimestamp(long timeStamp){
        String toReturn = "";
        Date date = null;
        try {
            // The long is read as milliseconds; a value in seconds would be shown as an instant a
            // thousand times closer to the epoch.
            date = new Date(timeStamp);
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            originalFormat.setTimeZone(TimeZone.getTimeZone("PST"));
            SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a");
            // The result depends on the device zone: the same timeStamp shows different clock
            // times on devices in different zones.
            targetFormat.setTimeZone(TimeZone.getDefault());
            toReturn = targetFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Same conversion as getDateFromUTCTimestamp but with the "MMM dd, yyyy" pattern, so no time
     * of day is shown.
     */
    public static String getDateFromUTCTimestamp2(long timeStamp){
        String toReturn = "";
        Date date = null;
        try {
            date = new Date(timeStamp);
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            originalFormat.setTimeZone(TimeZone.getTimeZone("PST"));
            SimpleDateFormat targetFormat = new SimpleDateFormat("MMM dd, yyyy");
            // Only the date survives, and it is taken in the device zone, so an instant close to
            // midnight can show as different days on devices in different zones.
            targetFormat.setTimeZone(TimeZone.getDefault());
            toReturn = targetFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Checks an email string against a fixed pattern. It throws NullPointerException for null,
     * because no null check comes before matches.
     */
    public static boolean isEmailAddressValid(String email){
        return email.matches("^[_a-z0-9-]+(\\.[_a-z0-9-]+)*@[a-z0-9-]+(\\.[a-z0-9-]+)*(\\.[a-z]{2,4})$");
    }

    /**
     * Parses the timestamp using the numeric offset it carries, such as "+0530", and shows it as
     * "dd MMM yyyy, hh:mm a" in the device zone. Returns "" if parsing fails or the input is null.
     */
    public static String getTimefromUtcFormat2(String original) {
        String timestamp = "";
        try {
            // Like getActualDateFromTimeStamp, this pattern needs the 'T', the seconds and three
            // millisecond digits before the offset; input without ".SSS" fails to parse and the
            // method returns "".
            SimpleDateFormat parserSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            parserSDF.setTimeZone(TimeZone.getTimeZone("PST"));
            Date date = parserSDF.parse(original);

            SimpleDateFormat dateFormatMachine = new SimpleDateFormat("dd MMM yyyy, hh:mm a");
            // The instant comes from the offset in the input, and the shown hour follows the
            // device zone.
            dateFormatMachine.setTimeZone(TimeZone.getDefault());

            timestamp = dateFormatMachine.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Builds a string of len characters, each drawn independently from CHARS with the shared
     * SecureRandom. len 0 gives "". A negative len throws NegativeArraySizeException from the
     * StringBuilder constructor before any drawing.
     */
    public static String randomString( int len ){
        StringBuilder sb = new StringBuilder( len );
        for( int i = 0; i < len; i++ )
            sb.append( CHARS.charAt( rnd.nextInt(CHARS.length()) ) );
        return sb.toString();
    }

    /**
     * Pads a count to at least two digits for display: 7 becomes "07", 42 stays "42", and 123
     * stays "123" without being cut. Because the parameter is a long, a caller can pass a count of
     * any size.
     */
    public static String twoDigitString(long number) {

        if (number == 0) {
            return "00";
        }

        // Integer division gives 0 exactly for 1..9, which are the one-digit values that need a
        // leading zero: 7 / 10 = 0 gives "07", while 10 / 10 = 1 falls through to "10".
        if (number / 10 == 0) {
            return "0" + number;
        }

        return String.valueOf(number);
    }

    /**
     * Maps a language code to the mipmap resource id of the After Math title image. The codes en,
     * es, hi, zh, fr, ja, ru, ko, de, tr, pt, it and ar are compared case-insensitively against
     * the whole string, so "DE" returns the _de image. "de-AT" matches no branch, because region
     * suffixes are not stripped, and returns English.
     */
    public static int getAfterMathGameName(String langCode) {
        // English is assigned before the try, so it is also the result for a null langCode. The
        // first equalsIgnoreCase call then throws NullPointerException, the catch prints it, and
        // toReturn still holds this value.
        int toReturn = R.mipmap.cognitive_game_text_after_math_new_en;
        try {
            if (langCode.equalsIgnoreCase("en")) {
                toReturn = R.mipmap.cognitive_game_text_after_math_new_en;
            } else if (langCode.equalsIgnoreCase("es")) {
                toReturn = R.mipmap.cognitive_game_text_after_math_new_es;
            } else if (langCode.equalsIgnoreCase("hi")) {
                toReturn = R.mipmap.cognitive_game_text_after_math_new_hi;
            } else if (langCode.equalsIgnoreCase("zh")) {
                toReturn = R.mipmap.cognitive_game_text_after_math_new_zh;
            } else if (langCode.equalsIgnoreCase("fr")) {
                toReturn = R.mipmap.cognitive_game_text_after_math_new_fr;
            } else if (langCode.equalsIgnoreCase("ja")) {
                toReturn = R.mipmap.cognitive_game_text_after_math_new_ja;
            } else if (langCode.equalsIgnoreCase("ru")) {
                toReturn = R.mipmap.cognitive_game_text_after_math_new_ru;
            } else if (langCode.equalsIgnoreCase("ko")) {
                toReturn = R.mipmap.cognitive_game_text_after_math_new_ko;
            } else if (langCode.equalsIgnoreCase("de")) {
                toReturn = R.mipmap.cognitive_game_text_after_math_new_de;
            } else if (langCode.equalsIgnoreCase("tr")) {
                toReturn = R.mipmap.cognitive_game_text_after_math_new_tr;
            } else if (langCode.equalsIgnoreCase("pt")) {
                toReturn = R.mipmap.cognitive_game_text_after_math_new_pt;
            } else if (langCode.equalsIgnoreCase("it")) {
                toReturn = R.mipmap.cognitive_game_text_after_math_new_it;
            } else if (langCode.equalsIgnoreCase("ar")) {
                toReturn = R.mipmap.cognitive_game_text_after_math_new_ar;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The match, no-match and exception paths all arrive here with some title image id, so
        // callers always receive a usable resource.
        return toReturn;
    }

    /**
     * Same language lookup as getAfterMathGameName, for the Blink title image. "JA" reaches the ja
     * branch through equalsIgnoreCase; "jp" matches nothing and returns English.
     */
    public static int getBlinkGameName(String langCode) {
        int toReturn = R.mipmap.cognitive_game_text_blink_new_en;
        try {
            if (langCode.equalsIgnoreCase("en")) {
                toReturn = R.mipmap.cognitive_game_text_blink_new_en;
            } else if (langCode.equalsIgnoreCase("es")) {
                toReturn = R.mipmap.cognitive_game_text_blink_new_es;
            } else if (langCode.equalsIgnoreCase("hi")) {
                toReturn = R.mipmap.cognitive_game_text_blink_new_hi;
            } else if (langCode.equalsIgnoreCase("zh")) {
                toReturn = R.mipmap.cognitive_game_text_blink_new_zh;
            } else if (langCode.equalsIgnoreCase("fr")) {
                toReturn = R.mipmap.cognitive_game_text_blink_new_fr;
            } else if (langCode.equalsIgnoreCase("ja")) {
                toReturn = R.mipmap.cognitive_game_text_blink_new_ja;
            } else if (langCode.equalsIgnoreCase("ru")) {
                toReturn = R.mipmap.cognitive_game_text_blink_new_ru;
            } else if (langCode.equalsIgnoreCase("ko")) {
                toReturn = R.mipmap.cognitive_game_text_blink_new_ko;
            } else if (langCode.equalsIgnoreCase("de")) {
                toReturn = R.mipmap.cognitive_game_text_blink_new_de;
            } else if (langCode.equalsIgnoreCase("tr")) {
                toReturn = R.mipmap.cognitive_game_text_blink_new_tr;
            } else if (langCode.equalsIgnoreCase("pt")) {
                toReturn = R.mipmap.cognitive_game_text_blink_new_pt;
            } else if (langCode.equalsIgnoreCase("it")) {
                toReturn = R.mipmap.cognitive_game_text_blink_new_it;
            } else if (langCode.equalsIgnoreCase("ar")) {
                toReturn = R.mipmap.cognitive_game_text_blink_new_ar;
            }

        } catch (Exception e) {
            // Only a null langCode can throw in this chain; it is printed here and the English
            // default set above is returned.
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Returns the Blink Pro title image, whose ids are separate from getBlinkGameName's. "ar"
     * passes twelve failed comparisons, reaches the last branch and returns the _ar image.
     */
    public static int getBlinkProGameName(String langCode) {
        // An empty string equals none of the codes, so "" keeps this English id.
        int toReturn = R.mipmap.cognitive_game_text_blink_pro_new_en;
        try {
            if (langCode.equalsIgnoreCase("en")) {
                toReturn = R.mipmap.cognitive_game_text_blink_pro_new_en;
            } else if (langCode.equalsIgnoreCase("es")) {
                toReturn = R.mipmap.cognitive_game_text_blink_pro_new_es;
            } else if (langCode.equalsIgnoreCase("hi")) {
                toReturn = R.mipmap.cognitive_game_text_blink_pro_new_hi;
            } else if (langCode.equalsIgnoreCase("zh")) {
                toReturn = R.mipmap.cognitive_game_text_blink_pro_new_zh;
            } else if (langCode.equalsIgnoreCase("fr")) {
                toReturn = R.mipmap.cognitive_game_text_blink_pro_new_fr;
            } else if (langCode.equalsIgnoreCase("ja")) {
                toReturn = R.mipmap.cognitive_game_text_blink_pro_new_ja;
            } else if (langCode.equalsIgnoreCase("ru")) {
                toReturn = R.mipmap.cognitive_game_text_blink_pro_new_ru;
            } else if (langCode.equalsIgnoreCase("ko")) {
                toReturn = R.mipmap.cognitive_game_text_blink_pro_new_ko;
            } else if (langCode.equalsIgnoreCase("de")) {
                toReturn = R.mipmap.cognitive_game_text_blink_pro_new_de;
            } else if (langCode.equalsIgnoreCase("tr")) {
                toReturn = R.mipmap.cognitive_game_text_blink_pro_new_tr;
            } else if (langCode.equalsIgnoreCase("pt")) {
                toReturn = R.mipmap.cognitive_game_text_blink_pro_new_pt;
            } else if (langCode.equalsIgnoreCase("it")) {
                toReturn = R.mipmap.cognitive_game_text_blink_pro_new_it;
            } else if (langCode.equalsIgnoreCase("ar")) {
                toReturn = R.mipmap.cognitive_game_text_blink_pro_new_ar;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Returns the Brain Flash title image for a language code. Spaces are not trimmed, so " fr"
     * misses the fr branch and returns the English image.
     */
    public static int getBrainFlashGameName(String langCode) {
        // Default English id, kept when no branch matches or when a null langCode makes the chain
        // throw.
        int toReturn = R.mipmap.cognitive_game_text_brain_flash_new_en;
        try {
            if (langCode.equalsIgnoreCase("en")) {
                toReturn = R.mipmap.cognitive_game_text_brain_flash_new_en;
            } else if (langCode.equalsIgnoreCase("es")) {
                toReturn = R.mipmap.cognitive_game_text_brain_flash_new_es;
            } else if (langCode.equalsIgnoreCase("hi")) {
                toReturn = R.mipmap.cognitive_game_text_brain_flash_new_hi;
            } else if (langCode.equalsIgnoreCase("zh")) {
                toReturn = R.mipmap.cognitive_game_text_brain_flash_new_zh;
            } else if (langCode.equalsIgnoreCase("fr")) {
                toReturn = R.mipmap.cognitive_game_text_brain_flash_new_fr;
            } else if (langCode.equalsIgnoreCase("ja")) {
                toReturn = R.mipmap.cognitive_game_text_brain_flash_new_ja;
            } else if (langCode.equalsIgnoreCase("ru")) {
                toReturn = R.mipmap.cognitive_game_text_brain_flash_new_ru;
            } else if (langCode.equalsIgnoreCase("ko")) {
                toReturn = R.mipmap.cognitive_game_text_brain_flash_new_ko;
            } else if (langCode.equalsIgnoreCase("de")) {
                toReturn = R.mipmap.cognitive_game_text_brain_flash_new_de;
            } else if (langCode.equalsIgnoreCase("tr")) {
                toReturn = R.mipmap.cognitive_game_text_brain_flash_new_tr;
            } else if (langCode.equalsIgnoreCase("pt")) {
                toReturn = R.mipmap.cognitive_game_text_brain_flash_new_pt;
            } else if (langCode.equalsIgnoreCase("it")) {
                toReturn = R.mipmap.cognitive_game_text_brain_flash_new_it;
            } else if (langCode.equalsIgnoreCase("ar")) {
                toReturn = R.mipmap.cognitive_game_text_brain_flash_new_ar;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Returns the Dancing Balls title image. The branches are tested in a fixed order, but the
     * codes are distinct, so at most one can match and the order does not change the result.
     */
    public static int getDancingBallsGameName(String langCode) {
        int toReturn = R.mipmap.cognitive_game_text_dancing_balls_new_en;
        try {
            if (langCode.equalsIgnoreCase("en")) {
                toReturn = R.mipmap.cognitive_game_text_dancing_balls_new_en;
            } else if (langCode.equalsIgnoreCase("es")) {
                toReturn = R.mipmap.cognitive_game_text_dancing_balls_new_es;
            } else if (langCode.equalsIgnoreCase("hi")) {
                toReturn = R.mipmap.cognitive_game_text_dancing_balls_new_hi;
            } else if (langCode.equalsIgnoreCase("zh")) {
                toReturn = R.mipmap.cognitive_game_text_dancing_balls_new_zh;
            } else if (langCode.equalsIgnoreCase("fr")) {
                toReturn = R.mipmap.cognitive_game_text_dancing_balls_new_fr;
            } else if (langCode.equalsIgnoreCase("ja")) {
                toReturn = R.mipmap.cognitive_game_text_dancing_balls_new_ja;
            } else if (langCode.equalsIgnoreCase("ru")) {
                toReturn = R.mipmap.cognitive_game_text_dancing_balls_new_ru;
            } else if (langCode.equalsIgnoreCase("ko")) {
                toReturn = R.mipmap.cognitive_game_text_dancing_balls_new_ko;
            } else if (langCode.equalsIgnoreCase("de")) {
                toReturn = R.mipmap.cognitive_game_text_dancing_balls_new_de;
            } else if (langCode.equalsIgnoreCase("tr")) {
                toReturn = R.mipmap.cognitive_game_text_dancing_balls_new_tr;
            } else if (langCode.equalsIgnoreCase("pt")) {
                toReturn = R.mipmap.cognitive_game_text_dancing_balls_new_pt;
            } else if (langCode.equalsIgnoreCase("it")) {
                toReturn = R.mipmap.cognitive_game_text_dancing_balls_new_it;
            } else if (langCode.equalsIgnoreCase("ar")) {
                toReturn = R.mipmap.cognitive_game_text_dancing_balls_new_ar;
            }

        } catch (Exception e) {
            // A null langCode ends here with the English id already set; nothing is passed back to
            // the caller about the failure.
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Returns the Dual Focus title image for a language code. "Zh" matches the zh branch
     * case-insensitively; "zh-Hans" matches nothing and gets English.
     */
    public static int getDualFocusGameName(String langCode) {
        // Fallback for codes outside the thirteen handled below, and for the null case caught
        // further down.
        int toReturn = R.mipmap.cognitive_game_text_dual_focus_new_en;
        try {
            if (langCode.equalsIgnoreCase("en")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_new_en;
            } else if (langCode.equalsIgnoreCase("es")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_new_es;
            } else if (langCode.equalsIgnoreCase("hi")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_new_hi;
            } else if (langCode.equalsIgnoreCase("zh")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_new_zh;
            } else if (langCode.equalsIgnoreCase("fr")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_new_fr;
            } else if (langCode.equalsIgnoreCase("ja")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_new_ja;
            } else if (langCode.equalsIgnoreCase("ru")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_new_ru;
            } else if (langCode.equalsIgnoreCase("ko")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_new_ko;
            } else if (langCode.equalsIgnoreCase("de")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_new_de;
            } else if (langCode.equalsIgnoreCase("tr")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_new_tr;
            } else if (langCode.equalsIgnoreCase("pt")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_new_pt;
            } else if (langCode.equalsIgnoreCase("it")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_new_it;
            } else if (langCode.equalsIgnoreCase("ar")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_new_ar;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Returns the Dual Focus Pro title image; its ids are distinct from the plain Dual Focus
     * lookup. Supporting a new language means adding a branch here and a matching mipmap resource,
     * or the English image keeps being returned for that code.
     */
    public static int getDualFocusProGameName(String langCode) {
        int toReturn = R.mipmap.cognitive_game_text_dual_focus_pro_new_en;
        try {
            if (langCode.equalsIgnoreCase("en")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_pro_new_en;
            } else if (langCode.equalsIgnoreCase("es")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_pro_new_es;
            } else if (langCode.equalsIgnoreCase("hi")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_pro_new_hi;
            } else if (langCode.equalsIgnoreCase("zh")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_pro_new_zh;
            } else if (langCode.equalsIgnoreCase("fr")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_pro_new_fr;
            } else if (langCode.equalsIgnoreCase("ja")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_pro_new_ja;
            } else if (langCode.equalsIgnoreCase("ru")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_pro_new_ru;
            } else if (langCode.equalsIgnoreCase("ko")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_pro_new_ko;
            } else if (langCode.equalsIgnoreCase("de")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_pro_new_de;
            } else if (langCode.equalsIgnoreCase("tr")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_pro_new_tr;
            } else if (langCode.equalsIgnoreCase("pt")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_pro_new_pt;
            } else if (langCode.equalsIgnoreCase("it")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_pro_new_it;
            } else if (langCode.equalsIgnoreCase("ar")) {
                toReturn = R.mipmap.cognitive_game_text_dual_focus_pro_new_ar;
            }

        } catch (Exception e) {
            // The catch leaves toReturn at the English default, because the exception is thrown
            // before any branch assigns a value.
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Returns the Match It title image. "it" is itself one of the handled codes, so a langCode of
     * "IT" returns the _it image here.
     */
    public static int getMatchItGameName(String langCode) {
        // Default English id, returned for unknown codes such as "nl".
        int toReturn = R.mipmap.cognitive_game_text_match_it_new_en;
        try {
            if (langCode.equalsIgnoreCase("en")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_new_en;
            } else if (langCode.equalsIgnoreCase("es")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_new_es;
            } else if (langCode.equalsIgnoreCase("hi")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_new_hi;
            } else if (langCode.equalsIgnoreCase("zh")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_new_zh;
            } else if (langCode.equalsIgnoreCase("fr")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_new_fr;
            } else if (langCode.equalsIgnoreCase("ja")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_new_ja;
            } else if (langCode.equalsIgnoreCase("ru")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_new_ru;
            } else if (langCode.equalsIgnoreCase("ko")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_new_ko;
            } else if (langCode.equalsIgnoreCase("de")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_new_de;
            } else if (langCode.equalsIgnoreCase("tr")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_new_tr;
            } else if (langCode.equalsIgnoreCase("pt")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_new_pt;
            } else if (langCode.equalsIgnoreCase("it")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_new_it;
            } else if (langCode.equalsIgnoreCase("ar")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_new_ar;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Returns the Match It Pro title image for a language code. "Ko" returns the _ko image; a
     * three-letter code such as "kor" matches nothing and returns English.
     */
    public static int getMatchItProGameName(String langCode) {
        int toReturn = R.mipmap.cognitive_game_text_match_it_pro_new_en;
        try {
            if (langCode.equalsIgnoreCase("en")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_pro_new_en;
            } else if (langCode.equalsIgnoreCase("es")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_pro_new_es;
            } else if (langCode.equalsIgnoreCase("hi")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_pro_new_hi;
            } else if (langCode.equalsIgnoreCase("zh")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_pro_new_zh;
            } else if (langCode.equalsIgnoreCase("fr")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_pro_new_fr;
            } else if (langCode.equalsIgnoreCase("ja")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_pro_new_ja;
            } else if (langCode.equalsIgnoreCase("ru")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_pro_new_ru;
            } else if (langCode.equalsIgnoreCase("ko")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_pro_new_ko;
            } else if (langCode.equalsIgnoreCase("de")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_pro_new_de;
            } else if (langCode.equalsIgnoreCase("tr")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_pro_new_tr;
            } else if (langCode.equalsIgnoreCase("pt")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_pro_new_pt;
            } else if (langCode.equalsIgnoreCase("it")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_pro_new_it;
            } else if (langCode.equalsIgnoreCase("ar")) {
                toReturn = R.mipmap.cognitive_game_text_match_it_pro_new_ar;
            }

        } catch (Exception e) {
            // Reached only when langCode is null; the result stays the English image.
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Returns the Memory Matrix title image. "RU" matches the ru branch; "ru_RU", which includes a
     * region part, returns the English image.
     */
    public static int getMemoryMatrixGameName(String langCode) {
        // English start value, which is also the result for an empty or unknown code.
        int toReturn = R.mipmap.cognitive_game_text_memory_matrix_new_en;
        try {
            if (langCode.equalsIgnoreCase("en")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_new_en;
            } else if (langCode.equalsIgnoreCase("es")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_new_es;
            } else if (langCode.equalsIgnoreCase("hi")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_new_hi;
            } else if (langCode.equalsIgnoreCase("zh")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_new_zh;
            } else if (langCode.equalsIgnoreCase("fr")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_new_fr;
            } else if (langCode.equalsIgnoreCase("ja")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_new_ja;
            } else if (langCode.equalsIgnoreCase("ru")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_new_ru;
            } else if (langCode.equalsIgnoreCase("ko")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_new_ko;
            } else if (langCode.equalsIgnoreCase("de")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_new_de;
            } else if (langCode.equalsIgnoreCase("tr")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_new_tr;
            } else if (langCode.equalsIgnoreCase("pt")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_new_pt;
            } else if (langCode.equalsIgnoreCase("it")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_new_it;
            } else if (langCode.equalsIgnoreCase("ar")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_new_ar;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Returns the Memory Matrix Pro title image for the same thirteen codes as the other lookups.
     * "tr" returns the _tr image.
     */
    public static int getMemoryMatrixProGameName(String langCode) {
        int toReturn = R.mipmap.cognitive_game_text_memory_matrix_pro_new_en;
        try {
            if (langCode.equalsIgnoreCase("en")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_pro_new_en;
            } else if (langCode.equalsIgnoreCase("es")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_pro_new_es;
            } else if (langCode.equalsIgnoreCase("hi")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_pro_new_hi;
            } else if (langCode.equalsIgnoreCase("zh")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_pro_new_zh;
            } else if (langCode.equalsIgnoreCase("fr")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_pro_new_fr;
            } else if (langCode.equalsIgnoreCase("ja")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_pro_new_ja;
            } else if (langCode.equalsIgnoreCase("ru")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_pro_new_ru;
            } else if (langCode.equalsIgnoreCase("ko")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_pro_new_ko;
            } else if (langCode.equalsIgnoreCase("de")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_pro_new_de;
            } else if (langCode.equalsIgnoreCase("tr")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_pro_new_tr;
            } else if (langCode.equalsIgnoreCase("pt")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_pro_new_pt;
            } else if (langCode.equalsIgnoreCase("it")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_pro_new_it;
            } else if (langCode.equalsIgnoreCase("ar")) {
                toReturn = R.mipmap.cognitive_game_text_memory_matrix_pro_new_ar;
            }

        } catch (Exception e) {
            // After a NullPointerException from a null code, the English id set at the top is what
            // gets returned.
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Returns the Money Game title image. "PT" matches the pt branch; "pt-BR" does not, so
     * Brazilian-tagged input shows the English image unless the caller passes the bare code.
     */
    public static int getMoneyGameName(String langCode) {
        // Default English id for codes that match none of the branches.
        int toReturn = R.mipmap.cognitive_game_text_money_game_new_en;
        try {
            if (langCode.equalsIgnoreCase("en")) {
                toReturn = R.mipmap.cognitive_game_text_money_game_new_en;
            } else if (langCode.equalsIgnoreCase("es")) {
                toReturn = R.mipmap.cognitive_game_text_money_game_new_es;
            } else if (langCode.equalsIgnoreCase("hi")) {
                toReturn = R.mipmap.cognitive_game_text_money_game_new_hi;
            } else if (langCode.equalsIgnoreCase("zh")) {
                toReturn = R.mipmap.cognitive_game_text_money_game_new_zh;
            } else if (langCode.equalsIgnoreCase("fr")) {
                toReturn = R.mipmap.cognitive_game_text_money_game_new_fr;
            } else if (langCode.equalsIgnoreCase("ja")) {
                toReturn = R.mipmap.cognitive_game_text_money_game_new_ja;
            } else if (langCode.equalsIgnoreCase("ru")) {
                toReturn = R.mipmap.cognitive_game_text_money_game_new_ru;
            } else if (langCode.equalsIgnoreCase("ko")) {
                toReturn = R.mipmap.cognitive_game_text_money_game_new_ko;
            } else if (langCode.equalsIgnoreCase("de")) {
                toReturn = R.mipmap.cognitive_game_text_money_game_new_de;
            } else if (langCode.equalsIgnoreCase("tr")) {
                toReturn = R.mipmap.cognitive_game_text_money_game_new_tr;
            } else if (langCode.equalsIgnoreCase("pt")) {
                toReturn = R.mipmap.cognitive_game_text_money_game_new_pt;
            } else if (langCode.equalsIgnoreCase("it")) {
                toReturn = R.mipmap.cognitive_game_text_money_game_new_it;
            } else if (langCode.equalsIgnoreCase("ar")) {
                toReturn = R.mipmap.cognitive_game_text_money_game_new_ar;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Returns the Reversal title image for a language code. "Hi" returns the _hi image; "HIN"
     * returns English.
     */
    public static int getReversalGameName(String langCode) {
        int toReturn = R.mipmap.cognitive_game_text_reversal_new_en;
        try {
            if (langCode.equalsIgnoreCase("en")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_new_en;
            } else if (langCode.equalsIgnoreCase("es")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_new_es;
            } else if (langCode.equalsIgnoreCase("hi")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_new_hi;
            } else if (langCode.equalsIgnoreCase("zh")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_new_zh;
            } else if (langCode.equalsIgnoreCase("fr")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_new_fr;
            } else if (langCode.equalsIgnoreCase("ja")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_new_ja;
            } else if (langCode.equalsIgnoreCase("ru")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_new_ru;
            } else if (langCode.equalsIgnoreCase("ko")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_new_ko;
            } else if (langCode.equalsIgnoreCase("de")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_new_de;
            } else if (langCode.equalsIgnoreCase("tr")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_new_tr;
            } else if (langCode.equalsIgnoreCase("pt")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_new_pt;
            } else if (langCode.equalsIgnoreCase("it")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_new_it;
            } else if (langCode.equalsIgnoreCase("ar")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_new_ar;
            }

        } catch (Exception e) {
            // Only a null code can throw here; it is printed and the English image is kept.
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Returns the Reversal Pro title image, whose ids are kept apart from getReversalGameName's.
     * "es" is checked second and returns the _es image.
     */
    public static int getReversalProGameName(String langCode) {
        // Start value used when nothing matches, for example with "ca".
        int toReturn = R.mipmap.cognitive_game_text_reversal_pro_new_en;
        try {
            if (langCode.equalsIgnoreCase("en")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_pro_new_en;
            } else if (langCode.equalsIgnoreCase("es")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_pro_new_es;
            } else if (langCode.equalsIgnoreCase("hi")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_pro_new_hi;
            } else if (langCode.equalsIgnoreCase("zh")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_pro_new_zh;
            } else if (langCode.equalsIgnoreCase("fr")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_pro_new_fr;
            } else if (langCode.equalsIgnoreCase("ja")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_pro_new_ja;
            } else if (langCode.equalsIgnoreCase("ru")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_pro_new_ru;
            } else if (langCode.equalsIgnoreCase("ko")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_pro_new_ko;
            } else if (langCode.equalsIgnoreCase("de")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_pro_new_de;
            } else if (langCode.equalsIgnoreCase("tr")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_pro_new_tr;
            } else if (langCode.equalsIgnoreCase("pt")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_pro_new_pt;
            } else if (langCode.equalsIgnoreCase("it")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_pro_new_it;
            } else if (langCode.equalsIgnoreCase("ar")) {
                toReturn = R.mipmap.cognitive_game_text_reversal_pro_new_ar;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Returns the Solve It title image for a language code. "FR" matches the fr branch; "fra"
     * returns the English image.
     */
    public static int getSolveItGameName(String langCode) {
        int toReturn = R.mipmap.cognitive_game_text_solve_it_new_en;
        try {
            if (langCode.equalsIgnoreCase("en")) {
                toReturn = R.mipmap.cognitive_game_text_solve_it_new_en;
            } else if (langCode.equalsIgnoreCase("es")) {
                toReturn = R.mipmap.cognitive_game_text_solve_it_new_es;
            } else if (langCode.equalsIgnoreCase("hi")) {
                toReturn = R.mipmap.cognitive_game_text_solve_it_new_hi;
            } else if (langCode.equalsIgnoreCase("zh")) {
                toReturn = R.mipmap.cognitive_game_text_solve_it_new_zh;
            } else if (langCode.equalsIgnoreCase("fr")) {
                toReturn = R.mipmap.cognitive_game_text_solve_it_new_fr;
            } else if (langCode.equalsIgnoreCase("ja")) {
                toReturn = R.mipmap.cognitive_game_text_solve_it_new_ja;
            } else if (langCode.equalsIgnoreCase("ru")) {
                toReturn = R.mipmap.cognitive_game_text_solve_it_new_ru;
            } else if (langCode.equalsIgnoreCase("ko")) {
                toReturn = R.mipmap.cognitive_game_text_solve_it_new_ko;
            } else if (langCode.equalsIgnoreCase("de")) {
                toReturn = R.mipmap.cognitive_game_text_solve_it_new_de;
            } else if (langCode.equalsIgnoreCase("tr")) {
                toReturn = R.mipmap.cognitive_game_text_solve_it_new_tr;
            } else if (langCode.equalsIgnoreCase("pt")) {
                toReturn = R.mipmap.cognitive_game_text_solve_it_new_pt;
            } else if (langCode.equalsIgnoreCase("it")) {
                toReturn = R.mipmap.cognitive_game_text_solve_it_new_it;
            } else if (langCode.equalsIgnoreCase("ar")) {
                toReturn = R.mipmap.cognitive_game_text_solve_it_new_ar;
            }

        } catch (Exception e) {
            // A null code ends here, and the English id set at the top is returned.
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Returns the Speed Shop title image. "de" returns the _de image; any case mix such as "dE"
     * gives the same result.
     */
    public static int getSpeedShopGameName(String langCode) {
        // Default English id, kept for empty, null or unhandled codes.
        int toReturn = R.mipmap.cognitive_game_text_speed_shop_new_en;
        try {
            if (langCode.equalsIgnoreCase("en")) {
                toReturn = R.mipmap.cognitive_game_text_speed_shop_new_en;
            } else if (langCode.equalsIgnoreCase("es")) {
                toReturn = R.mipmap.cognitive_game_text_speed_shop_new_es;
            } else if (langCode.equalsIgnoreCase("hi")) {
                toReturn = R.mipmap.cognitive_game_text_speed_shop_new_hi;
            } else if (langCode.equalsIgnoreCase("zh")) {
                toReturn = R.mipmap.cognitive_game_text_speed_shop_new_zh;
            } else if (langCode.equalsIgnoreCase("fr")) {
                toReturn = R.mipmap.cognitive_game_text_speed_shop_new_fr;
            } else if (langCode.equalsIgnoreCase("ja")) {
                toReturn = R.mipmap.cognitive_game_text_speed_shop_new_ja;
            } else if (langCode.equalsIgnoreCase("ru")) {
                toReturn = R.mipmap.cognitive_game_text_speed_shop_new_ru;
            } else if (langCode.equalsIgnoreCase("ko")) {
                toReturn = R.mipmap.cognitive_game_text_speed_shop_new_ko;
            } else if (langCode.equalsIgnoreCase("de")) {
                toReturn = R.mipmap.cognitive_game_text_speed_shop_new_de;
            } else if (langCode.equalsIgnoreCase("tr")) {
                toReturn = R.mipmap.cognitive_game_text_speed_shop_new_tr;
            } else if (langCode.equalsIgnoreCase("pt")) {
                toReturn = R.mipmap.cognitive_game_text_speed_shop_new_pt;
            } else if (langCode.equalsIgnoreCase("it")) {
                toReturn = R.mipmap.cognitive_game_text_speed_shop_new_it;
            } else if (langCode.equalsIgnoreCase("ar")) {
                toReturn = R.mipmap.cognitive_game_text_speed_shop_new_ar;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Returns the Shapes title image for a language code. "ja" returns the _ja image; "JA-JP"
     * returns English.
     */
    public static int getShapesGameName(String langCode) {
        int toReturn = R.mipmap.cognitive_game_text_shapes_new_en;
        try {
            if (langCode.equalsIgnoreCase("en")) {
                toReturn = R.mipmap.cognitive_game_text_shapes_new_en;
            } else if (langCode.equalsIgnoreCase("es")) {
                toReturn = R.mipmap.cognitive_game_text_shapes_new_es;
            } else if (langCode.equalsIgnoreCase("hi")) {
                toReturn = R.mipmap.cognitive_game_text_shapes_new_hi;
            } else if (langCode.equalsIgnoreCase("zh")) {
                toReturn = R.mipmap.cognitive_game_text_shapes_new_zh;
            } else if (langCode.equalsIgnoreCase("fr")) {
                toReturn = R.mipmap.cognitive_game_text_shapes_new_fr;
            } else if (langCode.equalsIgnoreCase("ja")) {
                toReturn = R.mipmap.cognitive_game_text_shapes_new_ja;
            } else if (langCode.equalsIgnoreCase("ru")) {
                toReturn = R.mipmap.cognitive_game_text_shapes_new_ru;
            } else if (langCode.equalsIgnoreCase("ko")) {
                toReturn = R.mipmap.cognitive_game_text_shapes_new_ko;
            } else if (langCode.equalsIgnoreCase("de")) {
                toReturn = R.mipmap.cognitive_game_text_shapes_new_de;
            } else if (langCode.equalsIgnoreCase("tr")) {
                toReturn = R.mipmap.cognitive_game_text_shapes_new_tr;
            } else if (langCode.equalsIgnoreCase("pt")) {
                toReturn = R.mipmap.cognitive_game_text_shapes_new_pt;
            } else if (langCode.equalsIgnoreCase("it")) {
                toReturn = R.mipmap.cognitive_game_text_shapes_new_it;
            } else if (langCode.equalsIgnoreCase("ar")) {
                toReturn = R.mipmap.cognitive_game_text_shapes_new_ar;
            }

        } catch (Exception e) {
            // Only a null code throws in this chain; the method still returns the English image.
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Returns the Spot It title image. "KO" matches the ko branch case-insensitively and returns
     * the _ko image.
     */
    public static int getSpotItGameName(String langCode) {
        // Fallback English id for any code outside the thirteen handled below.
        int toReturn = R.mipmap.cognitive_game_text_spot_it_new_en;
        try {
            if (langCode.equalsIgnoreCase("en")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_new_en;
            } else if (langCode.equalsIgnoreCase("es")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_new_es;
            } else if (langCode.equalsIgnoreCase("hi")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_new_hi;
            } else if (langCode.equalsIgnoreCase("zh")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_new_zh;
            } else if (langCode.equalsIgnoreCase("fr")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_new_fr;
            } else if (langCode.equalsIgnoreCase("ja")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_new_ja;
            } else if (langCode.equalsIgnoreCase("ru")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_new_ru;
            } else if (langCode.equalsIgnoreCase("ko")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_new_ko;
            } else if (langCode.equalsIgnoreCase("de")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_new_de;
            } else if (langCode.equalsIgnoreCase("tr")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_new_tr;
            } else if (langCode.equalsIgnoreCase("pt")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_new_pt;
            } else if (langCode.equalsIgnoreCase("it")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_new_it;
            } else if (langCode.equalsIgnoreCase("ar")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_new_ar;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Returns the Spot It Pro title image for a language code. "zh" returns the _zh image; "zh_TW"
     * matches nothing and returns English.
     */
    public static int getSpotItProGameName(String langCode) {
        int toReturn = R.mipmap.cognitive_game_text_spot_it_pro_new_en;
        try {
            if (langCode.equalsIgnoreCase("en")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_pro_new_en;
            } else if (langCode.equalsIgnoreCase("es")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_pro_new_es;
            } else if (langCode.equalsIgnoreCase("hi")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_pro_new_hi;
            } else if (langCode.equalsIgnoreCase("zh")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_pro_new_zh;
            } else if (langCode.equalsIgnoreCase("fr")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_pro_new_fr;
            } else if (langCode.equalsIgnoreCase("ja")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_pro_new_ja;
            } else if (langCode.equalsIgnoreCase("ru")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_pro_new_ru;
            } else if (langCode.equalsIgnoreCase("ko")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_pro_new_ko;
            } else if (langCode.equalsIgnoreCase("de")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_pro_new_de;
            } else if (langCode.equalsIgnoreCase("tr")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_pro_new_tr;
            } else if (langCode.equalsIgnoreCase("pt")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_pro_new_pt;
            } else if (langCode.equalsIgnoreCase("it")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_pro_new_it;
            } else if (langCode.equalsIgnoreCase("ar")) {
                toReturn = R.mipmap.cognitive_game_text_spot_it_pro_new_ar;
            }

        } catch (Exception e) {
            // Reached only for a null langCode; the English default is returned unchanged.
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Returns the Track The Route title image. "TR" matches the tr branch, which reads the same
     * letters as the game's initials but is still just the Turkish code here.
     */
    public static int getTrackTheRouteGameName(String langCode) {
        // Default English id for codes with no branch, such as "sv".
        int toReturn = R.mipmap.cognitive_game_text_track_the_route_new_en;
        try {
            if (langCode.equalsIgnoreCase("en")) {
                toReturn = R.mipmap.cognitive_game_text_track_the_route_new_en;
            } else if (langCode.equalsIgnoreCase("es")) {
                toReturn = R.mipmap.cognitive_game_text_track_the_route_new_es;
            } else if (langCode.equalsIgnoreCase("hi")) {
                toReturn = R.mipmap.cognitive_game_text_track_the_route_new_hi;
            } else if (langCode.equalsIgnoreCase("zh")) {
                toReturn = R.mipmap.cognitive_game_text_track_the_route_new_zh;
            } else if (langCode.equalsIgnoreCase("fr")) {
                toReturn = R.mipmap.cognitive_game_text_track_the_route_new_fr;
            } else if (langCode.equalsIgnoreCase("ja")) {
                toReturn = R.mipmap.cognitive_game_text_track_the_route_new_ja;
            } else if (langCode.equalsIgnoreCase("ru")) {
                toReturn = R.mipmap.cognitive_game_text_track_the_route_new_ru;
            } else if (langCode.equalsIgnoreCase("ko")) {
                toReturn = R.mipmap.cognitive_game_text_track_the_route_new_ko;
            } else if (langCode.equalsIgnoreCase("de")) {
                toReturn = R.mipmap.cognitive_game_text_track_the_route_new_de;
            } else if (langCode.equalsIgnoreCase("tr")) {
                toReturn = R.mipmap.cognitive_game_text_track_the_route_new_tr;
            } else if (langCode.equalsIgnoreCase("pt")) {
                toReturn = R.mipmap.cognitive_game_text_track_the_route_new_pt;
            } else if (langCode.equalsIgnoreCase("it")) {
                toReturn = R.mipmap.cognitive_game_text_track_the_route_new_it;
            } else if (langCode.equalsIgnoreCase("ar")) {
                toReturn = R.mipmap.cognitive_game_text_track_the_route_new_ar;
            }

        } catch (Exception e) {
            // The catch keeps the English default when a null code makes the first comparison
            // throw.
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Shows a full-screen countdown overlay and, once its Lottie animation ends, closes it and
     * starts the game named by comeFrom. mcontext must be the game activity whose class matches
     * comeFrom, because the same object is later cast to that class. Any failure while building or
     * showing the dialog is printed and swallowed, so in that case neither the overlay nor the
     * game start happens.
     */
    public static void showGameCountDownDialog(final Context mcontext, String comeFrom) {
        try {

            // A Dialog needs a context that can host windows, such as an Activity; with another
            // kind of context show() fails, and the catch below swallows the error.
            final Dialog dialog = new Dialog(mcontext);
            // requestWindowFeature has to run before setContentView, because Android rejects
            // feature requests once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The layout is inflated with no parent, so its root gets no size from a parent; the
            // window size is set explicitly by setLayout below.
            dialog.setContentView(LayoutInflater.from(mcontext).inflate(R.layout.dialog_game_start_countdown, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back presses are ignored, and the next line ignores outside touches as well. Because
            // the dialog object never leaves this method, the animation-end callback is the only
            // place in this code that dismisses it and starts the game.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The window fills the screen, and the transparent background lets the game screen
            // show behind the countdown animation.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // findViewById on the dialog works only after setContentView. If the layout has no
            // gif_iv view, or it is not a LottieAnimationView, the exception is caught before
            // show() and nothing appears.
            LottieAnimationView gifImageViewFinishBlink = (LottieAnimationView) dialog.findViewById(R.id.gif_iv);
            // The listener is attached before show(), so it is in place by the time the view
            // appears on screen.
            gifImageViewFinishBlink.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                // The only callback that acts; the other three are left empty.
                @Override
                public void onAnimationEnd(Animator animator) {
                    try {
                        // The overlay is dismissed before the game starts, so it is already closed
                        // even if Startgame throws, which the catch here prints.
                        dialog.dismiss();
                        // Uses the context and key captured from the enclosing call, so the dialog
                        // and the started game belong to the same activity.
                        Utils.getStartGameAfterCountDown(mcontext, comeFrom);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A cancelled or repeating animation does not start the game through these
                // callbacks; only onAnimationEnd calls the dispatcher.
                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            // Shown last, after the content, size and listener are all set up.
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the game in mcontext by casting it to the activity class named by fromKey and calling
     * that class's Startgame(). The keys are the simple class names of 20 single-player game
     * activities and 20 live-challenge opponent game activities, 40 in all, compared
     * case-insensitively.
     */
    public static void getStartGameAfterCountDown(Context mcontext, String fromKey) {
        try {

            // Keys are tested in order and the first match wins. For example, "BlinkProGameNew"
            // fails the first two tests, then casts mcontext to BlinkProGameNew and starts it. A
            // key with no branch does nothing at all, so a new game activity needs its own branch
            // here. The single-player Memory Matrix key is written with a lower-case g, matching
            // its class name, and equalsIgnoreCase makes that case difference irrelevant.
            if (fromKey.equalsIgnoreCase("AfterMatchGameNew")) {
                ((AfterMatchGameNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("BlinkGameNew")) {
                ((BlinkGameNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("BlinkProGameNew")) {
                ((BlinkProGameNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("BrainFlashGameNew")) {
                ((BrainFlashGameNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("DancingBallGameNew")) {
                ((DancingBallGameNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("DualFocusGameNew")) {
                ((DualFocusGameNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("DualFocusProGameNew")) {
                ((DualFocusProGameNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("MatchItGameNew")) {
                ((MatchItGameNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("MatchItProGameNew")) {
                ((MatchItProGameNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("MemoryMatrixgameNew")) {
                ((MemoryMatrixgameNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("MemoryMatrixProGameNew")) {
                ((MemoryMatrixProGameNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("MoneyGameNew")) {
                ((MoneyGameNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("ReversalGameNew")) {
                ((ReversalGameNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("ReversalProGameNew")) {
                ((ReversalProGameNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("ShapesGameNew")) {
                ((ShapesGameNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("SolveItGameNew")) {
                ((SolveItGameNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("SpeedShopGameNew")) {
                ((SpeedShopGameNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("SpotItGameNew")) {
                ((SpotItGameNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("SpotItProGameNew")) {
                ((SpotItProGameNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("TrackTheRouteGameNew")) {
                ((TrackTheRouteGameNew) mcontext).Startgame();
            }

            else if (fromKey.equalsIgnoreCase("AfterMatchGameLiveChallengeOpponentNew")) {
                ((AfterMatchGameLiveChallengeOpponentNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("BlinkGameLiveChallengeOpponentNew")) {
                ((BlinkGameLiveChallengeOpponentNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("BlinkProGameLiveChallengeOpponentNew")) {
                ((BlinkProGameLiveChallengeOpponentNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("BrainFlashGameLiveChallengeOpponentNew")) {
                ((BrainFlashGameLiveChallengeOpponentNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("DancingBallGameLiveChallengeOpponentNew")) {
                ((DancingBallGameLiveChallengeOpponentNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("DualFocusGameLiveChallengeOpponentNew")) {
                ((DualFocusGameLiveChallengeOpponentNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("DualFocusProGameLiveChallengeOpponentNew")) {
                ((DualFocusProGameLiveChallengeOpponentNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("MatchItGameLiveChallengeOpponentNew")) {
                ((MatchItGameLiveChallengeOpponentNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("MatchItProGameLiveChallengeOpponentNew")) {
                ((MatchItProGameLiveChallengeOpponentNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("MemoryMatrixGameLiveChallengeOpponentNew")) {
                ((MemoryMatrixGameLiveChallengeOpponentNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("MemoryMatrixProGameLiveChallengeOpponentNew")) {
                ((MemoryMatrixProGameLiveChallengeOpponentNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("MoneyGameLiveChallengeOpponentNew")) {
                ((MoneyGameLiveChallengeOpponentNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("ReversalGameLiveChallengeOpponentNew")) {
                ((ReversalGameLiveChallengeOpponentNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("ReversalProGameLiveChallengeOpponentNew")) {
                ((ReversalProGameLiveChallengeOpponentNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("ShapesGameLiveChallengeOpponentNew")) {
                ((ShapesGameLiveChallengeOpponentNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("SolveItGameLiveChallengeOpponentNew")) {
                ((SolveItGameLiveChallengeOpponentNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("SpeedShopGameLiveChallengeOpponentNew")) {
                ((SpeedShopGameLiveChallengeOpponentNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("SpotItGameLiveChallengeOpponentNew")) {
                ((SpotItGameLiveChallengeOpponentNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("SpotItProGameLiveChallengeOpponentNew")) {
                ((SpotItProGameLiveChallengeOpponentNew) mcontext).Startgame();
            } else if (fromKey.equalsIgnoreCase("TrackTheRouteGameLiveChallengeOpponentNew")) {
                ((TrackTheRouteGameLiveChallengeOpponentNew) mcontext).Startgame();
            }

        } catch (Exception e) {
            // A context of a different class than the key names causes ClassCastException, and a
            // null key causes NullPointerException. Both are printed here: no game starts, and
            // nothing is reported to the caller, which has already dismissed the countdown dialog.
            e.printStackTrace();
        }
    }

}
