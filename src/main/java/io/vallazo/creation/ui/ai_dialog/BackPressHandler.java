package io.vallazo.creation.ui.ai_dialog;

import com.walletconnect.BaseBottomSheetFragment;
import com.walletconnect.CommonUtils;
import com.walletconnect.ConfirmationDialogData;
import com.walletconnect.OnBackCallback;

/**
 * One back-press callback shared by four screens. type picks the screen, and owner must be an
 * instance of that screen's class or the cast throws.
 */
public final class BackPressHandler extends OnBackCallback {
    public final Object owner;
    public final int type;

    public BackPressHandler(Object obj, int i) {
        super(true);
        this.type = i;
        this.owner = obj;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.type) {
            // Both activity cases ask for confirmation instead of leaving at once. The two
            // callbacks decide what each answer does.
            case 0:
                MidImglyPageActivity midImglyPageActivity = (MidImglyPageActivity) this.owner;
                CommonUtils.showConfirmationDialog(midImglyPageActivity, new ConfirmationDialogData(), new MidImglyPageActivity$handleBackPressed$1$handleOnBackPressed$1(midImglyPageActivity), new MidImglyPageActivity$handleBackPressed$1$handleOnBackPressed$2(midImglyPageActivity));
                return;
            case 1:
                MidImglyVideoPageActivity midImglyVideoPageActivity = (MidImglyVideoPageActivity) this.owner;
                CommonUtils.showConfirmationDialog(midImglyVideoPageActivity, new ConfirmationDialogData(), new MidImglyVideoPageActivity$handleBackPressed$1$handleOnBackPressed$1(midImglyVideoPageActivity), new MidImglyVideoPageActivity$handleBackPressed$1$handleOnBackPressed$2(midImglyVideoPageActivity));
                return;
            case 2:
                BaseBottomSheetFragment aiImageGenerationFragment = (AiImageGenerationFragment) this.owner;
                aiImageGenerationFragment.getResultObserver().onBackPressed(aiImageGenerationFragment);
                return;
            // Any type other than 0, 1 or 2 treats owner as RecentlyAiGenerationsFragment.
            default:
                BaseBottomSheetFragment recentlyAiGenerationsFragment = (RecentlyAiGenerationsFragment) this.owner;
                recentlyAiGenerationsFragment.getResultObserver().onBackPressed(recentlyAiGenerationsFragment);
                return;
        }
    }
}
