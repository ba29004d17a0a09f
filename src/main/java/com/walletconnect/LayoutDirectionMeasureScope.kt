/*
 * Wraps a scope, forwarding its members but fixing layoutDirection to the given value.
 */
package com.walletconnect

import androidx.compose.ui.unit.LayoutDirection

class LayoutDirectionMeasureScope(
    @JvmField val intrinsicMeasureScope: LayoutDirectionHolder,
    override val layoutDirection: LayoutDirection
) : MeasureLayoutScope, LayoutDirectionHolder by intrinsicMeasureScope
