/*
 * ModelLoader whose behaviour is chosen by kind. With 0 it accepts every model and builds LoadData
 * from a FileFetcher and a FileSourceKey for the file. Any other kind rejects every model and
 * returns null from buildLoadData.
 */
package com.walletconnect;

import java.io.File;

public final class FileLoaderFactory implements ModelLoader {
    public final int kind;

    public FileLoaderFactory(int i) {
        this.kind = i;
    }

    @Override
    public final boolean handles(Object obj) {
        switch (this.kind) {
            case 0:
                // The cast still runs, so with kind 0 a model that is not a File throws
                // ClassCastException instead of returning false.
                File file = (File) obj;
                return true;
            default:
                return false;
        }
    }

    @Override
    public final LoadData buildLoadData(Object obj, int i, int i2, Options options) {
        switch (this.kind) {
            case 0:
                File file = (File) obj;
                return new LoadData(new FileFetcher(file), new FileSourceKey(file, 0));
            default:
                return null;
        }
    }
}
