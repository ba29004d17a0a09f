/*
 * Holds mutable layout progress values: the current position, item and layout directions,
 * available space, and start and end lines that begin at 0, plus two flags. layoutRequired starts
 * true. toString prints the numeric fields in a fixed order for debugging and leaves out all three
 * booleans.
 */
package com.walletconnect;

public final class LayoutState2 {
    public boolean layoutRequired = true;
    public int currentPosition;
    public int itemDirection;
    public int layoutDirection;
    public int available;
    public int startLine = 0;
    public int endLine = 0;
    public boolean hasScrapped;
    public boolean infinite;

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("LayoutState{mAvailable=");
        builder.append(available);
        builder.append(", mCurrentPosition=");
        builder.append(currentPosition);
        builder.append(", mItemDirection=");
        builder.append(itemDirection);
        builder.append(", mLayoutDirection=");
        builder.append(layoutDirection);
        builder.append(", mStartLine=");
        builder.append(startLine);
        builder.append(", mEndLine=");
        builder.append(endLine);
        builder.append('}');
        return builder.toString();
    }
}
