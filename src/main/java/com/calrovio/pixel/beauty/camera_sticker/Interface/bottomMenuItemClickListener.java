/*
 * Callback that reports which bottom menu item was tapped, giving the item's view and its position
 * in the adapter.
 */
package com.calrovio.pixel.beauty.camera_sticker.Interface;

import android.view.View;

public interface bottomMenuItemClickListener {
    void onItemClick(View itemView,int position);
}
