// Stands in for Web3Modal's boxed theme colour (no registry serves Web3Modal), for the member ModalColorMapping reads: the colour's packed value.
package com.walletconnect;

public final class ColorAlpha {
    /** The colour as Compose packs it into a long (ARGB in the high bits for sRGB colours). */
    public final long value;

    public ColorAlpha(long value) {
        this.value = value;
    }
}
