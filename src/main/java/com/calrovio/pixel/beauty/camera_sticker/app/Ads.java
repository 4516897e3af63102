/*
 * Wraps one AdMob interstitial ad, which is requested as soon as the object is built and requested
 * again each time it is closed. Each public show method either shows the loaded ad and runs a
 * follow-up step from onAdClosed, or, when no ad is loaded, runs that step at once. The step is
 * finishing an Activity, starting an Activity, or nothing. countClickInterstitial is static, so
 * every Ads instance shares and resets the same counter.
 */
package com.calrovio.pixel.beauty.camera_sticker.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {

    private Context mContext;
    /**
     * Threshold used only by showInterstitial(Context): the ad shows once the shared counter
     * reaches this value.
     */
    private int maxInterstitial = 4;
    private static int countClickInterstitial = 1;
    private InterstitialAd mInterstitialAd;

    public Ads(@NonNull Context context) {
        mContext = context;


        // The ad unit id is stored Base64-encoded and decoded to a String before it is set on the
        // ad.
        byte[] data = Base64.decode("Y2EtYXBwLXB1Yi05OTUxNDM3NTg3MDkzMDQ4LzQ5Nzc3ODMwNjM=", Base64.DEFAULT);

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(new String(data));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }


    public void showInterstitial(Context context) {
        countClickInterstitial++;


        // The counter starts at 1 and is incremented first. With maxInterstitial at 4, a loaded ad
        // and no other calls changing the counter, the third call shows the ad and resets the
        // counter to 1. Calls that don't show the ad finish the Activity right away.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && countClickInterstitial >= maxInterstitial) {
            showThen(context);
            countClickInterstitial = 1;
        } else {
            if (context instanceof Activity) {
                ((Activity) context).finish();

            }
        }
    }

    public void showInterstitialEditor() {
        countClickInterstitial++;

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mInterstitialAd.show();
        }
    }


    public void showInterstitial(Class<?> target) {
        countClickInterstitial++;


        // This overload ignores the counter threshold and shows any loaded ad before starting the
        // target.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showThen(target);
            countClickInterstitial = 1;
        } else {
            mContext.startActivity(new Intent(mContext, target));
        }
    }

    public void showInterstitial(Intent intent) {
        countClickInterstitial++;


        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showThen(intent);
            countClickInterstitial = 1;
        } else {
            mContext.startActivity(intent);
        }
    }

    public void selfInterstitial(Intent intent) {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showWithoutAction();
        }

    }


    private void showWithoutAction() {
        // Each helper replaces the single AdListener, so only the action of the latest show call
        // runs when the ad closes. The reload inside onAdClosed is what makes isLoaded true again
        // for later calls.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd.show();
    }


    private void showThen(Context context) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                if (context instanceof Activity) {

                    ((Activity) context).finish();
                }
            }
        });
        mInterstitialAd.show();

    }


    private void showThen(Class<?> target) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(new Intent(mContext, target));
            }
        });
        mInterstitialAd.show();
    }


    private void showThen(Intent intent) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(intent);
            }
        });
        mInterstitialAd.show();
    }


}
