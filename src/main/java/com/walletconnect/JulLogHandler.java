/*
 * Log sink that passes its java.util.logging Level to LevelHandlerBase and keeps a LogDelegate in
 * handler.
 */
package com.walletconnect;

import java.util.logging.Level;

public final class JulLogHandler extends LevelHandlerBase implements LogSink {
    public final LogDelegate handler;

    public JulLogHandler(LogDelegate delegate, Level level) {
        super(level);
        this.handler = delegate;
    }
}
