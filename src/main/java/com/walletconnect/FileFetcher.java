/*
 * Turns a local file into a fetch result made of three parts: a buffered source over the file's
 * path on the system file system, the MIME type looked up from the file's extension, and a disk
 * data source.
 */
package com.walletconnect;

import android.webkit.MimeTypeMap;

import coil.decode.DataSource;

import java.io.File;

public final class FileFetcher implements ResourceFetcher {

    public final File file;

    public FileFetcher(File file) {
        this.file = file;
    }

    @Override
    public Object fetch(rj1 continuation) {
        String pathPrefix = FilePath.SEPARATOR;
        final File file = this.file;
        return new FetchedSource(new BufferedSourceBody(ClaimDialogFactory.toPath(file), FileSystems.system, null, null), MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileNameUtils.extension(file)), DataSource.DISK);
    }
}
