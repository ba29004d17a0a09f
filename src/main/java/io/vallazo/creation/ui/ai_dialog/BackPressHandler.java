/*
 * Back-press callback shared by several screens: the int type chosen at construction decides how
 * owner is cast and what a back press does. Types 0 and 1 show a confirmation dialog on an image
 * or video activity, with confirm and dismiss handlers bound to that activity. Types 2 and 5 call
 * close on a fragment, and 6 and every other value report a cancel to the fragment's result
 * listener.
 */
package io.vallazo.creation.ui.ai_dialog;

import com.walletconnect.CommonUtils;
import com.walletconnect.ConfirmationDialogData;
import androidx.activity.OnBackPressedCallback;

public final class BackPressHandler extends OnBackPressedCallback {
    /**
     * Must be an instance of the class that type expects; a mismatch only shows up as a
     * ClassCastException when back is pressed.
     */
    public final Object owner;
    public final int type;

    public BackPressHandler(Object obj, int i) {
        // Passing true makes the callback enabled from the start, so it handles back presses as
        // soon as it is added to a dispatcher.
        super(true);
        this.type = i;
        this.owner = obj;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.type) {
            case 0:
                MidImglyPageActivity midImglyPageActivity = (MidImglyPageActivity) this.owner;
                // Nothing here finishes the activity; what happens after the dialog is left to the
                // two handlers, each given the same activity.
                CommonUtils.showConfirmationDialog(midImglyPageActivity, new ConfirmationDialogData(), new HandleBackPressedConfirm(midImglyPageActivity), new HandleBackPressedDismiss(midImglyPageActivity));
                return;
            case 1:
                MidImglyVideoPageActivity midImglyVideoPageActivity = (MidImglyVideoPageActivity) this.owner;
                CommonUtils.showConfirmationDialog(midImglyVideoPageActivity, new ConfirmationDialogData(), new ExitConfirmListener(midImglyVideoPageActivity), new ExitCancelListener(midImglyVideoPageActivity));
                return;
            case 2:
                AiImageGenerationFragment aiImageGenerationFragment = (AiImageGenerationFragment) this.owner;
                aiImageGenerationFragment.close();
                return;
            case 5:
                ((io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarGenerationFragment) this.owner).close();
                return;
            case 6:
                io.vallazo.creation.ui.ai_dialog.ai_avatar.RecentlyAiAvatarGeneratedFragment recentAvatars = (io.vallazo.creation.ui.ai_dialog.ai_avatar.RecentlyAiAvatarGeneratedFragment) this.owner;
                // The fragment passes itself to onDialogCancel, so the listener learns which
                // dialog was cancelled.
                recentAvatars.getResultListener().onDialogCancel(recentAvatars);
                return;
            // Any type other than 0, 1, 2 or 6 treats owner as RecentlyAiGenerationsFragment.
            default:
                RecentlyAiGenerationsFragment recentlyAiGenerationsFragment = (RecentlyAiGenerationsFragment) this.owner;
                recentlyAiGenerationsFragment.getResultListener().onDialogCancel(recentlyAiGenerationsFragment);
                return;
        }
    }
}
