/*
 * Positions children along one axis: arrange fills outPositions from the sizes, layout direction
 * and density. Spacing defaults to 0.
 */
package com.walletconnect;

import androidx.compose.ui.unit.LayoutDirection;

public interface SpacingArrangement {
    void arrange(int i, int[] sizes, LayoutDirection layoutDirection, DensityScale density, int[] outPositions);

    default float getSpacing() {
        return 0;
    }
}
