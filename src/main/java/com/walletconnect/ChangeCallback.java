package com.walletconnect;

/**
 * The callback a CallbackHolder is built with. Nothing in the tree calls a member of it.
 */
public interface ChangeCallback {
}
