package com.calrovio.pixel.beauty.camera_sticker.constants;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image loading options shared by the screens and the sticker adapters.
 */
public class Constants {
    /**
     * For the photo to crop: full colour, turned as its EXIF data says, not cached.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

    /**
     * For the sticker thumbnails, kept in memory as the lists scroll.
     */
    public static DisplayImageOptions optionsadapter = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .build();
}
