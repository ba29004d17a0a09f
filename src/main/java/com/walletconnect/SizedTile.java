/*
 * Tile holding a width, a height and a new TileRegion built from the given one, with base
 * arguments false and null.
 */
package com.walletconnect;

public final class SizedTile extends TileBase {
    public final int height;

    public final TileRegion region;
    public final int width;

    public SizedTile(int i, int i2, TileRegion region) {
        super(false, null);
        this.width = i;
        this.height = i2;
        this.region = new TileRegion(region);
    }
}
