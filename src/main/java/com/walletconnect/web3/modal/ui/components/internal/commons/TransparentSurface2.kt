/*
 * Holds the shape, modifier, content and flag values, so that a later call with only a composer
 * renders SurfaceHelper.TransparentSurface with those same arguments.
 */
package com.walletconnect.web3.modal.ui.components.internal.commons

import com.walletconnect.ChangedFlagsKt
import com.walletconnect.Composer
import com.walletconnect.Shape
import com.walletconnect.ChainedModifier
import com.walletconnect.SurfaceHelper
import kotlin.jvm.internal.Lambda

internal class TransparentSurface2(
    private val shape: Shape,
    private val modifier: ChainedModifier,
    private val content: (Composer, Int) -> Unit,
    private val changed: Int,
    private val default: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The flags argument is ignored, and the stored changed value is passed on instead.
     */
    override fun invoke(composer: Composer, flags: Int) {
        // Bit 0 of changed is set before updateChangedFlags, so changed 6 is passed as 7.
        SurfaceHelper.TransparentSurface(
            shape,
            modifier,
            this.content,
            composer,
            ChangedFlagsKt.updateChangedFlags(changed or 1),
            default
        )
    }
}
