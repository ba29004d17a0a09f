/*
 * Assigns UpdateCollectionScreen.UpdateType constants case numbers by ordinal, COVER 1, DISPLAY 2
 * and OTHER 3, when the class first initializes; a constant left out keeps 0.
 */
package io.vallazo.ui.collection.update;

public abstract class UpdateTypeSwitchMap {
    public static final int[] $SwitchMap$io$vallazo$ui$collection$update$UpdateCollectionScreen$UpdateType;

    static {
        int[] iArr = new int[UpdateCollectionScreen.UpdateType.values().length];
        $SwitchMap$io$vallazo$ui$collection$update$UpdateCollectionScreen$UpdateType = iArr;
        // Each entry's NoSuchFieldError is caught on its own, so a constant missing at run time
        // leaves only its slot at 0.
        try {
            iArr[UpdateCollectionScreen.UpdateType.COVER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$io$vallazo$ui$collection$update$UpdateCollectionScreen$UpdateType[UpdateCollectionScreen.UpdateType.DISPLAY.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$io$vallazo$ui$collection$update$UpdateCollectionScreen$UpdateType[UpdateCollectionScreen.UpdateType.OTHER.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
