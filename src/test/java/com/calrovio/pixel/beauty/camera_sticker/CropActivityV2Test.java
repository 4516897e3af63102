/*
 * Robolectric tests for CropActivityV2. With a real 300 by 200 PNG, choosing the second ratio and
 * saving must open EditActivity and leave a square crop in BaseActivity. With a path that is not
 * an image, the cropper stays hidden and saving only finishes the screen.
 */
package com.calrovio.pixel.beauty.camera_sticker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrovio.pixel.beauty.camera_sticker.activity.BaseActivity;
import com.calrovio.pixel.beauty.camera_sticker.activity.CropActivityV2;
import com.calrovio.pixel.beauty.camera_sticker.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityV2Test {

    /**
     * Passes a plain file path under imageuri and sets the activity up through resume. It then
     * runs queued main-thread work, so posted loading finishes before the asserts.
     */
    private CropActivityV2 open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivityV2.class).putExtra("imageuri", path);
        CropActivityV2 activity = Robolectric.buildActivity(CropActivityV2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void squareRatioCropReachesEditor() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A blank bitmap is enough; only its size matters.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropActivityV2 activity = open(png.getPath());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());
        RecyclerView menu = activity.findViewById(R.id.BottomMenuRecycleView);
        assertEquals(12, menu.getAdapter().getItemCount());

        // The child at index 1 is the second ratio, which the test takes to be square, so on a 300
        // by 200 photo width and height must end up equal.
        menu.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.saveBtn).performClick();

        // Read from the application, where Robolectric records activity starts.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        Bitmap crop = BaseActivity.getFinalCropedImage();
        assertEquals(crop.getWidth(), crop.getHeight());
    }

    @Test
    public void pathThatIsNoImageLeavesCropperHiddenAndSaveOpensNoEditor() {
        CropActivityV2 activity = open("/no/such/photo.png");
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());
        activity.findViewById(R.id.saveBtn).performClick();
        // Save with no image loaded finishes the screen instead of opening the editor.
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
