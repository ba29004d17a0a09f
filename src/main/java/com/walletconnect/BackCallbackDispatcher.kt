package com.walletconnect

import androidx.activity.compose.d
import kotlinx.coroutines.CoroutineScope

class BackCallbackDispatcher(
    enabled: Boolean,
    val scope: CoroutineScope,
    valueProvider: MutableAnimationStateHolder,
) : OnBackCallback(enabled) {

    val valueProvider: AnimationStateHolder = valueProvider

    var dialog: d? = null

    /**
     * Any current instance gets a() whenever the enabled state changes.
     */
    override fun onEnabledChanged() {
        dialog?.a()
    }

    /**
     * An instance whose a flag is false gets a() and is dropped, so a new one is built below.
     */
    override fun handleOnBackPressed() {
        dialog?.let {
            if (!it.a) {
                it.a()
                dialog = null
            }
        }

        if (dialog == null) {
            dialog = d(scope, false, valueProvider.value)
        }
        // Runs whether or not handleOnBackStarted was called, because an instance is always
        // created above.
        dialog?.b?.close()
    }

    /** Forwards the back event to the running instance. */
    override fun handleOnBackProgressed(backEvent: BackEventCompat) {
        dialog?.b?.trySend(backEvent)
    }

    /** Cancels any running instance and starts a new one with the back flag set. */
    override fun handleOnBackStarted(backEvent: BackEventCompat) {
        dialog?.a()
        dialog =
            d(scope, true, valueProvider.value)
    }
}
