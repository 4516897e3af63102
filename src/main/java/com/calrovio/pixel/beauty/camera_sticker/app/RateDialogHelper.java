/*
 * Decides when to show the rate dialog and builds it with the app's colours, feedback by e-mail,
 * icon and share button. RateUs asks RateMeDialogTimer first, and showRateMe skips that. Both
 * build through the same private method. Its listener reacts to the dialog's outcome by changing
 * SaveActivity.rate_type and the timer's opt-out flag.
 */
package com.calrovio.pixel.beauty.camera_sticker.app;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import com.calrovio.pixel.beauty.camera_sticker.R;
import com.calrovio.pixel.beauty.camera_sticker.activity.SaveActivity;
import com.calrovio.pixel.beauty.camera_sticker.customlibs.rateme.DefaultOnRatingListener;
import com.calrovio.pixel.beauty.camera_sticker.customlibs.rateme.OnRatingListener;
import com.calrovio.pixel.beauty.camera_sticker.customlibs.rateme.RateMeDialog;
import com.calrovio.pixel.beauty.camera_sticker.customlibs.rateme.RateMeDialogTimer;

import java.util.Arrays;
import java.util.List;

/**
 * Static helpers that show the rating dialog.
 */
public class RateDialogHelper {

    public static void RateUs(final Context mContext) {
        // Shows the dialog only when the timer allows it and the app has not been rated.
        boolean shouldShowRateDialog = RateMeDialogTimer.shouldShowRateDialog(mContext, 3, 6);
        if (shouldShowRateDialog) {
            if (!RateMeDialogTimer.wasRated(mContext)) {
                showCustomRateMeDialog(mContext);
            }
        }
    }

    /**
     * Shows the dialog every time, skipping the timer and the rated check.
     */
    public static void showRateMe(final Context mContext) {
        showCustomRateMeDialog(mContext);
    }

    /**
     * mContext must be an Activity, because the dialog is shown through a cast to Activity.
     */
    private static void showCustomRateMeDialog(final Context mContext) {
        // The builder starts from the package and app name; each setter stores one value in the
        // dialog's arguments, and a repeated setter, such as setShowShareButton, keeps its last
        // value.
        new RateMeDialog.Builder(mContext.getPackageName(), mContext.getString(R.string.app_name))
                .setHeaderBackgroundColor(mContext.getResources().getColor(R.color.colorDark))
                .setBodyBackgroundColor(mContext.getResources().getColor(R.color.white))
                .setBodyTextColor(mContext.getResources().getColor(R.color.colorAccent))
                .enableFeedbackByEmail("feedback@example.com")
                .showAppIcon(R.mipmap.ic_launcher)
                .setShowShareButton(true)
                .setShowOKButtonByDefault(true)
                .setOnRatingListener(new DefaultOnRatingListener() {
                    @Override
                    public void onRating(OnRatingListener.RatingAction ratingAction, float rating) {
                        Log.d("Rate", ratingAction.name());
                        // Compares by enum name as a string, so renaming a RatingAction constant
                        // silently stops it matching.
                        List<String> negativeRating = Arrays.asList("LOW_RATING_REFUSED_TO_GIVE_FEEDBACK",
                                "SHARED_APP",
                                "DISMISSED_WITH_BACK_OR_CLICK",
                                "DISMISSED_WITH_CROSS",
                                "SHARED_APP"


                        );
                        // For these outcomes, rate_type becomes -1 and opt-out is set to false.
                        if (negativeRating.contains(ratingAction.name())) {
                            // HIGH_RATING_WENT_TO_STORE and LOW_RATING_GAVE_FEEDBACK are not in
                            // the list, so those outcomes leave both values unchanged.
                            SaveActivity.rate_type = -1;
                            // false clears an opt-out, so shouldShowRateDialog can pass again on a
                            // later launch.
                            RateMeDialogTimer.setOptOut(mContext.getApplicationContext(), false);
                        }
                    }

                    // Parcelable methods are required by the listener type. Nothing is written, so
                    // this listener carries no state when parceled.
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                    }
                })
                .setRateButtonPressedBackgroundColor(mContext.getResources().getColor(R.color.colorAccent))
                .setShowShareButton(true)
                .build().show(((Activity) mContext).getFragmentManager(), "custom-dialog");
    }

}
