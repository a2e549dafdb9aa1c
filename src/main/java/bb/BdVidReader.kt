package bb

import android.content.Context
import java.util.zip.ZipFile

/**
 * Reads the Baidu ad attribution written into the installed APK by the channel packer: a JSON
 * object (with "bd_vid") kept as the APK's zip comment. Returns "" when the APK carries none.
 */
object BdVidReader {
    fun read(context: Context): String =
        try {
            ZipFile(context.applicationInfo.sourceDir).use { it.comment.orEmpty() }
        } catch (e: Exception) {
            ""
        }
}
