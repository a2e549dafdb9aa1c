/*
 * Writes recorded PCM as a WAV file. begin creates or truncates the file and reserves a 44-byte
 * zeroed header. append streams samples through a buffered stream. end closes the stream and
 * rewrites the header in place from the final file length. The first failure is kept in error and
 * turns each later call into a no-op, with end returning it, while finished makes a repeated end
 * return null. Header numbers are byte-reversed because RandomAccessFile writes big-endian and WAV
 * fields are little-endian.
 */
package com.lanvatia.media;

import aiengine.DebugLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

class WavFileSink extends RecordSink {
    private static final String TAG = "lanvatia_recorder";

    private final File file;
    private final int channels;
    private final int sampleBytes;
    private final int sampleRate;

    private BufferedOutputStream output = null;

    /**
     * Set only after the file is open and the placeholder header is written.
     */
    private boolean started = false;
    private SinkError error = null;
    private boolean finished = false;


    WavFileSink(File file, int channels, int sampleBytes, int sampleRate) {
        this.file = file;
        this.channels = channels;
        this.sampleBytes = sampleBytes;
        this.sampleRate = sampleRate;
    }

    @Override
    void append(byte[] data, int size) {
        // Ignored after a failure or after end; calling before begin records an error rather than
        // throwing.
        if (error != null) return;
        if (finished) return;
        if (!started) {
            error = new SinkError("save record file fail: don't call 'append' before 'begin'");
            DebugLog.error(TAG, error.message + ", " + file.getPath());
            return;
        }
        try {
            output.write(data, 0, size);
        } catch (IOException e) {
            // The stream is closed on failure so no handle leaks; end will later return this
            // error.
            if (output != null) {
                try {
                    output.close();
                    output = null;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            error = new SinkError("save record file fail: " + e.getMessage());
            DebugLog.error(TAG, error.message + ", " + file.getPath());
        }
    }

    @Override
    void begin() {
        // Returns at once when already started; missing parent directories are created, and an
        // existing regular, writable file is overwritten.
        if (error != null) return;
        if (finished) return;
        if (started) return;
        if (file == null) {
            error = new SinkError("save record file fail: file is null");
            DebugLog.error(TAG, error.message);
            return;
        }
        if (file.exists()) {
            if (!file.isFile()) {
                error = new SinkError("save record file fail: file is a directory");
                DebugLog.error(TAG, error.message + ", " + file.getPath());
                return;
            }
            if (!file.canWrite()) {
                error = new SinkError("save record file fail: file cannot write");
                DebugLog.error(TAG, error.message + ", " + file.getPath());
                return;
            }
        } else {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                if (!dir.mkdirs()) {
                    error = new SinkError("save record file fail: file cannot create");
                    DebugLog.error(TAG, error.message + ", " + file.getPath());
                    return;
                }
            }
            try {
                // False means the file appeared in the meantime; the stream below truncates it
                // anyway.
                if (!file.createNewFile()) {
                    DebugLog.info(TAG, "already exists: " + file.getPath() + ", will cover it");
                }
            } catch (IOException e) {
                error = new SinkError("save record file fail: file cannot create");
                DebugLog.error(TAG, error.message + ", " + file.getPath());
                return;
            }
        }
        try {
            FileOutputStream stream = new FileOutputStream(file, false);
            output = new BufferedOutputStream(stream);
            // Placeholder with the size of the PCM WAV header; end overwrites it once the data
            // length is known.
            byte[] empty = new byte[44];
            Arrays.fill(empty, (byte) 0);
            output.write(empty);
            started = true;
        } catch (IOException e) {
            if (output != null) {
                try {
                    output.close();
                    output = null;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            error = new SinkError("save record file fail: " + e.getMessage());
            DebugLog.error(TAG, error.message + ", " + file.getPath());
        }
    }

    @Override
    SinkError end() {
        // Once a failure is kept, every later end returns that same error.
        if (error != null) return error;
        if (finished) return null;
        if (!started) {
            error = new SinkError("save record file fail: don't call 'end' before 'begin'");
            DebugLog.error(TAG, error.message + ", " + file.getPath());
            return error;
        }
        try {
            // Closing flushes the buffered samples, so the length read below includes them.
            if (output != null) {
                output.close();
                output = null;
            }
        } catch (IOException e) {
            error = new SinkError("save record file fail: " + e.getMessage());
            DebugLog.error(TAG, error.message + ", " + file.getPath());
            return error;
        }
        RandomAccessFile out = null;
        try {
            out = new RandomAccessFile(file, "rw");
            out.seek(0);
            // The length includes the 44 header bytes written by begin.
            final long length = out.length();

            /* RIFF chunk descriptor */
            out.writeBytes("RIFF");
            // The RIFF size leaves out the 8 bytes of the tag and this field: a 32044-byte file
            // gives 32036.
            out.writeInt(Integer.reverseBytes((int) (length - 8)));
            out.writeBytes("WAVE");

            /* fmt sub-chunk */
            out.writeBytes("fmt ");
            // The fmt body is 16 bytes, and format code 1 means uncompressed PCM.
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) channels));
            out.writeInt(Integer.reverseBytes(sampleRate));
            // Byte rate: 16000 Hz * 1 channel * 2 bytes = 32000 per second; block align is 2, and
            // bits per sample is 8 * 1 * 2 = 16.
            out.writeInt(Integer.reverseBytes(sampleRate * channels * sampleBytes));
            out.writeShort(Short.reverseBytes((short) (channels * sampleBytes)));
            out.writeShort(Short.reverseBytes((short) (8 * channels * sampleBytes)));

            /* data sub-chunk */
            out.writeBytes("data");
            // Data size: 32044 - 44 = 32000 bytes, which is one second at mono 16000 Hz 16-bit.
            out.writeInt(Integer.reverseBytes((int) (length - 44)));

            out.close();
        } catch (IOException e) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            error = new SinkError("save record file fail: " + e.getMessage());
            new SinkError("save record file fail: " + e.getMessage());
            return error;
        }
        // Set only after the header is rewritten, so a repeated end returns null without touching
        // the file.
        finished = true;
        return null;
    }
}
