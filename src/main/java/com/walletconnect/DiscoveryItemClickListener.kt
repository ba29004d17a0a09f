package com.walletconnect

import io.vallazo.R
import io.vallazo.ui.discovery.DiscoveryScreen

/** Taps on the discovery grid's items (item search and sale): a tap opens the item, a like needs a login. */
class DiscoveryItemClickListener(private val screen: DiscoveryScreen) : CollectionItemClickListener {

    override fun onItemClick(position: Int, id: Int) {
        ItemHelper.launchItemPreview(screen, id, null, null, 60)
        screen.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun onLikeClick(position: Int) {
        if (!isPreferenceEmpty(SessionPrefs.mPrefs, "access_token", "")) {
            screen.toggleLike(position)
            return
        }
        AuthPromptHost.showLoginDialog(screen.getString(R.string.login_title_like), position, "", screen.supportFragmentManager, screen.getString(R.string.screenview_search_results))
    }
}
