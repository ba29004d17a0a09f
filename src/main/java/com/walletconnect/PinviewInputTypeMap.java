/*
 * Maps Pinview.InputType ordinals to switch case numbers, NUMBER to 1 and TEXT to 2, while any
 * other constant keeps 0.
 */
package com.walletconnect;

import com.goodiebag.pinview.Pinview;

public abstract class PinviewInputTypeMap {
    public static final int[] $SwitchMap$com$goodiebag$pinview$Pinview$InputType = new int[Pinview.InputType.values().length];

    static {
        $SwitchMap$com$goodiebag$pinview$Pinview$InputType[Pinview.InputType.NUMBER.ordinal()] = 1;
        $SwitchMap$com$goodiebag$pinview$Pinview$InputType[Pinview.InputType.TEXT.ordinal()] = 2;
    }
}
