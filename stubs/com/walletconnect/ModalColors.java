// Stands in for Web3Modal's colour set of its theme (no registry serves Web3Modal), for the members ModalColorMapping reads: the foreground and background ramps.
package com.walletconnect;

public final class ModalColors {
    public final ColorShades foreground;
    public final ColorShades background;

    public ModalColors(ColorShades foreground, ColorShades background) {
        this.foreground = foreground;
        this.background = background;
    }
}
