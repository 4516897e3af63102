/*
 * Drives the sticker editor end to end: a white 90×90 crop is handed over through a static setter,
 * the first sticker pack is opened and its first sticker tapped, and the test checks that the
 * sticker is drawn over the photo's centre but not its corner. It then checks that saving starts
 * the save screen with a file whose centre pixel matches the shown picture.
 */
package com.calrovio.pixel.beauty.camera_sticker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;

import com.calrovio.pixel.beauty.camera_sticker.activity.BaseActivity;
import com.calrovio.pixel.beauty.camera_sticker.activity.EditActivity;
import com.calrovio.pixel.beauty.camera_sticker.activity.SaveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {

    @Test
    public void stickerFromPackIsDrawnAndSavedPhotoOpensSaveScreen() {
        Bitmap crop = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        crop.eraseColor(Color.WHITE);
        // Set before the activity is built, so the crop is in place when the editor starts.
        BaseActivity.setFinalCropedImage(crop);
        EditActivity activity = Robolectric.setupActivity(EditActivity.class);
        // Runs queued main-thread work so the pack list has laid out its children before
        // getChildAt(0) is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView packs = activity.findViewById(R.id.rv_sticker_packs);
        packs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.gv_stickers);
        assertEquals(3, grid.getAdapter().getCount());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ImageView photo = activity.findViewById(R.id.iv_photo);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // (45, 45) is the centre of the 90×90 crop, where the sticker must land; (5, 5) near the
        // corner must stay white, so the sticker does not cover the whole photo.
        assertNotEquals(Color.WHITE, shown.getPixel(45, 45));
        assertEquals(Color.WHITE, shown.getPixel(5, 5));

        activity.findViewById(R.id.btn_save).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        // The save screen gets a file path in the picture_path extra, not the bitmap, so the file
        // is decoded to compare pixels.
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("picture_path"));
        assertEquals(shown.getPixel(45, 45), saved.getPixel(45, 45));
    }
}
