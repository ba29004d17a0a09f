/*
 * Turns a header action index into a like toggle, a return to the dashboard, or a share of the
 * item. It reads the item from the buyer view model's current state and delegates to the
 * fragment's own helpers. Indexes other than 0, 1 and 2 do nothing.
 */
package io.vallazo.ui.item.preview.ui.buyer

import android.content.Intent
import com.walletconnect.ItemHelper
import com.walletconnect.ItemPreviewV2BuyerScreenViewState
import io.vallazo.R
import io.vallazo.base.customview.HeaderLayout
import io.vallazo.ui.dashboard.DashboardScreenActivity

// Handles the header action at the given index
internal class HeaderActionHandler(private val fragment: ItemPreviewV2BuyerFragment) : (Int) -> Unit {
    override fun invoke(action: Int) {
        when (action) {
            0 -> {
                // The first view in the header's action row carries the like state; its selected
                // flag decides which value goes to handleLikeClick.
                val button = fragment.binding.headerLayout.binding.actionItemLayout.getChildAt(0)
                    fragment.buyerViewModel.currentState.model?.let {
                        // With no model or a null id, the like action is skipped silently.
                        val id = it.id ?: return@let
                        // Selected means the item shows as liked, so false is sent; unselected
                        // sends true.
                        if (button.isSelected) {
                            fragment.handleLikeClick(id, false)
                        } else {
                            fragment.handleLikeClick(id, true)
                        }
                    }
            }
            1 -> {
                val intent = Intent(fragment.context, DashboardScreenActivity::class.java)
                // NEW_TASK with CLEAR_TASK drops the current task, so the dashboard starts as the
                // new root and back does not return here.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                fragment.startActivity(intent)
                fragment.activity?.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left)
                fragment.activity?.finish()
            }
            2 -> {
                // Sharing needs a loaded model; before the state holds one, this action does
                // nothing.
                val model = fragment.buyerViewModel.currentState.model
                if (model != null) {
                    ItemHelper.shareItem(fragment.activity, model, fragment.analyticsLogger)
                }
            }
        }
    }
}
