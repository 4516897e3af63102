/*
 * Carries the crop from one screen to the next through a static bitmap. It also gives every
 * subclass its own activity as context and a recorded banner type. The bitmap lives as long as the
 * process, so a later reader gets whatever was set last.
 */
package com.calrovio.pixel.beauty.camera_sticker.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

/**
 * Base of the app's screens. It hands the cropped image from the crop screen to the editor.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Static, because the intent that opens the editor carries no image.
     */
    private static Bitmap finalCropedImage;
    public Context context;
    /**
     * The banner type asked for through checkForConsent.
     */
    public int mTypeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so subclasses can use it once their own super call returns.
        context = this;
    }

    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }

    public static Bitmap getFinalCropedImage() {
        return finalCropedImage;
    }

    /**
     * Consent belongs to the ad service, which is not part of this app: only the banner type is
     * recorded.
     */
    public void checkForConsent(Activity activity, int typeBanner, LinearLayout bannerLayout) {
        mTypeBanner = typeBanner;
    }
}
