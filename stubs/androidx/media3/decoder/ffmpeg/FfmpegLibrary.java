// Stand-in for media3's FFmpeg decoder extension (androidx.media3.decoder.ffmpeg.FfmpegLibrary),
// which Google does not publish to any registry (it is built from source with the native FFmpeg
// libraries). With no native library in the app, the extension reports itself unavailable, has no
// version and supports no format, so callers keep to the platform MediaCodec decoders.
package androidx.media3.decoder.ffmpeg;

public final class FfmpegLibrary {

    private FfmpegLibrary() {
    }

    /** Whether the native FFmpeg library is loaded: never, here. */
    public static boolean isAvailable() {
        return false;
    }

    /** The version of the native library, or null when it is not available. */
    public static String getVersion() {
        return null;
    }

    /** Whether a decoder for the MIME type is available: none without the native library. */
    public static boolean supportsFormat(String mimeType) {
        return false;
    }
}
