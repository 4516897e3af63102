/*
 * Checks the photo pick flow of the main screen: the pick button asks for content of any image
 * type, a cancelled result starts nothing, and an OK result carrying a content URI starts the crop
 * screen with that URI passed as a string extra.
 */
package com.calrovio.pixel.beauty.camera_sticker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calrovio.pixel.beauty.camera_sticker.activity.CropActivityV2;
import com.calrovio.pixel.beauty.camera_sticker.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pickedPhotoOpensCropperAndCancelledPickStartsNothing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.btn_pick).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // Feeding the result back through the shadow calls the activity's onActivityResult with
        // the request code the pick intent was started with.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        // The URI need not point to a real image; only its string form is compared, and the crop
        // screen is recorded, not actually run.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropActivityV2.class.getName(), crop.getComponent().getClassName());
        assertEquals(uri.toString(), crop.getStringExtra("imageuri"));
    }
}
