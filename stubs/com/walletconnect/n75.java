// Stands in for part of img.ly's editor SDK, written from its caller (LegacyTextDesignOptionToolPanel): the click listener of the legacy text design option panel's lists (kind 1 the designs, kind 0 the quick options).
package com.walletconnect;

import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings;
import ly.img.android.pesdk.backend.text_design.layout.TextDesign;
import ly.img.android.pesdk.ui.adapter.DataSourceInterface;
import ly.img.android.pesdk.ui.panels.LegacyTextDesignOptionToolPanel;
import ly.img.android.pesdk.ui.panels.item.OptionItem;
import ly.img.android.pesdk.ui.panels.item.TextDesignInvertOption;
import ly.img.android.pesdk.ui.panels.item.TextDesignItem;

/**
 * A clicked design becomes the selected layer's design and the default of new ones; of the quick
 * options, 1 brings the layer to the front, 3 undoes, 4 redoes and the invert option inverts the
 * layer's design.
 */
public final class n75 implements ItemClickListener2 {
    private final LegacyTextDesignOptionToolPanel panel;
    private final int kind;

    public n75(LegacyTextDesignOptionToolPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onItemClick(DataSourceInterface item) {
        TextDesignLayerSettings layer = panel.findTextDesignSettings();
        if (kind == 1) {
            if (!(item instanceof TextDesignItem)) {
                return;
            }
            TextDesignItem designItem = (TextDesignItem) item;
            panel.uiState.setQ(designItem.identifier);
            if (layer != null) {
                TextDesign design = (TextDesign) designItem.loadAsset(panel.assetConfig.getOrCreateConfigMap(TextDesign.class));
                layer.getY1().e(layer, TextDesignLayerSettings.d2[3], design);
            }
            return;
        }
        if (item instanceof TextDesignInvertOption) {
            TextDesignInvertOption invert = (TextDesignInvertOption) item;
            if (layer != null) {
                layer.setInverted(!layer.isTextDesignInverted());
                invert.q = layer.isTextDesignInverted();
            }
            return;
        }
        if (!(item instanceof OptionItem)) {
            return;
        }
        switch (((OptionItem) item).d) {
            case 1:
                if (layer != null) {
                    panel.layerListSettings.bringLayerToFront(layer);
                    panel.refreshToggleStates();
                }
                break;
            case 3:
                panel.undoLocalState();
                break;
            case 4:
                panel.redoLocalState();
                break;
            default:
                break;
        }
    }
}
