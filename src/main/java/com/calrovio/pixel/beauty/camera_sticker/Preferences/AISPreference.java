/*
 * Manages a folder named aisPreferece under the app's external files directory and converts
 * bitmaps to and from PNG bytes. getInstance keeps one shared instance but rebinds the static
 * context and folder on every call, and so does the constructor, so both statics follow the latest
 * caller. remove and clear delete files inside that folder.
 */
package com.calrovio.pixel.beauty.camera_sticker.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {

    static AISPreference aisPreference;
    private static Context context;
    static File prefFile;

    public AISPreference(Context ctx) {
        context = ctx;
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }

    /**
     * The instance is created once, but the folder is recomputed and created again on every call
     * with the context passed in.
     */
    public static AISPreference getInstance(Context ctx) {
        context = ctx;
        if (aisPreference == null) {
            aisPreference = new AISPreference(context);
        }
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
        return aisPreference;
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect on the output bytes.
     */
    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Null input returns null, and BitmapFactory also returns null for bytes it cannot decode.
     */
    public Bitmap deserializeBitmap(byte[] bitmap) {
        if (bitmap != null) {
            return BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length);
        }
        return null;
    }

    /**
     * Each name gets a ".txt" suffix, so remove("a", "b") deletes a.txt and b.txt. Names with no
     * matching file are skipped.
     */
    public void remove(String... filePresets) {
        for (String fileName : filePresets) {
            File file = new File(prefFile, fileName + ".txt");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void clear() {
        // Deletes every file in the folder. listFiles() returns null when the folder cannot be
        // listed, and then nothing is deleted.
        File[] files = prefFile.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }

}
