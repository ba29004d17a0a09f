/*
 * Builds a lookup table from each BrushToolPanel.MODE ordinal to a fixed case number: SIZE 1,
 * HARDNESS 2, NONE 3. Each assignment catches NoSuchFieldError, so a missing constant leaves its
 * slot at 0 instead of failing class initialization.
 */
package ly.img.android.pesdk.ui.panels;

/**
 * Maps BrushToolPanel.MODE values to switch case indices.
 */
public abstract class BrushModeSwitchMap {
    public static final int[] $SwitchMap$ly$img$android$pesdk$ui$panels$BrushToolPanel$MODE = new int[BrushToolPanel.MODE.values().length];

    static {
        try {
            $SwitchMap$ly$img$android$pesdk$ui$panels$BrushToolPanel$MODE[BrushToolPanel.MODE.SIZE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ly$img$android$pesdk$ui$panels$BrushToolPanel$MODE[BrushToolPanel.MODE.HARDNESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ly$img$android$pesdk$ui$panels$BrushToolPanel$MODE[BrushToolPanel.MODE.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
