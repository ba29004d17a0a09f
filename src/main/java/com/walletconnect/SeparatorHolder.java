/*
 * Abstract holder of DEFAULT_FLAGS, set to zero; its static initializer reads the platform file
 * separator and prints the platform line ending into a string writer.
 */
package com.walletconnect;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class SeparatorHolder {
    public static final int DEFAULT_FLAGS = 0;

    static {
        char c = File.separatorChar;
        StringWriter stringWriter = new StringWriter(4);
        new PrintWriter(stringWriter).println();
        stringWriter.toString();
    }
}
