// Stands in for part of img.ly's editor SDK, written from its caller CallRegistry4 (the transform panel's event table): its calls by number, which are PanelUpdateAction's (26: the crop aspect changed, 27: the image was flipped, 28: the init call).
package com.walletconnect;

public final class SettingsCallHandler implements CallHandler {
    private final PanelUpdateAction action;

    public SettingsCallHandler(int actionId) {
        this.action = new PanelUpdateAction(actionId);
    }

    @Override
    public void invoke(StateProvider state, Object obj, boolean z) {
        action.invoke(state, obj, z);
    }
}
