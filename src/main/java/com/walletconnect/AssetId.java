/*
 * Wraps one int asset id as a value: equality and hash use only that id, and the text form reads
 * like Asset(id=7), so instances with equal ids are interchangeable map keys.
 */
package com.walletconnect;

public final class AssetId extends AssetBase {
    public final int assetId;

    public AssetId(int assetId) {
        this.assetId = assetId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AssetId)) {
            return false;
        }
        return this.assetId == ((AssetId) obj).assetId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.assetId);
    }

    @Override
    public final String toString() {
        return StringHelpers.concatInt(new StringBuilder("Asset(id="), this.assetId, ")");
    }
}
