/*
 * Immutable value holding two float offsets, dx1 and dy1, with equals, hashCode and toString all
 * derived from those two values.
 */
package com.walletconnect;

public final class RelativeQuadTo extends FlagsBase {
    public final float dx1;
    public final float dy1;

    public RelativeQuadTo(float dx2, float dy) {
        super(false, true, 1);
        this.dx1 = dx2;
        this.dy1 = dy;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RelativeQuadTo)) {
            return false;
        }
        RelativeQuadTo relativeQuadTo = (RelativeQuadTo) other;
        // Float.compare, unlike ==, treats NaN as equal to NaN and 0.0f as different from -0.0f,
        // which keeps equals consistent with hashCode.
        return Float.compare(this.dx1, relativeQuadTo.dx1) == 0 && Float.compare(this.dy1, relativeQuadTo.dy1) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as 31 * hash(dx1) + hash(dy1), so swapping the offsets usually
        // changes the hash.
        return Float.hashCode(this.dy1) + (Float.hashCode(this.dx1) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("RelativeReflectiveQuadTo(dx=");
        sb2.append(this.dx1);
        sb2.append(", dy=");
        return ComposeUtils.appendFloatAndChar(sb2, this.dy1, ')');
    }
}
