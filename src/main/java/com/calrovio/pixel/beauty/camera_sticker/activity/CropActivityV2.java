/*
 * Lets the user crop an image passed in as a URI string, then hands the result to the editing
 * screen. onCreate builds the aspect-ratio menu and finds the views, then loads the image
 * synchronously. setCropLayout then scales the image to fit the main layout once layout has run.
 * Tapping a menu item recentres it in the horizontal strip and sets the cropper's ratio from the
 * item's id. Save stores the cropped bitmap through BaseActivity and opens EditActivity through
 * the Ads helper.
 */
package com.calrovio.pixel.beauty.camera_sticker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.calrovio.pixel.beauty.camera_sticker.Interface.bottomMenuItemClickListener;
import com.calrovio.pixel.beauty.camera_sticker.R;
import com.calrovio.pixel.beauty.camera_sticker.adapter.StickersCatMenuAdapter;
import com.calrovio.pixel.beauty.camera_sticker.app.Ads;
import com.calrovio.pixel.beauty.camera_sticker.constants.Constants;
import com.calrovio.pixel.beauty.camera_sticker.model.BottomMenuModel;
import com.calrovio.pixel.beauty.camera_sticker.model.MenuLoad;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CropActivityV2 extends AppCompatActivity {

    RelativeLayout main_layout;
    RelativeLayout rl_cropper_layout;
    CropImageView iv_cropimage;
    private RelativeLayout ratio_16_9, ratio_9_16;
    private RelativeLayout ratio_1_1, ratio_3_2, ratio_free;
    LinearLayoutManager horizontalLayoutManager;
    ImageView btnClose, btnSave;

    Bitmap origBitmap;
    RelativeLayout rl_cropresize;
    private ImageLoader imageLoader;
    public DisplayImageOptions options = Constants.options;
    private RecyclerView BottomMenuRecyclerView;
    private StickersCatMenuAdapter mbottomMenuAdapter;
    /**
     * This same list instance is given to the adapter, so loadMenu fills it and then calls
     * notifyDataSetChanged to show the items.
     */
    private List<BottomMenuModel> BottomMenuList = new ArrayList<>();
    private Ads ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_v2);

        // Must run first: it assigns imageLoader and both buttons, which the next lines
        // dereference.
        initCrop();

        ads = new Ads(getApplicationContext());

        imageLoader.init(ImageLoaderConfiguration.createDefault(CropActivityV2.this));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cropper is shown only once an image is set; without one, getCroppedImage throws.
                if (rl_cropper_layout.getVisibility() != View.VISIBLE || iv_cropimage.getCroppedImage() == null) {
                    finish();
                    return;
                }
                // The crop travels to EditActivity through a static holder on BaseActivity, not
                // through the intent. The intent itself is handed to ads.showInterstitial to
                // launch.
                BaseActivity.setFinalCropedImage(iv_cropimage.getCroppedImage());
                Intent editIntent = new Intent(CropActivityV2.this, EditActivity.class);
                editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ads.showInterstitial(editIntent);
                finish();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        String imageUri = getIntent().getStringExtra("imageuri");
            if (imageUri.contains("content")) {
                origBitmap = imageLoader.loadImageSync(imageUri, options);
            } else {
                origBitmap = imageLoader.loadImageSync("file://" + imageUri,
                        options);
            }

        // A null bitmap leaves the cropper hidden, and Save then only finishes the activity.
        setCropLayout(origBitmap);
    }

    /**
     * Scales the bitmap to the largest size that fits inside main_layout while keeping its aspect
     * ratio. It then sizes the crop frame to match and reveals the cropper.
     */
    private void setCropLayout(final Bitmap bitmap) {

        if (bitmap != null) {
            // Posting defers the work until main_layout has been measured; before that its width
            // and height read as 0.
            main_layout.post(new Runnable() {
                @Override
                public void run() {
                    float main_layout_ar = (float) main_layout.getWidth() / (float) main_layout.getHeight();
                    float bitmap_ar = (float) bitmap.getWidth() / (float) bitmap.getHeight();

                    int rescale_w, rescale_h;
                    // A wider layout fits by height, otherwise by width. Example: layout 1080x1920
                    // (0.5625) and bitmap 2000x1000 (2.0) fit by width, giving 1080x540. A
                    // 500x2000 bitmap (0.25) fits by height, giving 480x1920.
                    if (main_layout_ar > bitmap_ar) {
                        rescale_h = main_layout.getHeight();
                        // Zero sizes would divide by zero below or give createScaledBitmap an
                        // invalid size, so the activity closes instead.
                        if (rescale_h == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                            finish();
                            return;
                        }
                        // Multiplying before dividing keeps integer precision. The result is
                        // truncated, for example 1920*500/2000 = 480.
                        rescale_w = rescale_h * bitmap.getWidth() / bitmap.getHeight();
                    } else {
                        rescale_w = main_layout.getWidth();
                        if (rescale_w == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                            finish();
                            return;
                        }
                        rescale_h = rescale_w * bitmap.getHeight() / bitmap.getWidth();
                    }


                    // With filtering off, the scaling uses nearest-neighbour sampling.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, rescale_w, rescale_h, false);

                    RelativeLayout.LayoutParams relparams = new RelativeLayout.LayoutParams(rescale_w, rescale_h);
                    // The resized frame is centred in its parent.
                    relparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rl_cropresize.setLayoutParams(relparams);
                    iv_cropimage.setImageBitmap(scaledBitmap);

                    // Making this layout visible is what lets Save crop; until then Save just
                    // finishes.
                    rl_cropper_layout.setVisibility(View.VISIBLE);
                    rl_cropper_layout.bringToFront();
                }
            });

        }
    }

    public void initCrop() {

        loadMenu();
        imageLoader = ImageLoader.getInstance();
        iv_cropimage = (CropImageView) findViewById(R.id.iv_cropview);
        main_layout = (RelativeLayout) findViewById(R.id.main_layout);
        rl_cropper_layout = (RelativeLayout) findViewById(R.id.rl_cropper_layout);
        btnClose = (ImageView) findViewById(R.id.closeBtn);
        btnSave = (ImageView) findViewById(R.id.saveBtn);
        rl_cropresize = (RelativeLayout) findViewById(R.id.rl_cropresize);
    }

    /**
     * A field initializer, so it already exists when onCreate runs loadMenu and hands it to the
     * adapter.
     */
    bottomMenuItemClickListener listener = new bottomMenuItemClickListener() {

        @Override
        public void onItemClick(View v, int position) {
            // The strip scrolls using the view's own child position, while the ratio below is
            // looked up by the position argument. padding centres the item: with a 1080-wide strip
            // and a 200-wide item it is 440, which puts the item's centre at 540.
            int itemPosition = BottomMenuRecyclerView.getChildPosition(v);
            int padding = (BottomMenuRecyclerView.getWidth() / 2) - (v.getWidth() / 2);
            horizontalLayoutManager.scrollToPositionWithOffset(itemPosition, padding);
            // Id 1 frees the ratio, and ids 2 to 12 fix it as width:height; for example, id 11
            // gives 16:9. Other ids leave the cropper unchanged.
            switch (BottomMenuList.get(position).getItemId()) {


                case 1: {
                    iv_cropimage.setFixedAspectRatio(false);
                    break;
                }
                case 2: {
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(1, 1);
                    break;
                }

                case 3: {
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 1);
                    break;
                }
                case 4: {
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(3, 2);
                    break;
                }
                case 5: {
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 3);
                    break;
                }
                case 6: {
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4, 3);
                    break;
                }
                case 7: {
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5, 4);
                    break;
                }
                case 8: {
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4, 5);
                    break;
                }
                case 9: {
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(7, 5);
                    break;
                }
                case 10: {
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5, 7);
                    break;
                }
                case 11: {
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(16, 9);
                    break;
                }
                case 12: {
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(9, 16);
                    break;
                }

            }

        }
    };

    /**
     * The adapter gets the empty list first, and the crop entries from MenuLoad are added
     * afterwards and announced with notifyDataSetChanged.
     */
    private void loadMenu() {
        MenuLoad menuLoad = new MenuLoad(CropActivityV2.this);
        BottomMenuRecyclerView = (RecyclerView) findViewById(R.id.BottomMenuRecycleView);
        mbottomMenuAdapter = new StickersCatMenuAdapter(getApplicationContext(), BottomMenuList, listener);
        horizontalLayoutManager = new LinearLayoutManager(CropActivityV2.this, LinearLayoutManager.HORIZONTAL, false);
        BottomMenuRecyclerView.setLayoutManager(horizontalLayoutManager);
        BottomMenuRecyclerView.setAdapter(mbottomMenuAdapter);
        BottomMenuList.addAll(menuLoad.getBottomMenuCropList());
        mbottomMenuAdapter.notifyDataSetChanged();

    }

    /**
     * insertImage adds a new entry to the device's media store on every call. The path string it
     * returns is parsed into a Uri.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

}
