/*
 * Logging sink that takes a level and a message, with or without a Throwable.
 */
package com.walletconnect;

import java.util.logging.Level;

public interface Logger5 {
    void log(Level level, String str);

    void logThrowable(Level level, String str, Throwable th);
}
