// Stand-in for the Google Mobile Ads SDK class of this name: an ad service is not rebuilt here.
// Initializing has nothing to set up without an ad server.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Both arguments are ignored.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
