/*
 * Lookup table from DrawablePosition ordinals to switch case numbers, in which only RIGHT gets a
 * case (1).
 */
package com.walletconnect;

import io.vallazo.base.customview.CustomDrawableClickForEditText;

public abstract class DrawablePositionSwitchMap {
    public static final int[] $SwitchMap$io$vallazo$base$customview$CustomDrawableClickForEditText$DrawableClickListener$DrawablePosition;

    static {
        int[] iArr = new int[CustomDrawableClickForEditText.DrawableClickListener.DrawablePosition.values().length];
        try {
            // If RIGHT is absent from the enum at run time, the NoSuchFieldError is swallowed and
            // every slot stays 0, meaning no case.
            iArr[CustomDrawableClickForEditText.DrawableClickListener.DrawablePosition.RIGHT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$io$vallazo$base$customview$CustomDrawableClickForEditText$DrawableClickListener$DrawablePosition = iArr;
    }
}
