/*
 * Removes a callback from the dispatcher, clears the dispatcher's reference when it points at this
 * callback, and detaches itself from the callback.
 */
package com.walletconnect

/**
 * Detaches [onBackPressedCallback] from [dispatcher] when cancelled.
 */
class OnBackPressedCancellable(
    @JvmField val dispatcher: androidx.activity.b,
    @JvmField val onBackPressedCallback: OnBackCallback
) : Cancellable {
    override fun cancel() {
        dispatcher.b.remove(onBackPressedCallback)
        if (dispatcher.c == onBackPressedCallback) {
            onBackPressedCallback.onEnabledChanged()
            dispatcher.c = null
        }
        onBackPressedCallback.cancellables.remove(this)
        // The hook is read, run and then cleared, so a later cancel does not run it again.
        val enabledChangedCallback: Function0<Unit>? = onBackPressedCallback.enabledChangedCallback
        enabledChangedCallback?.invoke()
        onBackPressedCallback.enabledChangedCallback = null
    }
}
