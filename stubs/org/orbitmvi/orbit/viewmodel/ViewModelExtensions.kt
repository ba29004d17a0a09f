// Stand-in for Orbit MVI (org.orbitmvi), written for this project from its callers.
package org.orbitmvi.orbit.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.RealContainer
import org.orbitmvi.orbit.SettingsBuilder
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax

/**
 * Makes a container for this ViewModel that starts at [initialState] and launches its intents on
 * viewModelScope, so they stop when the ViewModel is cleared. [onCreate], when given, runs once as
 * the first intent.
 */
fun <STATE : Any, SIDE_EFFECT : Any> ViewModel.container(
    initialState: STATE,
    buildSettings: SettingsBuilder.() -> Unit = {},
    onCreate: (suspend SimpleSyntax<STATE, SIDE_EFFECT>.() -> Unit)? = null,
): Container<STATE, SIDE_EFFECT> {
    val settings = SettingsBuilder().apply(buildSettings)
    val container = RealContainer<STATE, SIDE_EFFECT>(initialState, viewModelScope, settings)
    if (onCreate != null) {
        container.orbit(undispatched = false, transformer = onCreate)
    }
    return container
}
