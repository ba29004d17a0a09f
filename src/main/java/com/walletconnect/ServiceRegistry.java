/*
 * Holds one process-wide ConcurrentHashMap that is shared through a static field.
 */
package com.walletconnect;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ServiceRegistry {
    public static final ConcurrentHashMap registry = new ConcurrentHashMap();
}
