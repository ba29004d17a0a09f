// Stand-in for Compose foundation's platform magnifier factory as MiscFactory implements it (create with a style; canUpdateZoom()).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.walletconnect

import android.view.View
import androidx.compose.foundation.PlatformMagnifier
import androidx.compose.ui.unit.Density

interface MagnifierFactory {
    fun create(style: MagnifierStyle, view: View, density: Density, initialZoom: Float): PlatformMagnifier

    fun canUpdateZoom(): Boolean
}
