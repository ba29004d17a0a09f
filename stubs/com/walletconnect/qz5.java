// Stands in for part of img.ly's editor SDK, written from its caller (MenuToolPanel): the look-ups of the settings classes whose states the main menu keeps in its history.
package com.walletconnect;

import kotlin.jvm.functions.Function0;

import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.TrimSettings;
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings;

/**
 * Gives one settings class of the editor's tools by [kind] (2 to 12), each the settings that one
 * tool changes; a class whose module is missing throws NoClassDefFoundError, which the caller
 * (s4c.p) turns into null.
 */
public final class qz5 implements Function0<Object> {
    private final int kind;

    public qz5(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 2:
                return TransformSettings.class;
            case 3:
                return LayerListSettings.class;
            case 4:
                return FilterSettings.class;
            case 5:
                return ColorAdjustmentSettings.class;
            case 6:
                return FocusSettings.class;
            case 7:
                return OverlaySettings.class;
            case 8:
                return FrameSettings.class;
            case 9:
                return BrushSettings.class;
            case 10:
                return TrimSettings.class;
            case 11:
                return AudioOverlaySettings.class;
            case 12:
                return VideoCompositionSettings.class;
            default:
                return null;
        }
    }
}
