/*
 * Tests the rate-me dialog on the save screen and the timer that decides when it may appear. The
 * dialog is found as a fragment under the custom-dialog tag, rated through its RatingBar and
 * confirmed with its OK button. The static SaveActivity.rate_type carries state across the dialog:
 * a low rating followed by the negative button of the follow-up alert sets it to -1, and the next
 * back press goes home and puts it back to 1. The timer keeps its launch count and first_launch
 * time in the rateme shared preferences.
 */
package com.calrovio.pixel.beauty.camera_sticker;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.RatingBar;

import com.calrovio.pixel.beauty.camera_sticker.activity.MainActivity;
import com.calrovio.pixel.beauty.camera_sticker.activity.SaveActivity;
import com.calrovio.pixel.beauty.camera_sticker.customlibs.rateme.RateMeDialogTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateMeTest {

    private ActivityController<SaveActivity> controller;

    private SaveActivity openSaveScreen() {
        // rate_type is static and survives between tests, so it is reset before every screen.
        SaveActivity.rate_type = 1;
        // The picture path points nowhere; these tests need only the screen's buttons and dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class).putExtra("picture_path", "/none.png");
        controller = Robolectric.buildActivity(SaveActivity.class, intent).setup();
        SaveActivity activity = controller.get();
        // Setup already starts intents such as the permission request, which would otherwise be
        // read as the home or store intent.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private DialogFragment shownDialog(SaveActivity activity, int stars) {
        // Dialog fragments are committed asynchronously, so pending transactions run before the
        // fragment is looked up by tag.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("custom-dialog");
        assertTrue(dialog.getDialog().isShowing());
        ((RatingBar) dialog.getDialog().findViewById(R.id.rateme_rating)).setRating(stars);
        dialog.getDialog().findViewById(R.id.rateme_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void lowRatingRefusedMakesBackPressGoHome() {
        SaveActivity activity = openSaveScreen();
        // Opens the dialog through the rate button rather than the back key.
        activity.findViewById(R.id.activity_save_rate_app_imageV).performClick();
        // Two stars is low enough that OK brings up a follow-up alert instead of the store page.
        shownDialog(activity, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, SaveActivity.rate_type);

        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, SaveActivity.rate_type);
    }

    @Test
    public void backPressAfterLeavingAndReturningGoesHome() {
        SaveActivity activity = openSaveScreen();
        // Pausing and resuming the same activity must not stop the back press from going home.
        controller.pause().resume();
        // Clears intents started while resuming, so only the back press's intent is read.
        shadowOf(activity).clearNextStartedActivities();
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void backPressShowsDialogAndFiveStarsOpenStorePage() {
        SaveActivity activity = openSaveScreen();
        activity.onBackPressed();
        DialogFragment dialog = shownDialog(activity, 5);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link must end with id= and this app's own package name.
        assertTrue(store.getDataString().endsWith("id=" + activity.getPackageName()));
        assertTrue(RateMeDialogTimer.wasRated(activity));
        // Five stars dismisses the dialog, so its fragment is no longer added.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void timerWaitsForDaysAndLaunchesAndHonoursOptOut() {
        Context context = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 6; i++) {
            RateMeDialogTimer.onStart(context);
        }
        // Six recorded starts but a first launch of just now: the three-day minimum is not met.
        assertFalse(RateMeDialogTimer.shouldShowRateDialog(context, 3, 6));
        // Four days is 4 × 86,400,000 = 345,600,000 ms.
        long fourDaysAgo = System.currentTimeMillis() - 4 * 24 * 60 * 60 * 1000L;
        // commit writes synchronously, so the timer reads the back-dated time at once.
        context.getSharedPreferences("rateme", Context.MODE_PRIVATE).edit().putLong("first_launch", fourDaysAgo).commit();
        // Traced: 4 days passes the 3-day minimum, but 6 starts fall short of 7 launches, while 6
        // meets 6.
        assertFalse(RateMeDialogTimer.shouldShowRateDialog(context, 3, 7));
        assertTrue(RateMeDialogTimer.shouldShowRateDialog(context, 3, 6));
        // Opting out wins even when both thresholds are met.
        RateMeDialogTimer.setOptOut(context, true);
        assertFalse(RateMeDialogTimer.shouldShowRateDialog(context, 3, 6));
    }
}
