// Stands in for part of img.ly's editor SDK, written from its callers (SettingProperty, Painting):
// a value that saves and restores its own state for the editor's history.
package com.walletconnect

interface RevertibleState {
    /** A snapshot of the present state. */
    fun createSaveState(): Any

    /** Puts back a snapshot made by [createSaveState]. */
    fun revertState(state: Any)
}
