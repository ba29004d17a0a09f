/*
 * Shared INSTANCE of this NoOpBase subclass, which adds no members of its own.
 */
package com.walletconnect;

public final class SingletonNoOp extends NoOpBase {
    public static final SingletonNoOp INSTANCE = new SingletonNoOp();
}
