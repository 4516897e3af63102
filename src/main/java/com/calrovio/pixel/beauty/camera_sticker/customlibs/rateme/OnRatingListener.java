/*
 * Callback contract for RateMeDialog: one call per outcome, with a star rating that is 0 for back
 * or an outside tap.
 */
package com.calrovio.pixel.beauty.camera_sticker.customlibs.rateme;

import android.os.Parcelable;

/**
 * Told how the rate dialog ended. Parcelable, because the dialog keeps it in its arguments.
 */
public interface OnRatingListener extends Parcelable {

    /**
     * RateDialogHelper matches these by name, so renaming one changes its behaviour.
     */
    enum RatingAction {
        HIGH_RATING_WENT_TO_STORE,
        LOW_RATING_GAVE_FEEDBACK,
        LOW_RATING_REFUSED_TO_GIVE_FEEDBACK,
        SHARED_APP,
        DISMISSED_WITH_BACK_OR_CLICK,
        DISMISSED_WITH_CROSS
    }

    void onRating(RatingAction action, float rating);
}
