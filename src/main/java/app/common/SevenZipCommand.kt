package app.common

/**
 * Helper for building 7z extract commands.
 */
class SevenZipCommand {
    /**
     * Single quotes keep paths with spaces whole; -aoa overwrites existing files.
     */
    fun buildExtractCommand(filePath: String?, destPath: String?): String =
        "7z x '$filePath' '-o$destPath' -aoa"
}
