// Stand-in for PhotoView (com.github.chrisbanes.photoview), an image view library that no
// registry serves.
// OnOutsidePhotoTapListener: told of a tap in the view but outside the photo.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
