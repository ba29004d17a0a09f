package com.walletconnect

import androidx.activity.OnBackPressedCallback
import io.vallazo.R
import io.vallazo.ui.collection.preview.CollectionPreviewScreen
import io.vallazo.ui.collection.update.UpdateCollectionScreen
import io.vallazo.ui.creator.CreatorProfileScreen
import io.vallazo.ui.gamification.private_contest.createContest.CreatePrivateContentActivity
import io.vallazo.ui.item.edit.EditItemScreen
import io.vallazo.ui.item.gift.RecipientSearchScreen

/**
 * The back press of the screens that register it with their own kind (8 collection preview, 9
 * collection update, 10 creator profile, 20 private contest creation, 28 item edit, 29 gift
 * recipient search): the screen closes with the slide-back transition. Each kind casts screen to
 * the activity that passes it, so a kind passed by another screen throws ClassCastException.
 * ScreenBackCallback keeps its own kinds for the screens it serves.
 */
class BackNavigationCallback(val screen: BaseActivity, val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            8 -> screen as CollectionPreviewScreen
            9 -> screen as UpdateCollectionScreen
            10 -> screen as CreatorProfileScreen
            20 -> screen as CreatePrivateContentActivity
            28 -> screen as EditItemScreen
            else -> screen as RecipientSearchScreen
        }
        screen.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        screen.finish()
    }
}
