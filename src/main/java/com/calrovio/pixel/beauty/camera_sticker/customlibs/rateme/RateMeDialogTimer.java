/*
 * Keeps the rate dialog's state in the private rateme preferences: the first launch time, the
 * launch count, and the rated and opt-out flags. onStart writes the first two,
 * shouldShowRateDialog combines them, and the dialog sets the flags.
 */
package com.calrovio.pixel.beauty.camera_sticker.customlibs.rateme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts launches from the first one's date, and remembers a rating or an opt-out.
 */
public class RateMeDialogTimer {
    private static final String PREFS = "rateme";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_OPT_OUT = "opt_out";
    private static final String KEY_RATED = "rated";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Call at each launch: counts it, and keeps the date of the first one.
     */
    public static void onStart(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_FIRST_LAUNCH)) {
            editor.putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        }
        // apply writes in the background; the count read here is the stored one, so 5 becomes 6.
        editor.putInt(KEY_LAUNCHES, prefs.getInt(KEY_LAUNCHES, 0) + 1).apply();
    }

    /**
     * True once the first launch is at least installDays old and there were at least launchTimes
     * launches, unless the user opted out.
     */
    public static boolean shouldShowRateDialog(Context context, int installDays, int launchTimes) {
        SharedPreferences prefs = prefs(context);
        // With no first launch stored, now is used, so days is 0 and the check fails unless
        // installDays is 0.
        long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        // Whole days, rounded down: 3.9 days counts as 3.
        long days = (System.currentTimeMillis() - firstLaunch) / (24L * 60 * 60 * 1000);
        return !prefs.getBoolean(KEY_OPT_OUT, false) && days >= installDays
                && prefs.getInt(KEY_LAUNCHES, 0) >= launchTimes;
    }

    public static boolean wasRated(Context context) {
        return prefs(context).getBoolean(KEY_RATED, false);
    }

    public static void setOptOut(Context context, boolean optOut) {
        prefs(context).edit().putBoolean(KEY_OPT_OUT, optOut).apply();
    }

    /**
     * Package-private, so only this package can mark the app rated; RateMeDialog does so after a
     * store visit or feedback.
     */
    static void setRated(Context context) {
        prefs(context).edit().putBoolean(KEY_RATED, true).apply();
    }
}
