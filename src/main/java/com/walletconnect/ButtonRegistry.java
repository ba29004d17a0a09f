/*
 * Static map from custom button class to handler, filled once at class load. BackButton maps to a
 * UiStateMenuCallRegistry and SaveButton to a SaveButtonHandler.
 */
package com.walletconnect;

import io.vallazo.creation.customviews.BackButton;
import io.vallazo.creation.customviews.SaveButton;

import java.util.HashMap;

public abstract class ButtonRegistry {
    public static final HashMap BUTTON_HANDLERS = new HashMap<>();

    static {
        BUTTON_HANDLERS.put(BackButton.class, new UiStateMenuCallRegistry());
        BUTTON_HANDLERS.put(SaveButton.class, new SaveButtonHandler());
    }
}
