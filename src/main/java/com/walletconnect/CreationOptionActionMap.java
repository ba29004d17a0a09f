/*
 * Maps each CreationEntryItemOptionAction ordinal to a switch case number: AI_TO_IMAGE to 1 and
 * AI_AVATAR to 2, with every other constant left at 0.
 */
package com.walletconnect;

import io.vallazo.creation.ui.creation_option_dialog.data.CreationEntryItemOptionAction;

public abstract class CreationOptionActionMap {
    public static final int[] $SwitchMap$io$vallazo$creation$ui$creation_option_dialog$data$CreationEntryItemOptionAction;

    static {
        int[] map = new int[CreationEntryItemOptionAction.values().length];
        // If a constant is absent at run time, the NoSuchFieldError is swallowed so class
        // initialization still completes and only that entry stays 0.
        try {
            map[CreationEntryItemOptionAction.AI_TO_IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[CreationEntryItemOptionAction.AI_AVATAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$vallazo$creation$ui$creation_option_dialog$data$CreationEntryItemOptionAction = map;
    }
}
