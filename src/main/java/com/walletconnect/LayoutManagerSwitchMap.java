/*
 * Builds, once at class load, a table indexed by LayoutManagerType ordinal that gives 1 for
 * LINEAR_LAYOUT_MANAGER and 2 for GRID_LAYOUT_MANAGER, so a switch can work on the int.
 */
package com.walletconnect;

import io.vallazo.base.customview.recyclerview.BottomOffsetDecoration;

public abstract class LayoutManagerSwitchMap {
    public static final int[] $SwitchMap$io$vallazo$base$customview$recyclerview$BottomOffsetDecoration$LayoutManagerType;

    // Maps each layout manager type to its switch case index
    static {
        int[] is = new int[BottomOffsetDecoration.LayoutManagerType.values().length];
        // Each store is guarded by NoSuchFieldError, so a constant missing at run time leaves its
        // slot at 0 instead of failing class initialization; unlisted constants also map to 0.
        try {
            is[BottomOffsetDecoration.LayoutManagerType.LINEAR_LAYOUT_MANAGER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[BottomOffsetDecoration.LayoutManagerType.GRID_LAYOUT_MANAGER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$vallazo$base$customview$recyclerview$BottomOffsetDecoration$LayoutManagerType = is;
    }
}
