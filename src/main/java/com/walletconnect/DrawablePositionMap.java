/*
 * Switch lookup table for DrawablePosition values. The array has one slot per enum constant, and
 * only RIGHT's ordinal is set to 1, so every other position reads 0.
 */
package com.walletconnect;

import io.vallazo.base.customview.CustomDrawableClickForEditText;

public abstract class DrawablePositionMap {
    public static final int[] $SwitchMap$io$vallazo$base$customview$CustomDrawableClickForEditText$DrawableClickListener$DrawablePosition;

    static {
        int[] positions = new int[CustomDrawableClickForEditText.DrawableClickListener.DrawablePosition.values().length];
        // NoSuchFieldError is ignored, so the table still builds if RIGHT is missing at run time;
        // that slot then stays 0.
        try {
            positions[CustomDrawableClickForEditText.DrawableClickListener.DrawablePosition.RIGHT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$vallazo$base$customview$CustomDrawableClickForEditText$DrawableClickListener$DrawablePosition = positions;
    }
}
