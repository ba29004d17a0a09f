/*
 * Builds a cache key from a File's path and can append its last-modified time, so a changed file
 * gets a new key. For example, /a/b.png modified at 1000 gives "/a/b.png:1000".
 */
package com.walletconnect;

import java.io.File;

public final class FileSignatureKey implements CacheKeyer {

    public final boolean useModified;

    public FileSignatureKey(boolean useModified) {
        this.useModified = useModified;
    }

    @Override
    public final String asKey(Object file, KeyOptions context) {
        File path = (File) file;
        return useModified ? path.getPath() + ":" + path.lastModified() : path.getPath();

    }
}
