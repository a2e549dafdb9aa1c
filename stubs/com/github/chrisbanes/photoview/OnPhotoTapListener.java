// Stand-in for PhotoView (com.github.chrisbanes.photoview), an image view library that no
// registry serves.
// OnPhotoTapListener: told of a tap on the photo, with where it fell as fractions (0..1) of the
// photo's width and height.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
