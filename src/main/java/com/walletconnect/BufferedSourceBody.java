/*
 * Supplies the file at path as a buffered source, opened through fileSystem only on the first
 * source() call and then cached. close() marks the body closed and quietly closes both the cached
 * source and the extra closeable. Both methods are synchronized, so opening and closing never
 * interleave.
 */
package com.walletconnect;

import java.io.Closeable;

public final class BufferedSourceBody extends ImageSourceBase {
    public boolean closed;
    public final FilePath path;
    public final FileSystemApi fileSystem;
    public final String label;
    public final Closeable closeable;
    public BufferedSourceImpl bufferedSource;

    public BufferedSourceBody(FilePath filePath, FileSystemApi fileSystem, String str, Closeable closeable) {
        this.path = filePath;
        this.fileSystem = fileSystem;
        this.label = str;
        this.closeable = closeable;
    }

    @Override
    public final synchronized BufferedSourceView source() {
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        // Later calls return the same buffered object, so reads continue where earlier ones
        // stopped rather than reopening the file.
        BufferedSourceImpl current = this.bufferedSource;
        if (current != null) {
            return current;
        }
        BufferedSourceImpl opened = BinaryFieldOps.buffer(this.fileSystem.openSource(this.path));
        this.bufferedSource = opened;
        return opened;
    }

    @Override
    public final SourceMetadata metadata() {
        return null;
    }

    @Override
    public final synchronized void close() {
        // Set first, so any source() call after close fails even though no source was ever opened.
        this.closed = true;
        BufferedSourceImpl current = this.bufferedSource;
        if (current != null) {
            ScaleMath.closeQuietly(current);
        }
        // The extra closeable is optional; null is skipped.
        Closeable closeable = this.closeable;
        if (closeable != null) {
            ScaleMath.closeQuietly(closeable);
        }
    }
}
