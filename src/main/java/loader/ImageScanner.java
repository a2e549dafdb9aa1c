/*
 * Loads the device's images on a worker thread and groups them into folders. start spawns a thread
 * that runs scan, then posts the finished list through a main-looper Handler to the Callback. scan
 * queries the media store for id, file path and album name, ordered by date added descending. It
 * builds one ImageInfo per row with a content uri and adds that same object both to the all-images
 * folder and to its album's folder.
 */
package loader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.zenvaro.imagepicker.bean.ImageFolder;
import com.zenvaro.imagepicker.bean.ImageInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from the media store, newest first, off the main thread, and hands
 * the callback (on the main thread) the folders: first one holding every image, then one per
 * album. No images gives an empty list.
 */
public class ImageScanner {

    public interface Callback {
        void onFoldersLoaded(List<ImageFolder> folders);
    }

    private final Context context;
    private final Callback callback;

    public ImageScanner(Context context, Callback callback) {
        // The application context is kept rather than the one given, so the scanner does not hold
        // on to the calling screen.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void start() {
        new Thread(() -> {
            List<ImageFolder> folders = scan();
            // The list is handed over only after scan has returned, so the callback never sees a
            // partly filled list.
            new Handler(Looper.getMainLooper()).post(() -> callback.onFoldersLoaded(folders));
        }, "ImageScanner").start();
    }

    private List<ImageFolder> scan() {
        ImageFolder all = new ImageFolder();
        all.name = "全部图片";
        // LinkedHashMap keeps albums in the order their first image appears, so the album holding
        // the newest image comes first.
        Map<String, ImageFolder> albums = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Columns are read by index, which matches the order of the projection array.
                    long id = cursor.getLong(0);
                    String path = cursor.getString(1);
                    String bucket = cursor.getString(2);
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    ImageInfo info = new ImageInfo(path, uri);
                    all.images.add(info);
                    // Images without a bucket name share one folder whose key and name are the
                    // same empty value.
                    String key = bucket != null ? bucket : "";
                    ImageFolder album = albums.get(key);
                    if (album == null) {
                        album = new ImageFolder();
                        album.name = key;
                        albums.put(key, album);
                    }
                    album.images.add(info);
                }
            }
        } catch (RuntimeException e) {
            // No permission or no media store: no images.
        }
        List<ImageFolder> folders = new ArrayList<>();
        // Each image goes into both the all folder and an album, so an empty all folder means no
        // albums either.
        if (!all.images.isEmpty()) {
            folders.add(all);
            folders.addAll(albums.values());
        }
        return folders;
    }
}
