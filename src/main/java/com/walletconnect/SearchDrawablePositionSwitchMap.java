package com.walletconnect;

import io.vallazo.base.customview.CustomDrawableClickForEditText;

/**
 * The search field's drawable cases: RIGHT (the clear-text drawable) gets case 1 and LEFT (the back
 * drawable) case 2; TOP and BOTTOM stay 0.
 */
public abstract class SearchDrawablePositionSwitchMap {
    public static final int[] $SwitchMap$io$vallazo$base$customview$CustomDrawableClickForEditText$DrawableClickListener$DrawablePosition;

    static {
        int[] iArr = new int[CustomDrawableClickForEditText.DrawableClickListener.DrawablePosition.values().length];
        iArr[CustomDrawableClickForEditText.DrawableClickListener.DrawablePosition.RIGHT.ordinal()] = 1;
        iArr[CustomDrawableClickForEditText.DrawableClickListener.DrawablePosition.LEFT.ordinal()] = 2;
        $SwitchMap$io$vallazo$base$customview$CustomDrawableClickForEditText$DrawableClickListener$DrawablePosition = iArr;
    }
}
