package com.walletconnect;

import android.graphics.Bitmap;

/**
 * The bitmap helpers DrawView calls by this name; the letterboxing itself is FontPackProvider's.
 */
public final class InstrumentUtils {
    private InstrumentUtils() {
    }

    /**
     * A targetWidth x targetHeight copy of the bitmap, scaled to the target width and centred
     * vertically (see FontPackProvider.letterboxBitmap).
     */
    public static Bitmap letterboxBitmap(Bitmap originalBitmap, int targetWidth, int targetHeight) {
        return FontPackProvider.INSTANCE.letterboxBitmap(originalBitmap, targetWidth, targetHeight);
    }
}
