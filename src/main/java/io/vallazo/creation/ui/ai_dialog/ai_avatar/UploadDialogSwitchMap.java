/*
 * Gives each AiAvatarPromptInputFragment.UploadDialogEnum constant a case number by ordinal:
 * CAMERA 1, GALLERY 2, CROP 3 and CHANGE_DEFAULT_IMAGE 4. The array is sized to the enum's
 * constant count and filled once when the class initializes, so a lookup with any constant's
 * ordinal stays in bounds. Constants that are not listed read as 0.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar;

public abstract class UploadDialogSwitchMap {
    public static final int[] $SwitchMap$io$vallazo$creation$ui$ai_dialog$ai_avatar$AiAvatarPromptInputFragment$UploadDialogEnum;

    static {
        int[] iArr = new int[AiAvatarPromptInputFragment.UploadDialogEnum.values().length];
        $SwitchMap$io$vallazo$creation$ui$ai_dialog$ai_avatar$AiAvatarPromptInputFragment$UploadDialogEnum = iArr;
        // The separate try blocks let a constant that does not exist at run time fail with
        // NoSuchFieldError on its own entry without stopping the rest.
        try {
            iArr[AiAvatarPromptInputFragment.UploadDialogEnum.CAMERA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$io$vallazo$creation$ui$ai_dialog$ai_avatar$AiAvatarPromptInputFragment$UploadDialogEnum[AiAvatarPromptInputFragment.UploadDialogEnum.GALLERY.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$io$vallazo$creation$ui$ai_dialog$ai_avatar$AiAvatarPromptInputFragment$UploadDialogEnum[AiAvatarPromptInputFragment.UploadDialogEnum.CROP.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$io$vallazo$creation$ui$ai_dialog$ai_avatar$AiAvatarPromptInputFragment$UploadDialogEnum[AiAvatarPromptInputFragment.UploadDialogEnum.CHANGE_DEFAULT_IMAGE.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
    }
}
