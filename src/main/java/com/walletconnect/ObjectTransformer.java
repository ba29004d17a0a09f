/*
 * A single-method function type that maps one object to another.
 */
package com.walletconnect;

public interface ObjectTransformer {
    Object apply(Object obj);
}
