/*
 * Callback contract for a smoothing editor: it reports smoothing and whitening progress values,
 * plus the start and completion of an edit.
 */
package com.calrovio.pixel.beauty.camera_sticker.Interface;

public interface SmoothImageFragmentListener {
    void onSmoothChanged(float progress);

    void onWhiteChanged(float progress);

    void onEditStarted();

    void OnEditCompleted();
}
