/*
 * Abstract subclass of ChangedFlagsKt that adds no members of its own.
 */
package com.walletconnect;

public abstract class ExtensionBase extends ChangedFlagsKt {
}
