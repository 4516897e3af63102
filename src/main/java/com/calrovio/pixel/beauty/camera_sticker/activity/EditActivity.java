/*
 * Shows the crop handed over through BaseActivity, with sticker packs in a horizontal row and the
 * chosen pack's stickers in a grid. Each tapped sticker is drawn into the photo, and the result is
 * saved as a PNG. Pack taps set the grid adapter's path and list, and sticker taps join the two
 * into an asset path. The crop must be set before this screen opens.
 */
package com.calrovio.pixel.beauty.camera_sticker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.calrovio.pixel.beauty.camera_sticker.Interface.stickersMenuItemClickListener;
import com.calrovio.pixel.beauty.camera_sticker.R;
import com.calrovio.pixel.beauty.camera_sticker.adapter.StickersMenuAdapter;
import com.calrovio.pixel.beauty.camera_sticker.adapter.stickerItemsAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Puts stickers on the crop handed over by CropActivityV2, then saves it for SaveActivity.
 * assets/sticker/ holds one thumbnail "pack.png" per pack, and assets/pack/ that pack's stickers.
 */
public class EditActivity extends BaseActivity {

    ImageView iv_photo;
    Bitmap photo;
    private List<String> packList = new ArrayList<>();
    private stickerItemsAdapter mStickerItemsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        // Drawn on in place, so a mutable copy is kept.
        photo = getFinalCropedImage().copy(Bitmap.Config.ARGB_8888, true);
        iv_photo.setImageBitmap(photo);

        // Each entry is a thumbnail file name such as hearts.png; if the folder cannot be listed,
        // the row stays empty.
        packList.addAll(listAssets("sticker"));
        RecyclerView packsView = (RecyclerView) findViewById(R.id.rv_sticker_packs);
        packsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Created before the grid's adapter, because it initializes the shared ImageLoader.
        packsView.setAdapter(new StickersMenuAdapter(getApplicationContext(), packList, packListener));

        mStickerItemsAdapter = new stickerItemsAdapter(this);
        // The grid asks for a count at once, so the adapter starts with an empty list.
        mStickerItemsAdapter.addList(new ArrayList<String>());
        GridView gridView = (GridView) findViewById(R.id.gv_stickers);
        gridView.setAdapter(mStickerItemsAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For a pack named hearts and a tapped item star.png, this opens the asset
                // hearts/star.png; position indexes the adapter's current list.
                addSticker(mStickerItemsAdapter.getPath() + "/" + mStickerItemsAdapter.getList().get(position));
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    stickersMenuItemClickListener packListener = new stickersMenuItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            // Turns the thumbnail name into the folder name, so hearts.png lists assets/hearts;
            // every .png in the name is removed, not just a trailing one.
            String pack = packList.get(position).replace(".png", "");
            mStickerItemsAdapter.setpath(pack);
            mStickerItemsAdapter.addList(listAssets(pack));
        }
    };

    /**
     * Returns the names directly inside folder of the app's assets; an IOException gives an empty
     * list instead of failing the screen.
     */
    private List<String> listAssets(String folder) {
        try {
            return Arrays.asList(getAssets().list(folder));
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Draws the sticker in the middle of the photo, a third of the photo's width wide.
     */
    private void addSticker(String assetPath) {
        Bitmap sticker;
        try (InputStream in = getAssets().open(assetPath)) {
            sticker = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return;
        }
        // Worked example: a 900x600 photo and a 200x100 sticker give w 300, h 150, left 300, top
        // 225, so the sticker fills 300..600 by 225..375; the aspect ratio is kept and integer
        // division rounds down.
        int w = photo.getWidth() / 3;
        int h = w * sticker.getHeight() / sticker.getWidth();
        int left = (photo.getWidth() - w) / 2;
        int top = (photo.getHeight() - h) / 2;
        // A null source rectangle draws the whole sticker scaled into the target; the photo's own
        // pixels change, so stickers stack and cannot be taken off.
        new Canvas(photo).drawBitmap(sticker, null, new Rect(left, top, left + w, top + h), null);
        iv_photo.setImageBitmap(photo);
    }

    private void save() {
        // The timestamp keeps each save a separate file in internal storage.
        File file = new File(getFilesDir(), "sticker_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On failure the user sees the exception text and stays here; SaveActivity opens only
            // after a complete write.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, SaveActivity.class);
        intent.putExtra("picture_path", file.getAbsolutePath());
        startActivity(intent);
    }
}
