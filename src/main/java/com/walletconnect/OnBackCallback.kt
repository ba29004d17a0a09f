package com.walletconnect

import java.util.concurrent.CopyOnWriteArrayList

public abstract class OnBackCallback(enabled: Boolean) {
    /**
     * Whether this callback is enabled.
     */
    public var enabled: Boolean = enabled

    public var enabledChangedCallback: (() -> Unit)? = null

    public open fun onEnabledChanged() {}

    /**
     * Handle an [OnBackCallback.handleOnBackPressed] event.
     */
    public abstract fun handleOnBackPressed()

    /**
     * Handle the start of a back gesture.
     */
    public open fun handleOnBackStarted(backEvent: BackEventCompat) {}

    /**
     * Handle the progress of a back gesture.
     */
    public open fun handleOnBackProgressed(backEvent: BackEventCompat) {}
    /**
     * Copy-on-write lets a cancel() add or remove entries during cancelAll without
     * ConcurrentModificationException. The loop sees a snapshot.
     */
    val cancellables = CopyOnWriteArrayList<Cancellable>()

    /**
     * Calls [Cancellable.cancel] on all cancellables.
     */
    public fun cancelAll() {
        // The list isn't cleared, so a second call cancels every entry again.
        cancellables.forEach { it.cancel() }
    }
}
