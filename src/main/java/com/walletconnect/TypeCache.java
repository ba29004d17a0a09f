/*
 * Looks up CacheEntry values in a HashMap with initial capacity 64, keyed by Jackson TypeKey. A
 * key is built from either a JavaType or a Class with the typed flag false. Each lookup holds this
 * instance's monitor, so it cannot overlap any other block synchronized on the same TypeCache.
 */
package com.walletconnect;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.util.TypeKey;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class TypeCache {
    public final HashMap cache = new HashMap<>(64);
    public final AtomicReference snapshot = new AtomicReference<>();

    public final CacheEntry lookup(JavaType type) {
        synchronized (this) {
            // A new TypeKey is built on every call. The lookup finds an entry only if TypeKey's
            // equality matches the stored key for the same type and the same flag.
            return (CacheEntry) cache.get(new TypeKey(type, false));
        }
    }

    public final CacheEntry lookup(Class c) {
        synchronized (this) {
            return (CacheEntry) cache.get(new TypeKey(c, false));
        }
    }
}
