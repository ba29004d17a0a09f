/*
 * Builds lookup tables from ButtonSize and ButtonStyle ordinals to case numbers starting at 1, so
 * switch statements over these enums can branch on fixed ints. Each entry is set in its own try
 * block, so a constant missing at run time leaves its slot 0 instead of failing class
 * initialisation.
 */
package com.walletconnect;

import com.walletconnect.web3.modal.ui.components.internal.commons.button.ButtonSize;
import com.walletconnect.web3.modal.ui.components.internal.commons.button.ButtonStyle;

public abstract class ButtonSwitchMaps {
    public static final int[] $SwitchMap$com$walletconnect$web3$modal$ui$components$internal$commons$button$ButtonSize;
    public static final int[] $SwitchMap$com$walletconnect$web3$modal$ui$components$internal$commons$button$ButtonStyle;

    static {
        // The array length follows the enum's current value count, and any constant not listed
        // keeps 0, which falls to the default case.
        int[] sizes = new int[ButtonSize.values().length];
        try {
            sizes[ButtonSize.M.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sizes[ButtonSize.ACCOUNT_M.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sizes[ButtonSize.ACCOUNT_S.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sizes[ButtonSize.S.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$walletconnect$web3$modal$ui$components$internal$commons$button$ButtonSize = sizes;
        // Styles use the same scheme; for example, LINK maps to 6 wherever its ordinal sits.
        int[] styles = new int[ButtonStyle.values().length];
        try {
            styles[ButtonStyle.MAIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            styles[ButtonStyle.ACCENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            styles[ButtonStyle.LOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            styles[ButtonStyle.SHADE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            styles[ButtonStyle.ACCOUNT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            styles[ButtonStyle.LINK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$walletconnect$web3$modal$ui$components$internal$commons$button$ButtonStyle = styles;
    }
}
