package com.calrovio.pixel.beauty.camera_sticker.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Wraps one interstitial ad. It loads on construction, reloads after every close, and runs the
 * pending navigation only once the ad is dismissed.
 */
public class Ads {

    private Context mContext;
    private int MaxIntertitial = 4;
    /**
     * Static, so all Ads instances share one counter. Each show through an overload that resets it
     * sets it back to 1.
     */
    private static int countClickIntertitial = 1;
    private InterstitialAd mmInterstitialAd;

    public Ads(@NonNull Context context) {
        mContext = context;


        // The decoded bytes become the ad unit id.
        byte[] data = Base64.decode("Y2EtYXBwLXB1Yi05OTUxNDM3NTg3MDkzMDQ4LzQ5Nzc3ODMwNjM=", Base64.DEFAULT);

        mmInterstitialAd = new InterstitialAd(context);
        mmInterstitialAd.setAdUnitId(new String(data));
        mmInterstitialAd.loadAd(new AdRequest.Builder().build());

    }


    /**
     * Counts from 1, giving 2, 3 and 4 on successive calls, and shows at 4. So with a loaded ad
     * and no other calls, every third call shows the ad. Otherwise an Activity context is finished
     * at once.
     */
    public void showInterstitial(Context context) {
        countClickIntertitial++;


        // If the ad is not loaded at the threshold, the counter keeps rising, so the next call
        // with a loaded ad shows it.
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded() && countClickIntertitial >= MaxIntertitial) {
            newmInterstitialAd(context);
            countClickIntertitial = 1;
        } else {
            if (context instanceof Activity) {
                ((Activity) context).finish();

            }
        }
    }

    /**
     * Ignores the threshold and shows whenever the ad is loaded. It increments the counter but
     * never resets it.
     */
    public void showInterstitialEditor() {
        countClickIntertitial++;

        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            mmInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mmInterstitialAd.show();
        }
    }


    /**
     * Ignores the threshold. When no ad is loaded, the target starts immediately.
     */
    public void showInterstitial(Class<?> target) {
        countClickIntertitial++;


        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            newmInterstitialAd(target);
            countClickIntertitial = 1;
        } else {
            mContext.startActivity(new Intent(mContext, target));
        }
    }

    public void showInterstitial(Intent intent) {
        countClickIntertitial++;


        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            newmInterstitialAd(intent);
            countClickIntertitial = 1;
        } else {
            mContext.startActivity(intent);
        }
    }

    /**
     * Shows the ad if it is loaded; no navigation follows the close.
     */
    public void selfInterstitial(Intent intent) {
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            selfInvokerInter();
        }

    }


    private void selfInvokerInter() {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mmInterstitialAd.show();
    }


    /**
     * Each show replaces the listener, so only the latest action runs on close.
     */
    private void newmInterstitialAd(Context context) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloads before finishing, so the next show has a fresh ad.
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());

                if (context instanceof Activity) {

                    ((Activity) context).finish();
                }
            }
        });
        mmInterstitialAd.show();

    }


    private void newmInterstitialAd(Class<?> target) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(new Intent(mContext, target));
            }
        });
        mmInterstitialAd.show();
    }


    private void newmInterstitialAd(Intent intent) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(intent);
            }
        });
        mmInterstitialAd.show();
    }


}
