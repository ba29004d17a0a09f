/*
 * Forwards shape, modifier, ColorAlpha.transparent and content, wrapped by
 * ComposableLambdas.composableLambda, to a Compose Material call unless the dirty checks allow
 * skipping. Each parameter owns three bits of changed: shape 0xe, modifier 0x70, content 0x380.
 * changed1 bits 1, 2 and 4 mark shape, modifier and content as defaulted.
 */
package com.walletconnect

import com.walletconnect.web3.modal.ui.components.internal.commons.`SurfaceKt$TransparentSurface$1`
import com.walletconnect.web3.modal.ui.components.internal.commons.`SurfaceKt$TransparentSurface$2`

abstract class SurfaceHelper {
    public companion object {
        @JvmStatic
        fun TransparentSurface(
            shape: Shape,
            modifier: ChainedModifier?,
            content: Function2<*, *, *>,
            composer: Composer?,
            changed: Int,
            changed1: Int
        ) {
            val composerImpl = composer as androidx.compose.runtime.d
            composerImpl.d0(-1306333001)
            var dirty: Int
            // A defaulted shape sets its slot to 6; otherwise an unset slot becomes 4 or 2 from
            // composerImpl.f(shape).
            if ((changed1 and 1) != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composerImpl.f(shape)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            val modifierDefault = changed1 and 2
            var currentModifier: ChainedModifier?
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
                currentModifier = modifier
            } else if ((changed and 0x70) == 0) {
                currentModifier = modifier
                dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
            } else {
                currentModifier = modifier
            }
            if ((changed1 and 4) != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.h(content)) 256 else 128)
            }
            // 0x2db keeps bit 0 and the outer two bits of each slot. Matching 146 = 2 + 16 + 128
            // needs each slot's low bit set, its high bit clear and bit 0 clear; the middle bits
            // are ignored.
            if ((dirty and 0x2db) == 146 && composerImpl.B()) {
                composerImpl.W()
            } else {
                if (modifierDefault != 0) {
                    currentModifier = EmptyModifier.instance
                }
                // The last-but-one argument repacks the flags: modifier bits shift down into the
                // first slot and shape bits up into the second, so shape state 4 becomes 32 and
                // modifier state 16 becomes 2.
                androidx.compose.material.d.h(
                    currentModifier,
                    shape,
                    ColorAlpha.transparent,
                    0L,
                    null,
                    0.0f,
                    ComposableLambdas.composableLambda(
                        composerImpl,
                        -2100735237,
                        `SurfaceKt$TransparentSurface$1`(content, dirty)
                    ),
                    composerImpl,
                    ((dirty shr 3) and 0xe) or 0x180180 or ((dirty shl 3) and 0x70),
                    56
                )
            }
            // When composerImpl.v() returns a scope, its block gets an object holding shape, the
            // possibly defaulted modifier, content and both flag words.
            val scopeUpdateScope = composerImpl.v()
            if (scopeUpdateScope != null) {
                scopeUpdateScope.block =
                    `SurfaceKt$TransparentSurface$2`(shape, currentModifier, content, changed, changed1)
            }
        }
    }
}
