/*
 * Creates a new java.util.Timer on every invoke; none is cached.
 */
package io.vallazo.ui.item.preview

import java.util.Timer

internal object PollingTimerFactory : () -> Timer {

    override fun invoke(): Timer =
        Timer()
}
