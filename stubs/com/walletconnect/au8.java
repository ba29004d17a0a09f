// Stands in for part of img.ly's editor SDK, written from its callers (the text tool panels): the paint that measures the typed text's line height.
package com.walletconnect;

import android.graphics.Paint;

public final class au8 {
    /** The paint, set to the input field's typeface and size. */
    public final Paint b = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The paint's font metrics, once they have been read. */
    public Paint.FontMetrics c;
}
