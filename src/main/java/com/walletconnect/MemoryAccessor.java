/*
 * Abstract base with two writes, one by address and one by target object plus offset, and two
 * shared implementations created at class load.
 */
package com.walletconnect;

public abstract class MemoryAccessor {
    public static final SafeAccessor SAFE_ACCESSOR = new SafeAccessor();
    public static final UnsafeAccessor NATIVE_ACCESSOR = new UnsafeAccessor();

    public abstract void putAddress(long address, Object value);

    public abstract void putObject(Object target, long offset, Object value);
}
