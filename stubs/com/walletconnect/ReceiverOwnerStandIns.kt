// Stand-ins for the owners of library broadcast receivers that BroadcastDispatcher's library cases
// cast their client to, where the served library has no class of that shape or the library is not
// served: AccessTokenChangeTracker (the Facebook login button's access-token tracker, an anonymous
// class in the served facebook-login; the tree's copy stays out), InstallListenerRegistry (Play Core's
// install-state listener registry; app-update is not served), EventTracker (the event tracker that
// takes "$"-prefixed events; not served), ConnectivityHolder with ConnectedStatus / DisconnectedStatus
// (Scarlet's Android connectivity lifecycle; not served) and ReceiverErrors (the failure report of
// case 2). Written from those cases; nothing here registers a receiver.
package com.walletconnect

import com.facebook.login.widget.LoginButton
import com.google.android.play.core.install.InstallStateUpdatedListener
import org.json.JSONObject

class AccessTokenChangeTracker(@JvmField val loginButton: LoginButton)

class InstallListenerRegistry {
    @JvmField val logger = RegistryLogger()
    @JvmField val listeners: MutableSet<InstallStateUpdatedListener> = HashSet()

    class RegistryLogger {
        fun debug(format: String, vararg args: Any?) {}
    }
}

interface EventTracker {
    fun hasOptedOut(): Boolean
    fun track(eventName: String, properties: JSONObject, isAutomaticEvent: Boolean)
}

class ConnectivityHolder(@JvmField val statusListener: StatusListener) {
    fun interface StatusListener {
        fun onStatusChanged(status: Any)
    }
}

object ConnectedStatus

object DisconnectedStatus

object ReceiverErrors {
    fun fail(client: Any?) {}
}
