// Stands in for part of img.ly's editor SDK, written from its caller (MenuToolPanel): the filter of the main menu's quick options.
package com.walletconnect;

import ly.img.android.pesdk.backend.model.state.BackgroundRemovalSettings;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.item.OptionItem;

/**
 * Lets every quick option through but the background removal toggle (option 4) when the editor
 * lacks background removal (its settings are unavailable or their class is missing).
 */
public final class mr5 implements ItemFilter {
    private final MenuToolPanel panel;

    public mr5(MenuToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean accept(Object item) {
        if (!(item instanceof OptionItem) || ((OptionItem) item).d != 4) {
            return true;
        }
        try {
            return panel.getStateHandler().getSettingsModel(BackgroundRemovalSettings.class).isAvailable();
        } catch (NoClassDefFoundError e) {
            return false;
        }
    }
}
