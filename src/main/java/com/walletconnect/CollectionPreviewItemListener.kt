/*
 * Handles taps in the collection preview list. An item tap opens the item preview with a slide
 * transition and logs an analytics event built from the tapped item and the screen's collection
 * and creator fields. A like tap toggles the like only when an access token is stored, and
 * otherwise opens a login prompt.
 */
package com.walletconnect

import io.vallazo.R
import io.vallazo.data.log.analytics.events.CollectionEvents
import io.vallazo.ui.collection.preview.CollectionPreviewScreen

class CollectionPreviewItemListener (private val screen: CollectionPreviewScreen):CollectionItemClickListener {

    override fun onItemClick(position: Int, id: Int) {
        ItemHelper.launchItemPreview(screen, id, null, null, 60)

        screen.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        // The item name is read as screen.items[position], so position must still index the list
        // the adapter showed.
        screen.analyticsLogger.logEvent(CollectionEvents.CollectionItemTapped, mapOf(
                "item_id" to id,
                "item_name" to screen.items[position].name,
                "collection_id" to screen.collectionId,
                "collection_name" to screen.collectionName,
                "creator_id" to screen.creatorId,
                "creator_name" to screen.creatorName
        ))
    }

    override fun onLikeClick(position: Int) {
        // Only the presence of a stored access token counts as logged in; without one, the
        // position goes to the login dialog.
        if (!isPreferenceEmpty(SessionPrefs.mPrefs, "access_token", "")) {
            screen.toggleLike(position)
            return
        }

        AuthPromptHost.showLoginDialog(screen.getString(R.string.login_title_like), position, "", screen.supportFragmentManager, screen.getString(R.string.screenview_collection))
    }

}
