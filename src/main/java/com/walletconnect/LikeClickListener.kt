/*
 * Toggles one item's like in ViewAllFragment's list: the click flips the item's self-like flag at
 * once, then sends !liked, taken from the value captured at construction, to the view model when
 * signed in. Without a token it undoes the flip and asks for login.
 */
package com.walletconnect

import android.view.View
import io.vallazo.R
import io.vallazo.ui.dashboard.home.ViewAllFragment
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered

class LikeClickListener(
    @JvmField val item: ItemV2ResponseModelFiltered,
    @JvmField val fragment: ViewAllFragment,
    @JvmField val position: Int,
    @JvmField val liked: Boolean
) : View.OnClickListener {

    override fun onClick(view: View?) {
        item.reaction?.like?.self = item.reaction?.like?.self!!.not()
        updateReaction(item.id!!, !liked, position)
    }

    private fun updateReaction(id: Int, clicked: Boolean, position: Int) {
        val pref = SessionPrefs.mPrefs
        if (!isPreferenceEmpty(pref, "access_token", "")) {
            fragment.itemsAdapter.notifyItemChanged(position)
            fragment.viewModel.updateReaction(id, clicked)
        } else {
            // Flips the flag back so an unsaved like is not kept. The row was never redrawn on
            // this path, and the login dialog receives the row position.
            item.reaction?.like?.self = item.reaction?.like?.self!!.not()
            (fragment.activity as BaseActivity).let {
                AuthPromptHost.showLoginDialog(
                    fragment.getString(R.string.login_title_like),
                    position,
                    "",
                    fragment.childFragmentManager,
                    fragment.getString(R.string.screenview_self_profile)
                )
            }
        }
    }
}
