// Stand-in for Orbit MVI (org.orbitmvi), written for this project from its callers.
package org.orbitmvi.orbit

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Settings of a container, set in the buildSettings block of container(...).
 */
class SettingsBuilder {
    /** Receives what an intent throws; when null the failure goes to the scope as usual. */
    var exceptionHandler: CoroutineExceptionHandler? = null
}
