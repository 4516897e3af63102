/*
 * Tests the save screen against a real 40×30 PNG written to the app's files folder before each
 * test. open builds the activity from a path extra and drains the main looper; click taps a view,
 * drains again and returns the next intent the activity started, or null when it started none. The
 * tests check that the picture appears only when the file exists, that two permissions are
 * requested on start, and the share, home and Instagram buttons, with Instagram first absent and
 * then registered in the package manager.
 */
package com.calrovio.pixel.beauty.camera_sticker;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.calrovio.pixel.beauty.camera_sticker.activity.MainActivity;
import com.calrovio.pixel.beauty.camera_sticker.activity.SaveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveActivityTest {

    private String picturePath;

    @Before
    public void writePicture() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The new bitmap is fully transparent; only its being a decodable PNG matters.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picturePath = png.getPath();
        // rate_type is static, so resetting it stops an earlier test's value from changing this
        // screen.
        SaveActivity.rate_type = 1;
    }

    private SaveActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class).putExtra("picture_path", path);
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent click(SaveActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each read removes one queued intent, so clicks and reads must stay in step.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pictureShowsAndMissingFileLeavesViewEmpty() {
        assertNotNull(((ImageView) open(picturePath).findViewById(R.id.picture)).getDrawable());
        // A missing file leaves the view without a drawable rather than failing.
        assertNull(((ImageView) open("/no/such.png").findViewById(R.id.picture)).getDrawable());
    }

    @Test
    public void shareHomeAndInstagram() {
        SaveActivity activity = open(picturePath);
        // The first intent is the permission request made on start; reading it also clears it, so
        // each click below sees its own intent.
        Intent permissions = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, permissions.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES).length);
        Intent chooser = click(activity, R.id.activity_save_share_content_imageV);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, which must carry the picture as a stream.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        Intent home = click(activity, R.id.activity_save_home_img);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // Without Instagram, nothing is started and a toast explains why.
        assertNull(click(activity, R.id.instagram_btn));
        assertEquals("You Must Install Instagram App", ShadowToast.getTextOfLatestToast());

        // Registering a main launcher activity for the Instagram package makes the package manager
        // report it, after which the button sends a share intent aimed at that package.
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.android.Main");
        pm.addActivityIfNotPresent(instagram);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(instagram, filter);
        Intent sent = click(activity, R.id.instagram_btn);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
    }
}
