/*
 * A Density that also reports a Compose LayoutDirection, left-to-right or right-to-left.
 */
package com.walletconnect;

import androidx.compose.ui.unit.LayoutDirection;

public interface LayoutDirectionHolder extends Density {
    LayoutDirection getLayoutDirection();
}
