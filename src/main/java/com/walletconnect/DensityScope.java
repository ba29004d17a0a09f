/*
 * Reports a size as a long, a density and a layout direction.
 */
package com.walletconnect;

import androidx.compose.ui.unit.LayoutDirection;

public interface DensityScope {
    long getSize();

    Density getDensity();

    LayoutDirection getLayoutDirection();
}
