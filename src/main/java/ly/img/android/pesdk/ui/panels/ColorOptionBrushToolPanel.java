/*
 * Connects the brush color picker to BrushSettings: getColor reads the brush color, setColor
 * writes it back, and the list of colors to offer is read from brushUiConfig.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigBrush;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * The Brush option picker tool.
 */
public class ColorOptionBrushToolPanel extends ColorOptionToolPanel {

    public final BrushSettings brushSettings;
    public final UiConfigBrush brushUiConfig;

    @Keep
    public ColorOptionBrushToolPanel(@NonNull final StateHandler stateHandler) {
        super(stateHandler);
        brushSettings = stateHandler.getSettingsModel(BrushSettings.class);
        brushUiConfig = stateHandler.getSettingsModel(UiConfigBrush.class);
    }

    @Override
    public final int getColor() {
        return brushSettings.V();
    }

      @Override
    public final void setColor(int color) {
        brushSettings.b1.e(brushSettings, BrushSettings.J1[2], color);
    }

    @Override
    public final ArrayList getColorList() {
        // The stored value is cast to DataSourceArrayList, which is then returned as the ArrayList
        // the parent panel expects.
        return (DataSourceArrayList) brushUiConfig.H.b(brushUiConfig, UiConfigBrush.b1[0]);
    }

    @Override
    public final int getHistoryLevel() {
        // A fixed -1 is reported as the history level for color changes made in this panel.
        return -1;
    }
}
