/*
 * Wraps a stored content callback as a two-argument function that passes it a flags value derived
 * from dirty.
 */
package com.walletconnect.web3.modal.ui.components.internal.commons

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class TransparentSurface1(
    private val content: (Composer, Int) -> Unit,
    private val dirty: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Shifting right six places and masking with 14 keeps three bits, so dirty 704 gives 11
        // and 14, which is 10; the incoming flags are not used.
        this.content(composer, (dirty shr 6) and 14)
    }
}
