/*
 * Privileged action that looks up the sun.misc.Unsafe instance reflectively. It walks Unsafe's
 * declared fields, makes each accessible and returns the first field value that is an Unsafe, or
 * null if there is none. variant picks which helper runs, but all four helpers have identical
 * bodies, so every variant ends the same way.
 */
package com.walletconnect;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

/**
 * Implementing PrivilegedExceptionAction lets an instance be passed to
 * AccessController.doPrivileged, which calls run.
 */
public final class UnsafeProvider implements PrivilegedExceptionAction {

    public final int variant;

    public UnsafeProvider(int variant) {
        this.variant = variant;
    }

    public final Unsafe getUnsafe() throws IllegalAccessException {
        // Variants 0 and 2 have their own helpers; any other value, including 1 and negatives,
        // uses lookupUnsafeFallback.
        switch (variant) {
            case 0:
                return lookupUnsafe();
            case 2:
                return lookupUnsafeAlt();
            default:
                return lookupUnsafeFallback();
        }
    }

    @Override
    public final Object run() throws IllegalAccessException {
        // Variant 1 goes straight to lookupUnsafeField; every other value goes through getUnsafe.
        switch (variant) {
            case 0:
                return getUnsafe();
            case 1:
                return lookupUnsafeField();
            case 2:
                return getUnsafe();
            default:
                return getUnsafe();
        }
    }

    private static Unsafe lookupUnsafe() throws IllegalAccessException {
        for (Field field : Unsafe.class.getDeclaredFields()) {
            // setAccessible comes before get so that non-public fields can be read; get(null)
            // reads a static field's value.
            field.setAccessible(true);
            Object object = field.get(null);
            // isInstance skips field values that are not Unsafe instances, and the loop returns on
            // the first one that is.
            if (Unsafe.class.isInstance(object)) {
                return Unsafe.class.cast(object);
            }
        }
        return null;
    }

    private static Object lookupUnsafeField() throws IllegalAccessException {
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object object = field.get(null);
            if (Unsafe.class.isInstance(object)) {
                return Unsafe.class.cast(object);
            }
        }
        return null;
    }

    private static Unsafe lookupUnsafeAlt() throws IllegalAccessException {
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object object = field.get(null);
            if (Unsafe.class.isInstance(object)) {
                return Unsafe.class.cast(object);
            }
        }
        return null;
    }

    private static Unsafe lookupUnsafeFallback() throws IllegalAccessException {
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object object = field.get(null);
            if (Unsafe.class.isInstance(object)) {
                return Unsafe.class.cast(object);
            }
        }
        return null;
    }
}
