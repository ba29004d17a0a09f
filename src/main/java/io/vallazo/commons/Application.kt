package io.vallazo.commons

import android.content.Context

/**
 * The app's Application: keeps the application context and the wallet connection state.
 */
class Application : android.app.Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }

    companion object {
        lateinit var context: Context

        var wcState: WCState = WCState.ZERO_STATE

        enum class WCState {
            ZERO_STATE,
            DISCONNECTED
        }
    }
}
