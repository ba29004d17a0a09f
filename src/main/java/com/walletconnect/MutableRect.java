/*
 * A float rectangle whose edges can be clipped in place and tested for emptiness.
 */
package com.walletconnect;

public final class MutableRect {
    public float bottom;
    public float left;
    public float right;
    public float top;

    /**
     * Clips in place to the given left, top, right and bottom box; for example (0,0,10,10) clipped
     * by (5,5,20,20) becomes (5,5,10,10).
     */
    public final void intersect(float f, float f2, float f3, float f4) {
        this.left = Math.max(f, this.left);
        this.top = Math.max(f2, this.top);
        this.right = Math.min(f3, this.right);
        this.bottom = Math.min(f4, this.bottom);
    }

    /**
     * Zero width or height counts as empty, so clipping by a box that does not overlap leaves a
     * rectangle that reports true here.
     */
    public final boolean isEmpty() {
        return this.left >= this.right || this.top >= this.bottom;
    }

    public final String toString() {
        return "MutableRect(" + FloatFormat.format(this.left) + ", " + FloatFormat.format(this.top) + ", " + FloatFormat.format(this.right) + ", " + FloatFormat.format(this.bottom) + ')';
    }
}
