/*
 * Lists the app's storage locations as StorageInfo entries and picks one for downloads by matching
 * the path saved in DataStoreProperty against the listed paths. listStorages reads the
 * app-specific external files directories, or on one device model enumerates StorageManager
 * volumes instead, and falls back to internal storage when nothing is found. The
 * download-directory helpers build subfolders under the chosen entry's path, and getSpaceSurplus
 * sums free space over the same list.
 */
package app.storage;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.dalbevel.MainApplication;
import com.dalbevel.config.DataStoreProperty;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.util.Logger;

import storage.StorageInfo;

public class ExternalStorageHelper {

    /**
     * 前两个存储的可用空间之和，减去预留空间（只有一个存储时预留 1G，否则 100M）
     */
    public static Long getSpaceSurplus(Context context) {
        // Example: entries with 5 GiB and 3 GiB free give 8 GiB minus 100 MiB; a single entry with
        // 5 GiB free gives 5 GiB minus 1 GiB. The result can be negative.
        ArrayList<StorageInfo> storageInfos = ExternalStorageHelper.listStorages(context);
        int i = 0;
        long totalSize = 0;
        for (StorageInfo storageInfo :
                storageInfos) {
            // Once two entries are counted, i stays at 2, so every later entry is skipped and only
            // the first two contribute.
            if (i > 1) {
                continue;
            }
            totalSize += storageInfo.getAvailableSize();
            i++;
        }
        // The int products fit: 1024*1024*1024 is 1073741824, below Integer.MAX_VALUE, and is
        // widened to long for the subtraction.
        return totalSize - (storageInfos.size() == 1 ? (1024 * 1024 * 1024) : (1024 * 1024 * 100));
    }


    public static String getFileDownloadDir() {
        // mkdir creates only the last level, so the storage path must already exist; the path is
        // returned whether or not creation succeeded.
        String dir = getSelectedStorage(MainApplication.getInstance()).getPath() + File.separator + "fileDownload";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdir();
        }
        return dir;
    }

    public static String getVideoDownloadDir() {
        // mkdirs is used here because video/download is two levels deep.
        String dir = getSelectedStorage(MainApplication.getInstance()).getPath() + File.separator + "video/download";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    public static StorageInfo getSelectedStorage(Context context) {
        ArrayList<StorageInfo> storageInfos = ExternalStorageHelper.listStorages(context);
        //如果有外部存储的情况 并返回外部存储的location
        return chooseStorage(storageInfos);
    }

    /**
     * Expects a non-empty list, since every branch ends in get on index 0 or 1, which throws on an
     * empty one. With no saved path or a single entry, the first entry wins.
     */
    public static StorageInfo chooseStorage(ArrayList<StorageInfo> storageInfos) {
        String videoPath = DataStoreProperty.INSTANCE.getVideoDownloadPath();
        if (TextUtils.isEmpty(videoPath)) {
            Logger.d("没有设置过外置存储 默认内置存储");
            return storageInfos.get(0);
        }
        if (storageInfos.size() == 1) {
            Logger.d("没有外置存储  只能使用内助存储");
            return storageInfos.get(0);
        } else if (storageInfos.size() >= 1) {
            // Getting here means at least two entries, so indices 0 and 1 exist; only they are
            // compared with the saved path, and no match falls back to entry 0.
            for (int i = 0; i < 2; i++) {
                String path = storageInfos.get(i).getPath();
                if (videoPath.equals(path)) {
                    return storageInfos.get(i);
                }
            }
        }
        return storageInfos.get(0);
    }

    public static ArrayList<StorageInfo> listStorages(Context context) {
        // This exact Build.MODEL string switches to volume enumeration; every other device uses
        // getExternalFilesDirs.
        if ("98(M4E5)".equals(Build.MODEL)) {
            return listStoragesFromVolumes(context);
        }
        File[] files = context.getExternalFilesDirs(null);
        ArrayList<StorageInfo> storages = new ArrayList<>();
        File defaultFile = context.getExternalFilesDir(null);
        String defaultPath = defaultFile != null ? defaultFile.getAbsolutePath() : null;
        boolean canWrites;
        for (File file : files) {
            // getExternalFilesDirs can hold null for a storage that is not currently available;
            // such entries are skipped.
            if (file != null) {
                // The flag is false only for the directory equal to getExternalFilesDir(null);
                // when that call returns null, every entry gets true.
                canWrites = !file.getAbsolutePath().equals(defaultPath);
                StorageInfo storageInfo = new StorageInfo(
                        file.getAbsolutePath(),
                        true,
                        file.getTotalSpace(),
                        file.getUsableSpace(),
                        canWrites);
                storages.add(storageInfo);
            }
        }
        // 兜底方案
        if (storages.size() == 0) {
            // Internal files directory as a last resort, so the list from this path is never
            // empty, which chooseStorage relies on.
            File filesDir = context.getFilesDir();
            StorageInfo info = new StorageInfo(filesDir.getAbsolutePath(), true, filesDir.getTotalSpace(), filesDir.getUsableSpace(), false);
            storages.add(info);
        }
        return storages;
    }

    /**
     * Unlike the main path of listStorages, this has no fallback entry and can return an empty
     * list, including when reflection fails part way; entries added before a failure are kept.
     */
    public static ArrayList<StorageInfo> listStoragesFromVolumes(Context context) {
        ArrayList<StorageInfo> storages = new ArrayList<>();
        StorageManager strgMngr = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        File defaultFile = context.getExternalFilesDir(null);
        String defaultPath = defaultFile != null ? defaultFile.getAbsolutePath() : null;

        boolean canWrites;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            List<StorageVolume> volumes = strgMngr.getStorageVolumes();
            try {
                Method getPath;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    getPath = null;
                } else {
                    getPath = StorageVolume.class.getMethod("getPath");
                }
                for (StorageVolume volume : volumes) {
                    String dirPath;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // Volumes whose getDirectory returns null, such as unmounted ones, are
                        // skipped.
                        if (StorageVolumeCompat.getVolumeDirectory(volume) == null) {
                            continue;
                        }
                        dirPath = StorageVolumeCompat.getVolumeDirectory(volume).getAbsolutePath();
                    } else {
                        dirPath = (String) getPath.invoke(volume);
                    }
                    File file = new File(dirPath);
                    canWrites = !file.getAbsolutePath().equals(defaultPath);
                    StorageInfo storageInfo = new StorageInfo(
                            dirPath,
                            true,
                            file.getTotalSpace(),
                            file.getUsableSpace(),
                            canWrites);
                    storages.add(storageInfo);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Below Android R, the volume array and each volume's path are reached by
                // reflection on StorageManager.getVolumeList and StorageVolume.getPath.
                Class<?> volumeClass = Class.forName("android.os.storage.StorageVolume");
                Method getPath = volumeClass.getMethod("getPath");

                Method isRemovable = volumeClass.getMethod("isRemovable");
                Method getVolumeState = StorageManager.class.getMethod("getVolumeState", String.class);

                Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
                Object invokeVolumeList = getVolumeList.invoke(strgMngr);

                int length = Array.getLength(invokeVolumeList);
                for (int i = 0; i < length; i++) {
                    Object volume = Array.get(invokeVolumeList, i);

                    String dirPath = (String) getPath.invoke(volume);
                    File file = new File(dirPath);
                    canWrites = !file.getAbsolutePath().equals(defaultPath);
                    StorageInfo storageInfo = new StorageInfo(
                            dirPath,
                            true,
                            file.getTotalSpace(),
                            file.getUsableSpace(),
                            canWrites);
                    storages.add(storageInfo);
                }

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return storages;
    }

}
