/*
 * Immutable value for one menu entry: all three fields are set once by the constructor and only
 * read afterwards; MenuLoad fills them from resources.
 */
package com.calrovio.pixel.beauty.camera_sticker.model;

/**
 * One bottom menu item: the id that the screen's switch reads, an image resource and a title.
 */
public class BottomMenuModel {
    private int itemId;
    private int image;
    private String title;

    public BottomMenuModel(int itemId, int image, String title) {
        this.itemId = itemId;
        this.image = image;
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
