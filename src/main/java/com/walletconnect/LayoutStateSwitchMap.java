/*
 * Precomputes tables that turn Compose LayoutNode enum ordinals into small case numbers. For
 * LayoutState, Measuring maps to 1 and LayingOut to 2. For UsageByParent, InMeasureBlock maps to 1
 * and InLayoutBlock to 2. Every other constant keeps the array default 0.
 */
package com.walletconnect;

import androidx.compose.ui.node.LayoutNode;

public abstract class LayoutStateSwitchMap {
    public static final int[] $SwitchMap$androidx$compose$ui$node$LayoutNode$LayoutState;
    public static final int[] $SwitchMap$androidx$compose$ui$node$LayoutNode$UsageByParent;

    static {
        int[] layoutStates = new int[LayoutNode.LayoutState.values().length];
        // Each assignment is guarded against NoSuchFieldError. A library build without that
        // constant then leaves its slot at 0 instead of failing class initialization.
        try {
            layoutStates[LayoutNode.LayoutState.Measuring.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutStates[LayoutNode.LayoutState.LayingOut.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$compose$ui$node$LayoutNode$LayoutState = layoutStates;
        int[] usages = new int[LayoutNode.UsageByParent.values().length];
        try {
            usages[LayoutNode.UsageByParent.InMeasureBlock.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            usages[LayoutNode.UsageByParent.InLayoutBlock.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$compose$ui$node$LayoutNode$UsageByParent = usages;
    }
}
