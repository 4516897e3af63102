/*
 * Robolectric tests for Ads and AISPreference. The first checks that, with no ad loaded, every
 * showInterstitial variant goes on at once. An Intent is started, a class is started from its
 * activity, and an Activity is finished. The second checks that a bitmap survives serializing and
 * deserializing pixel for pixel, and that removing and clearing entries deletes the matching
 * files.
 */
package com.calrovio.pixel.beauty.camera_sticker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.calrovio.pixel.beauty.camera_sticker.Preferences.AISPreference;
import com.calrovio.pixel.beauty.camera_sticker.activity.MainActivity;
import com.calrovio.pixel.beauty.camera_sticker.activity.SaveActivity;
import com.calrovio.pixel.beauty.camera_sticker.app.Ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsAndPreferenceTest {

    @Test
    public void withoutLoadedAdEachShowGoesOnAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        Ads ads = new Ads(app);
        // NEW_TASK is needed to start an activity from the application context.
        ads.showInterstitial(new Intent(app, SaveActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertEquals(SaveActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Activity activity = Robolectric.setupActivity(Activity.class);
        new Ads(activity).showInterstitial(MainActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The Ads built on the application context is handed an Activity here and still finishes
        // it.
        ads.showInterstitial(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bitmapRoundTripAndEntryRemoval() throws Exception {
        AISPreference preference = AISPreference.getInstance(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(1, 1, Color.RED);
        // The half-transparent pixel checks that alpha survives the round trip, not just colour.
        bitmap.setPixel(2, 0, Color.argb(128, 0, 0, 255));
        Bitmap back = preference.deserializeBitmap(preference.serializeBitmap(bitmap));
        int[] expected = new int[6];
        int[] actual = new int[6];
        // Stride 3 over a 3 by 2 area reads all six pixels row by row.
        bitmap.getPixels(expected, 0, 3, 0, 0, 3, 2);
        back.getPixels(actual, 0, 3, 0, 0, 3, 2);
        assertArrayEquals(expected, actual);
        assertNull(preference.deserializeBitmap(null));

        // createNewFile needs the folder, so the test relies on getInstance having made it;
        // remove("a") deleting a.txt shows that a key maps to key.txt.
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "aisPreferece");
        File a = new File(folder, "a.txt");
        File b = new File(folder, "b.txt");
        assertTrue(a.createNewFile() && b.createNewFile());
        preference.remove("a");
        assertFalse(a.exists());
        assertTrue(b.exists());
        preference.clear();
        assertEquals(0, folder.listFiles().length);
    }
}
