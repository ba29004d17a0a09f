package com.walletconnect;

import io.vallazo.creation.customviews.BackButton;
import io.vallazo.creation.customviews.SaveButton;

/**
 * The registered calls of the editor's back and save buttons (UiStateMenuCallRegistry and
 * SaveButtonHandler): on a tool change each button schedules its own visibility update, which the
 * time-out queue runs as the button's kind (2 for the back button, 3 for the save button).
 */
public final class ModuleCall implements CallHandler {
    public final int callIndex;

    public ModuleCall(int callIndex) {
        this.callIndex = callIndex;
    }

    @Override // com.walletconnect.CallHandler
    public final void invoke(StateProvider state, Object target, boolean executeImmediately) {
        switch (this.callIndex) {
            // Cases 9 to 11: the back button on entering, reverting or leaving a tool.
            case 9:
            case 10:
            case 11:
                ((StateEventHub) state).scheduleCallback(30, (BackButton) target, UiStateMenuCallRegistry.listenerFactory);
                return;
            // The back button's init call: an update only when the batch holds a tool change.
            case 12:
                if (hasToolChange((StateEventHub) state)) {
                    ((StateEventHub) state).scheduleCallback(30, (BackButton) target, UiStateMenuCallRegistry.listenerFactory);
                }
                return;
            // Cases 13 to 16: the same for the save button.
            case 13:
            case 14:
            case 15:
                ((StateEventHub) state).scheduleCallback(30, (SaveButton) target, SaveButtonHandler.listenerFactory);
                return;
            case 16:
                if (hasToolChange((StateEventHub) state)) {
                    ((StateEventHub) state).scheduleCallback(30, (SaveButton) target, SaveButtonHandler.listenerFactory);
                }
                return;
            default:
                throw new IllegalArgumentException("no button call " + this.callIndex);
        }
    }

    private static boolean hasToolChange(StateEventHub state) {
        return state.containsEvent("UiStateMenu.ENTER_TOOL") || state.containsEvent("UiStateMenu.LEAVE_TOOL") || state.containsEvent("UiStateMenu.LEAVE_AND_REVERT_TOOL");
    }
}
