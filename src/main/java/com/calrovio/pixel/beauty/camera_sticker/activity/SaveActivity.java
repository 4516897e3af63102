/*
 * Shows the finished picture read from the path in the picture_path extra and offers share,
 * Instagram, save and rating actions. onCreate decodes the file and switches between a banner area
 * and a no-ads panel, depending on whether a network is active. Back presses go through
 * showdialog. Based on the static rate_type and a flag set on pause, it shows either an
 * interstitial that leads to MainActivity or the rating dialog. Every resume initialises mobile
 * ads and runs the package-name and permission checks.
 */
package com.calrovio.pixel.beauty.camera_sticker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calrovio.pixel.beauty.camera_sticker.Preferences.CameraSc;
import com.calrovio.pixel.beauty.camera_sticker.R;
import com.calrovio.pixel.beauty.camera_sticker.app.Ads;
import com.calrovio.pixel.beauty.camera_sticker.app.RateDialogHelper;
import com.calrovio.pixel.beauty.camera_sticker.permission.PermissionUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class SaveActivity extends BaseActivity {

    Bitmap bitmap;
    /**
     * Static, so it is shared across instances. showdialog takes the interstitial path only when
     * it is -1, then resets it to 1.
     */
    public static int rate_type = 1;
    ImageView picture;
    private InterstitialAd mInterstitialAd;
    private Ads ads;

    /**
     * Set on pause while is_ads_loaded is false. Once set, the next back press skips the rating
     * dialog and goes home, and resets it.
     */
    private Boolean is_return_to_activity = false;

    /**
     * Read only in onPause. This class never sets it to true, so every pause sets
     * is_return_to_activity.
     */
    private Boolean is_ads_loaded = false;

    LinearLayout noAds, ads_banner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        this.checkForConsent(this,0,null);
        this.picture = (ImageView) findViewById(R.id.picture);
        Intent intent = getIntent();
        ads = new Ads(this);
        noAds = (LinearLayout) findViewById(R.id.no_ads);
        ads_banner = (LinearLayout) findViewById(R.id.ads_banner);

        // Only checks that some network is active; it does not test whether the network can
        // actually be reached.
        if (isNetworkConnected()) {
            noAds.setVisibility(View.GONE);
            ads_banner.setVisibility(View.VISIBLE);
        } else {
            noAds.setVisibility(View.VISIBLE);
            ads_banner.setVisibility(View.GONE);
        }
        // The picture_path extra is required, because new File(null) throws. A missing or
        // undecodable file gives null, which leaves the ImageView empty.
        this.bitmap = setImage(intent.getStringExtra("picture_path"));
        if (this.bitmap != null) {
            this.picture.setImageBitmap(this.bitmap);
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * A null uri, as returned when the media store insert fails, makes this method do nothing.
     */
    private void shareImage(Uri uri) {
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, "Share Image Using"));
        }
    }

    /**
     * Each call builds a new interstitial and shows it as soon as it loads. A failed load is not
     * retried; the next tap on save requests a new one.
     */
    public void showInterstitialAd() {
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        //add observer to ad
        this.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as loading finishes, wherever the user is in this
                // activity at that moment.
                SaveActivity.this.mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    /**
     * Returns null when insertImage yields null or an empty path. Each call stores another copy,
     * so sharing twice adds two media entries.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Image", null);

        if (path != null && !path.isEmpty()) {
            return Uri.parse(path);
        } else
            return null;
    }

    private Bitmap setImage(String picturePath) {
        File imgFile = new File(picturePath);
        if (imgFile.exists()) {
            return BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        }
        return null;
    }

    /**
     * Used as a layout click handler, and it behaves the same as the system back key.
     */
    public void back(View view) {
        showdialog();
    }

    @Override
    public void onBackPressed() {
        showdialog();
    }

    @Override
    public void onResume() {

        super.onResume();

        // Runs on every resume, not just once.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // May finish this activity if the package-name check fails.
        CameraSc.cameraAllowed(this);
        Log.e(getClass().getSimpleName(), "onResume()");
        PermissionUtils.verifyPermission(this);
        mTypeBanner = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Example: the user opens the share sheet, this activity pauses, the flag is set, and the
        // next back press goes to MainActivity through the interstitial.
        if (!is_ads_loaded) {
            is_return_to_activity = true;
        }
    }

    private void showdialog() {

        // An interstitial takes priority over the rating dialog. If the user already left and
        // returned, a back press goes home without the rating dialog.
        if (rate_type == -1 || is_return_to_activity) {
            rate_type = 1;
            is_return_to_activity = false;
            ads.showInterstitial(MainActivity.class);
        } else {
            // If the rating dialog throws, the fallback opens MainActivity and closes this screen.
            try {
                RateDialogHelper.showRateMe(this);
            } catch (Exception e) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

    public void instagram(View view) {
        // A null launch intent means Instagram is not installed, and a toast is shown. If it is
        // installed but no bitmap was loaded, nothing happens.
        Intent info_ins = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
        PackageManager pack = context.getPackageManager();
        if (info_ins != null) {
            if (bitmap != null) {
                if (info_ins.resolveActivity(pack) != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setPackage("com.instagram.android");
                    // getImageUri may return null, in which case the stream extra is null.
                    intent.putExtra(Intent.EXTRA_STREAM, getImageUri(getApplicationContext(), this.bitmap));
                    intent.setType("image/jpeg");
                    startActivity(intent);
                }
            }
        } else {
            Toast.makeText(this, "You Must Install Instagram App", Toast.LENGTH_LONG).show();
        }
    }

    public void myActions(View v) {
        switch (v.getId()) {
            case R.id.instagram_btn:
                instagram(v);
                break;
            case R.id.activity_save_back_img:
                // Unlike the back key, this button finishes directly and skips showdialog.
                finish();
                break;
            case R.id.activity_save_home_img:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.activity_save_share_content_imageV:
                if (bitmap != null) {
                    shareImage(getImageUri(this, this.bitmap));
                }
                break;
            case R.id.activity_save_save_content_imageV:
                // This branch writes no file; it shows the toast and requests an interstitial.
                Toast.makeText(this, getResources().getString(R.string.picture_saved), Toast.LENGTH_SHORT).show();
                showInterstitialAd();

                break;
            case R.id.activity_save_rate_app_imageV:
                try {
                    // Any exception from the rating dialog is swallowed here, with no fallback as
                    // in showdialog.
                    RateDialogHelper.showRateMe(this);
                } catch (Exception e) {
                }
                break;
        }
    }
}
