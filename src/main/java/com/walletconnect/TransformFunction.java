/*
 * Single-method interface that turns a ChainedModifier and a ContentScope into a ChainedModifier,
 * so a lambda can implement it.
 */
package com.walletconnect;

public interface TransformFunction {
    public ChainedModifier transform(ChainedModifier modifier, ContentScope scope);
}
