/*
 * Immutable pair of text-unit lengths, one for the first line and one for the lines after it; NONE
 * has both built from 0. equals compares both through TextUnitOps.unitsEqual. hashCode combines
 * the raw longs as 31 times the first-line hash plus the rest-line hash.
 */
package com.walletconnect;

public final class TextIndent {
    public static final TextIndentCompanion LOCK = new TextIndentCompanion();

    public static final TextIndent NONE = new TextIndent(TextUnitUtils.fromInt(0), TextUnitUtils.fromInt(0));
    public final long firstLine;
    public final long restLine;

    public TextIndent(long j, long j2) {
        this.firstLine = j;
        this.restLine = j2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextIndent)) {
            return false;
        }
        TextIndent textIndent = (TextIndent) other;
        return TextUnitOps.unitsEqual(this.firstLine, textIndent.firstLine) && TextUnitOps.unitsEqual(this.restLine, textIndent.restLine);
    }

    @Override
    public final int hashCode() {
        TextUnitTypeInfo typeInfo = TextUnitOps.TYPE_INFO;
        return Long.hashCode(this.restLine) + (Long.hashCode(this.firstLine) * 31);
    }

    @Override
    public final String toString() {
        return "TextIndent(firstLine=" + TextUnitOps.describe(this.firstLine) + ", restLine=" + TextUnitOps.describe(this.restLine) + ')';
    }
}
