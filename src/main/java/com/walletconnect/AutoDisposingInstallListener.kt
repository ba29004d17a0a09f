/*
 * Forwards each install state update to the wrapped listener first, then runs the dispose action
 * on itself when the update's status code matches one of four values.
 */
package com.walletconnect

import com.google.android.play.core.install.zza

class AutoDisposingInstallListener(listener: InstallStateCallback, private val disposeAction: AutoDisposingInstallListener.() -> Unit) : InstallStateListener {

    val listener: InstallStateListener = listener

    override fun onStateUpdate(state: zza) {
        listener.onStateUpdate(state)
        // Install status codes after which this listener is released
        when (state.a) {
            0, 11, 5, 6 -> disposeAction()
        }
    }
}
