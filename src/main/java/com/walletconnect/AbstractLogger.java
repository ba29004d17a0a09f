/*
 * Base for loggers where subclasses supply the level check and publish; handleError does nothing
 * unless overridden. The static printError writes a one-line diagnostic to standard error from a
 * record's timestamp and site. The tag holds either a name or a parent logger.
 */
package com.walletconnect;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public abstract class AbstractLogger {
    public final Object tag;

    public void handleError(RuntimeException e, a9a logRecord) {
    }

    public abstract boolean isLoggable(Level level);

    public abstract void publish(a9a logRecord);

    public static void printError(String message, a9a logRecord) {
        StringBuilder sb = new StringBuilder();
        // Field b is read as nanoseconds and truncated to milliseconds, so 1,500,000 ns becomes 1
        // ms.
        Date date = new Date(TimeUnit.NANOSECONDS.toMillis(((l5b) logRecord).b));
        sb.append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(date));
        sb.append(": logging error [");
        w9c logSite = ((l5b) logRecord).d;
        // This check runs before any output, so a record without a site fails and prints nothing.
        if (logSite == null) {
            throw new IllegalStateException("cannot request log site information prior to postProcess()");
        }
        // For the w9c.a site nothing is appended, which leaves empty brackets.
        if (logSite != w9c.a) {
            sb.append(logSite.b());
            sb.append('.');
            sb.append(logSite.d());
            sb.append(':');
            sb.append(logSite.a());
        }
        StringBuilder line = sb.append("]: ").append(message);
        System.err.println(line);
        System.err.flush();
    }

    public AbstractLogger(String tag) {
        this.tag = tag;
    }

    public AbstractLogger(AbstractLogger parent) {
        this.tag = parent;
    }

}
