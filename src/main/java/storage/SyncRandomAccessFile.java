package storage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A RandomAccessFile whose seek and write hold the file's lock, so two threads writing one file
 * don't mix a seek with the other's write.
 */
public class SyncRandomAccessFile extends RandomAccessFile {

    public SyncRandomAccessFile(File file, String mode) throws FileNotFoundException {
        super(file, mode);
    }

    @Override
    public synchronized void seek(long pos) throws IOException {
        super.seek(pos);
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) throws IOException {
        super.write(b, off, len);
    }
}
