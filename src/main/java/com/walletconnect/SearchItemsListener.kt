/*
 * Passes the search results' taps to the fragment: selecting a row opens that item's preview with
 * a slide, and a like toggles at once when an access token is stored, or else opens a login dialog
 * that carries the row position.
 */
package com.walletconnect

import io.vallazo.R
import io.vallazo.ui.search.SearchItemsFragment

/** Taps on the item search results: a tap opens the item, a like needs a login. */
class SearchItemsListener(private val fragment: SearchItemsFragment) : ItemActionListener2 {

    override fun onItemSelected(position: Int, id: Int) {
        ItemHelper.launchItemPreview(fragment.requireContext(), id)
        // Comes after the preview is started, so the slide applies to that transition.
        fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun onItemClicked(position: Int) {
        // A non-empty access token counts as logged in, so the like runs without a dialog.
        if (!isPreferenceEmpty(SessionPrefs.mPrefs, "access_token", "")) {
            fragment.toggleLike(position)
            return
        }
        AuthPromptHost.showLoginDialog(
            fragment.getString(R.string.login_title_like), position, "",
            fragment.childFragmentManager, fragment.getString(R.string.screenview_search_results)
        )
    }

    override fun onItemClicked(id: Int, url: String?) {
    }
}
