/*
 * Returns StorageVolume.getDirectory, an Android R API; ExternalStorageHelper calls it only on R
 * or later.
 */
package app.storage;

import android.os.storage.StorageVolume;

import java.io.File;

public final class StorageVolumeCompat {

    public static File getVolumeDirectory(StorageVolume storageVolume) {
        return storageVolume.getDirectory();
    }

}
