/*
 * Checks the running app's package name and closes the calling activity when the name does not
 * fit. Three Base64 fragments and a Base64 length are decoded. The fragments and the package name
 * are lowercased with the default locale. The name must have exactly that length and contain all
 * three fragments, or the activity is finished.
 */
package com.calrovio.pixel.beauty.camera_sticker.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {
    public static void cameraAllowed(Context context) {
        final byte[] firstBytes = Base64.decode("Y29tLmZhc3RhcHBzbGFiLg==", 0);
        final String first = new String(firstBytes).toLowerCase(Locale.getDefault());

        final byte[] secondBytes = Base64.decode("bGFiLnBpeGVsLmJlYXV0", 0);
        final String second = new String(secondBytes).toLowerCase(Locale.getDefault());

        final byte[] thirdBytes = Base64.decode("ZWF1dHkuY2FtZXJhX3N0aWNrZXI=", 0);
        final String third = new String(thirdBytes).toLowerCase(Locale.getDefault());

        // The decoded length text is parsed with Integer.valueOf in the check below and compared
        // to the package name's character count.
        final byte[] lengthBytes = Base64.decode("NDM=", 0);
        final String lengthText = new String(lengthBytes);

        final String packageName = context.getPackageName();
        final String lowerPackageName = packageName.toLowerCase(Locale.getDefault());

        // Closes the activity when the package name does not match the expected one
        if (lowerPackageName.length() != Integer.valueOf(lengthText) || !lowerPackageName.contains(third) || !lowerPackageName.contains(first) || !lowerPackageName.contains(second)) {
            // Precondition: the context must be an Activity, because the cast fails for any other
            // Context.
            final Activity activity = (Activity) context;
            activity.finish();
        }
    }
}
