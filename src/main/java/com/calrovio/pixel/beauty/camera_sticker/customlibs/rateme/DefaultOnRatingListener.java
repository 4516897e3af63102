/*
 * Default listener that RateMeDialog.Builder installs until another is set; it writes each outcome
 * and rating to the log.
 */
package com.calrovio.pixel.beauty.camera_sticker.customlibs.rateme;

import android.os.Parcel;
import android.util.Log;

/**
 * Logs the outcome; extend it to act on one. It holds no state, so it parcels to nothing.
 */
public class DefaultOnRatingListener implements OnRatingListener {

    @Override
    public void onRating(RatingAction action, float rating) {
        Log.d("RateMeDialog", action + " with rating " + rating);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Since no fields are written, reading back just makes a new instance; newArray serves the
     * Parcelable array contract.
     */
    public static final Creator<DefaultOnRatingListener> CREATOR = new Creator<DefaultOnRatingListener>() {
        @Override
        public DefaultOnRatingListener createFromParcel(Parcel source) {
            return new DefaultOnRatingListener();
        }

        @Override
        public DefaultOnRatingListener[] newArray(int size) {
            return new DefaultOnRatingListener[size];
        }
    };
}
