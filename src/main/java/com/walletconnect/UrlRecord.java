/*
 * Immutable record of a URL with its priority and last-modified time in milliseconds.
 */
package com.walletconnect;

import java.net.URL;

public final class UrlRecord {

    public final int priority;
    public final URL location;
    public final long lastModifiedMillis;

    public UrlRecord(int priority, URL location, long lastModifiedMillis) {
        this.priority = priority;
        this.location = location;
        this.lastModifiedMillis = lastModifiedMillis;
    }
}
