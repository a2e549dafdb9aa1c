package app.util2

import android.content.Context
import android.util.Base64
import java.io.Closeable
import java.io.File
import java.security.MessageDigest
import java.util.Locale

/**
 * The app's folders (each made on first use), folder sizes, deletion, small text and base64 files,
 * MD5 and size text. Folders sit in the app's external files dir when there is one, else in its
 * internal files dir; the cache folders in the cache dir.
 */
object FileUtils {

    private fun appDir(context: Context, name: String): File {
        val dir = context.getExternalFilesDir(name) ?: File(context.filesDir, name)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    private fun cacheDir(context: Context, name: String): File {
        val dir = File(context.externalCacheDir ?: context.cacheDir, name)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    @JvmStatic fun getAppDir(context: Context): String = (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath
    @JvmStatic fun getDirPath(context: Context): String = appDir(context, "files").absolutePath
    @JvmStatic fun getSaveDir(context: Context): String = appDir(context, "save").absolutePath
    @JvmStatic fun getDownloadDir(context: Context): String = appDir(context, "download").absolutePath
    @JvmStatic fun getAdvertDir(context: Context): String = appDir(context, "advert").absolutePath
    @JvmStatic fun getImageDir(context: Context): String = appDir(context, "image").absolutePath
    @JvmStatic fun getNoteImagePath(context: Context): String = appDir(context, "note").absolutePath
    @JvmStatic fun getRecordDir(context: Context): String = appDir(context, "record").absolutePath
    @JvmStatic fun getAvatarDirectory(context: Context): String = appDir(context, "avatar").absolutePath

    /** The photo folder's path with a trailing separator, so a file name can follow directly. */
    @JvmStatic fun getPhotoDir(context: Context): String = appDir(context, "photo").absolutePath + File.separator

    @JvmStatic fun getDirectory(context: Context, name: String): File = appDir(context, name.trim('/'))

    @JvmStatic fun getCacheDir(context: Context): File = cacheDir(context, "cache")
    @JvmStatic fun getCacheDir(context: Context, name: String): File = cacheDir(context, name.trim('/'))
    @JvmStatic fun getCachePath(context: Context): String = getCacheDir(context).absolutePath
    @JvmStatic fun getCacheDirPath(context: Context): String = getCacheDir(context).absolutePath
    @JvmStatic fun getCacheDirectory(context: Context): String = getCacheDir(context).absolutePath

    /** The player's cache folder, which the players' cache checks measure and clear. */
    @JvmStatic fun getFileDownloadDir(context: Context): File = getCacheDir(context)

    /** Bytes under [file]: its length, or the sum over a folder's tree. */
    @JvmStatic
    fun getDirSize(file: File?): Long {
        if (file == null || !file.exists()) return 0
        if (file.isFile) return file.length()
        return file.listFiles()?.sumOf { getDirSize(it) } ?: 0
    }

    @JvmStatic fun getDirSize(path: String): Long = getDirSize(File(path))
    @JvmStatic fun getFolderSize(file: File?): Long = getDirSize(file)
    @JvmStatic fun getFileSize(file: File?): Long = getDirSize(file)
    @JvmStatic fun getCacheSize(file: File?): Long = getDirSize(file)
    @JvmStatic fun getSize(file: File?): Long = getDirSize(file)
    @JvmStatic fun size(file: File?): Long = getDirSize(file)
    @JvmStatic fun l(file: File?): Long = getDirSize(file)

    /**
     * Deletes [file]; for a folder, everything in it and, when [deleteSelf], the folder too.
     * Returns whether all of it is gone.
     */
    @JvmStatic
    @JvmOverloads
    fun delete(file: File?, deleteSelf: Boolean = true): Boolean {
        if (file == null || !file.exists()) return true
        var ok = true
        if (file.isDirectory) {
            file.listFiles()?.forEach { ok = delete(it, true) && ok }
        }
        if (deleteSelf) ok = file.delete() && ok
        return ok
    }

    @JvmStatic @JvmOverloads fun deleteFile(file: File?, deleteSelf: Boolean = true): Boolean = delete(file, deleteSelf)
    @JvmStatic @JvmOverloads fun deleteDirectory(file: File?, deleteSelf: Boolean = true): Boolean = delete(file, deleteSelf)
    @JvmStatic @JvmOverloads fun deleteDirectory(path: String, deleteSelf: Boolean = true): Boolean = delete(File(path), deleteSelf)
    @JvmStatic fun deleteDir(file: File?): Boolean = delete(file, true)
    @JvmStatic fun deleteFilesInDir(file: File?): Boolean = delete(file, false)
    @JvmStatic fun d(file: File?, deleteSelf: Boolean): Boolean = delete(file, deleteSelf)

    /** Makes the folder that will hold [file]. */
    @JvmStatic
    fun ensureDir(file: File): Boolean {
        val dir = file.parentFile ?: return true
        return dir.exists() || dir.mkdirs()
    }

    /** The text of the file at [path], "" when it can't be read. */
    @JvmStatic
    fun readFile(path: String?): String =
        try {
            if (path == null) "" else File(path).readText()
        } catch (e: Exception) {
            ""
        }

    @JvmStatic
    fun writeFile(content: String?, path: String): Boolean =
        try {
            val file = File(path)
            ensureDir(file)
            file.writeText(content ?: "")
            true
        } catch (e: Exception) {
            false
        }

    /** Writes the bytes of base64 text (a "data:…;base64," prefix is skipped) to [path]. */
    @JvmStatic
    fun saveBase64(base64: String?, path: String): Boolean {
        if (base64.isNullOrEmpty()) return false
        return try {
            val file = File(path)
            ensureDir(file)
            file.writeBytes(Base64.decode(base64.substringAfter("base64,"), Base64.DEFAULT))
            true
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic fun saveBase64Image(base64: String?, path: String): Boolean = saveBase64(base64, path)

    /** The lower-case hex MD5 of the file's bytes, "" when it can't be read. */
    @JvmStatic
    fun md5OfFile(file: File?): String {
        if (file == null || !file.isFile) return ""
        return try {
            val md = MessageDigest.getInstance("MD5")
            file.inputStream().use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    md.update(buffer, 0, n)
                }
            }
            md.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic fun md5OfPath(path: String?): String = md5OfFile(path?.let { File(it) })
    @JvmStatic fun getFileMd5(path: String?): String = md5OfPath(path)

    /** The part of [name] after its last dot, null when there is none. */
    @JvmStatic
    fun getExtension(name: String?): String? {
        val dot = name?.lastIndexOf('.') ?: -1
        return if (dot < 0) null else name!!.substring(dot + 1)
    }

    @JvmStatic
    fun closeQuietly(vararg closeables: Closeable?) {
        for (c in closeables) {
            try {
                c?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private val units = arrayOf("B", "KB", "MB", "GB", "TB")

    /**
     * [size] bytes as text with [decimals] decimals in the largest unit up to units[maxUnit]
     * (B, KB, MB, GB, TB) that keeps the number at 1 or more: 1536 gives "1.5KB" with 1 decimal.
     */
    @JvmStatic
    fun formatSize(size: Long, decimals: Int, maxUnit: Int): String {
        var value = size.toDouble()
        var unit = 0
        while (value >= 1024 && unit < maxUnit.coerceIn(0, units.size - 1)) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.${decimals.coerceAtLeast(0)}f", value) + units[unit]
    }

    @JvmStatic fun formatSize(size: Long): String = formatSize(size, 2, 3)
    @JvmStatic fun format(size: Long, decimals: Int, maxUnit: Int): String = formatSize(size, decimals, maxUnit)
    @JvmStatic fun formatFileSize(size: Long): String = formatSize(size, 2, 3)
    @JvmStatic fun getFormattedSize(file: File?, maxUnit: Int): String = formatSize(getDirSize(file), 2, maxUnit)
    @JvmStatic fun getFormattedSize(path: String, maxUnit: Int): String = getFormattedSize(File(path), maxUnit)
}
