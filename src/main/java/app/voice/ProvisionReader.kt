package app.voice

import android.content.Context
import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream

/**
 * Puts a resource file of the speech engine (such as its provision file) from the app's assets
 * into the app's files folder, once, and returns the path the engine reads it from. With unzip
 * the asset is a zip archive and is extracted into a folder of that name. Null when the asset
 * cannot be read.
 */
object ProvisionReader {

    fun read(context: Context, assetName: String, unzip: Boolean): String? {
        val target = File(context.filesDir, assetName)
        if (target.exists()) return target.absolutePath
        return try {
            context.assets.open(assetName).use { input ->
                if (unzip) {
                    ZipInputStream(input).use { zip ->
                        var entry = zip.nextEntry
                        while (entry != null) {
                            val out = File(target, entry.name)
                            if (entry.isDirectory) out.mkdirs() else {
                                out.parentFile?.mkdirs()
                                out.outputStream().use { zip.copyTo(it) }
                            }
                            entry = zip.nextEntry
                        }
                    }
                } else {
                    target.outputStream().use { input.copyTo(it) }
                }
            }
            target.absolutePath
        } catch (e: IOException) {
            target.deleteRecursively()
            null
        }
    }
}
