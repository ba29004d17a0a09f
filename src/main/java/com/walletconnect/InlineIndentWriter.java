/*
 * Indentation strategy that reports whether it is inline and writes indentation for a given level.
 */
package com.walletconnect;

public interface InlineIndentWriter {
    boolean isInline();

    void writeIndentation(OutputGenerator generator, int level);
}
