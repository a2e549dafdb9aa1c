package imageloader;

import android.widget.ImageView;

import com.zenvaro.imagebrowser.CircleProgressView;
import com.zenvaro.imagepicker.bean.ImageInfo;

/** Shows a picked image in a view; the progress view, when given, follows the download. */
public interface ImageLoader {
    void displayImage(ImageView imageView, ImageInfo imageInfo, CircleProgressView progressView);
}
