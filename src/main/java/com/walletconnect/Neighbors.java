/*
 * Immutable value that holds eight booleans, one for each position named by its fields: four
 * corners and four sides. Equality and hashing use all eight fields, and EMPTY is the instance
 * with every flag false.
 */
package com.walletconnect;

public final class Neighbors {

    /**
     * Because equals compares values, a newly built all-false instance equals EMPTY even though it
     * is a different object.
     */
    public static final Neighbors EMPTY = new Neighbors(false, false, false, false, false, false, false, false);

    public final boolean topLeft;

    public final boolean topRight;

    public final boolean left;

    public final boolean top;

    public final boolean right;

    public final boolean bottomLeft;

    public final boolean bottom;

    public final boolean bottomRight;

    /**
     * The parameter order is topLeft, topRight, left, top, right, bottomLeft, bottom, bottomRight,
     * which is not a row-by-row order, so positional callers must follow it exactly.
     */
    public Neighbors(boolean topLeft, boolean topRight, boolean left, boolean top, boolean right, boolean bottomLeft, boolean bottom, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottomLeft = bottomLeft;
        this.bottom = bottom;
        this.bottomRight = bottomRight;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Neighbors)) {
            return false;
        }
        Neighbors neighbors = (Neighbors) obj;
        if (this.topLeft != neighbors.topLeft) {
            return false;
        }
        if (this.topRight != neighbors.topRight) {
            return false;
        }
        if (this.left != neighbors.left) {
            return false;
        }
        if (this.top != neighbors.top) {
            return false;
        }
        if (this.right != neighbors.right) {
            return false;
        }
        if (this.bottomLeft != neighbors.bottomLeft) {
            return false;
        }
        if (this.bottom != neighbors.bottom) {
            return false;
        }
        return this.bottomRight == neighbors.bottomRight;
    }

    @Override
    public final int hashCode() {
        // Hash with multiplier 31 over the fields in constructor order, each adding 1 or 0. Only
        // bottomRight true gives 1, only bottom true gives 31, and only topLeft true gives 31 to
        // the 7th power, wrapped to int.
        int iHashCode = (((((((((this.topLeft ? 1 : 0) * 31) + (this.topRight ? 1 : 0)) * 31) + (this.left ? 1 : 0)) * 31) + (this.top ? 1 : 0)) * 31) + (this.right ? 1 : 0)) * 31;
        return ((((iHashCode + (this.bottomLeft ? 1 : 0)) * 31) + (this.bottom ? 1 : 0)) * 31) + (this.bottomRight ? 1 : 0);
    }

    @Override
    public final String toString() {
        // Fields print in constructor order, for example Neighbors(topLeft=false, topRight=false,
        // ..., bottomRight=true).
        return new StringBuilder("Neighbors(topLeft=").append(this.topLeft).append(", topRight=").append(this.topRight).append(", left=")
                .append(this.left).append(", top=").append(this.top).append(", right=").append(this.right).append(", bottomLeft=").append(this.bottomLeft)
                .append(", bottom=").append(this.bottom).append(", bottomRight=").append(this.bottomRight).append(')').toString();
    }
}
