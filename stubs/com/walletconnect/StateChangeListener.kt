// Stands in for the img.ly editor's listener of a settings model's events: a layer registered on its layer settings is told the name of every event they send.
package com.walletconnect

interface StateChangeListener {
    fun onStateChangeEvent(event: String)
}
