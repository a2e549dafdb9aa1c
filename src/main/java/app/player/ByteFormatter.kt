package app.player

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Point
import android.os.StatFs
import java.io.File
import java.util.Locale

/**
 * Byte and file helpers of the players: a transfer speed as text, the screen size, the player
 * log switch and the cache folders.
 */
object ByteFormatter {

    /** bytes received in intervalMs as a per-second speed, e.g. "512KB/s". */
    @JvmStatic
    fun format(bytes: Long, intervalMs: Long): String {
        val perSecond = if (intervalMs > 0) bytes * 1000 / intervalMs else bytes
        return when {
            perSecond >= 1024 * 1024 -> String.format(Locale.US, "%.1fMB/s", perSecond / 1024f / 1024f)
            perSecond >= 1024 -> "${perSecond / 1024}KB/s"
            else -> "${perSecond}B/s"
        }
    }

    @JvmStatic
    fun formatSpeed(bytes: Long, intervalMs: Long): String = format(bytes, intervalMs)

    @JvmStatic
    fun getScreenSize(context: Context): Point {
        val metrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }

    /** The player logs only in a debuggable build. */
    @JvmStatic
    fun isLogEnabled(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /**
     * Empties dir (creating it if missing) and returns whether the folder is writable with at
     * least minSpace bytes free.
     */
    @JvmStatic
    fun clearDirAndCheckSpace(dir: String?, minSpace: Long): Boolean {
        if (dir.isNullOrEmpty()) return false
        val folder = File(dir)
        folder.listFiles()?.forEach { it.deleteRecursively() }
        if (!folder.exists() && !folder.mkdirs()) return false
        return try {
            StatFs(folder.path).availableBytes >= minSpace
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    /** Makes both folders if missing. */
    @JvmStatic
    fun prepareCacheDirs(cacheDir: String?, tempDir: String?) {
        listOf(cacheDir, tempDir).forEach { if (!it.isNullOrEmpty()) File(it).mkdirs() }
    }
}
