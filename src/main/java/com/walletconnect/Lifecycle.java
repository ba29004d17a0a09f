/*
 * Subscriber that must implement start; onCancel and complete default to doing nothing.
 */
package com.walletconnect;

public interface Lifecycle extends Subscriber {
    void start();

    default void onCancel() {
    }

    default void complete() {
    }
}
