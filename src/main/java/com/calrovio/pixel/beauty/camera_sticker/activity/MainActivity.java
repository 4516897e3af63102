/*
 * Starts the flow: picks an image through the system content picker, then passes its URI as a
 * string to the crop screen. Each launch is also counted and may show the rate dialog.
 */
package com.calrovio.pixel.beauty.camera_sticker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calrovio.pixel.beauty.camera_sticker.R;
import com.calrovio.pixel.beauty.camera_sticker.app.RateDialogHelper;
import com.calrovio.pixel.beauty.camera_sticker.customlibs.rateme.RateMeDialogTimer;

/**
 * The launcher: picks a photo from the gallery and opens it in CropActivityV2.
 */
public class MainActivity extends BaseActivity {

    /**
     * Request code that ties the picker's result back to onActivityResult.
     */
    private static final int PICK_IMAGE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        // Counted before RateUs checks, so this launch already counts toward the launch threshold.
        RateMeDialogTimer.onStart(this);
        RateDialogHelper.RateUs(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick brings no data and starts nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, CropActivityV2.class);
            // Sent as a string under imageuri, the key CropActivityV2 is opened with.
            intent.putExtra("imageuri", data.getData().toString());
            startActivity(intent);
        }
    }
}
