/*
 * Turns string-array resources into BottomMenuModel lists for the bottom menus, reading through
 * the context given at construction.
 */
package com.calrovio.pixel.beauty.camera_sticker.model;

import android.content.Context;

import com.calrovio.pixel.beauty.camera_sticker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the bottom menus from resources.
 */
public class MenuLoad {
    private Context context;

    public MenuLoad(Context context) {
        this.context = context;
    }

    /**
     * The crop ratios, with ids from 1 (free) to 12 in the order of the crop_titles array.
     */
    public List<BottomMenuModel> getBottomMenuCropList() {
        List<BottomMenuModel> list = new ArrayList<>();
        String[] titles = context.getResources().getStringArray(R.array.crop_titles);
        for (int i = 0; i < titles.length; i++) {
            // Ids are 1-based: the title at index 0 gets id 1, and all items share the ic_crop
            // image.
            list.add(new BottomMenuModel(i + 1, R.drawable.ic_crop, titles[i]));
        }
        return list;
    }
}
