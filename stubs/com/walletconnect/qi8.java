// Stands in for part of img.ly's editor SDK, written from its caller (MenuToolPanel): the predicate that drops the settings classes that could not be had.
package com.walletconnect;

import java.util.function.Predicate;

/** True for a null entry (kind 1, the only kind called): the list's removeIf then drops it. */
public final class qi8 implements Predicate<Object> {
    private final int kind;

    public qi8(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        return item == null;
    }
}
