/*
 * Builds a lookup table from each CreationDetails.CreationSource constant's ordinal to a fixed
 * case number, so code can branch on a source with a switch over plain ints. The table is filled
 * once, in the static initializer, when the class is first used. CAMERA, AI, BLANK_CANVAS,
 * AI_AVATAR and UPLOAD get 1 to 5, and any other constant keeps the array's default 0.
 */
package io.vallazo.creation.draft;

public abstract class CreationSourceSwitchMap {
    /**
     * Indexed by ordinal and sized to the number of constants, so indexing with any constant's
     * ordinal() stays in bounds; the array is public and mutable, and all readers share it.
     */
    public static final int[] $SwitchMap$io$vallazo$creation$draft$CreationDetails$CreationSource;

    static {
        int[] iArr = new int[CreationDetails.CreationSource.values().length];
        $SwitchMap$io$vallazo$creation$draft$CreationDetails$CreationSource = iArr;
        // Each assignment has its own try, so a constant absent from the enum at run time raises
        // NoSuchFieldError for that entry alone; its slot stays 0 and the remaining entries are
        // still filled.
        try {
            iArr[CreationDetails.CreationSource.CAMERA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$io$vallazo$creation$draft$CreationDetails$CreationSource[CreationDetails.CreationSource.AI.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$io$vallazo$creation$draft$CreationDetails$CreationSource[CreationDetails.CreationSource.BLANK_CANVAS.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$io$vallazo$creation$draft$CreationDetails$CreationSource[CreationDetails.CreationSource.AI_AVATAR.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$io$vallazo$creation$draft$CreationDetails$CreationSource[CreationDetails.CreationSource.UPLOAD.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
    }
}
