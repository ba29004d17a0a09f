package com.walletconnect

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.data.model.CreatorListModel
import io.vallazo.ui.item.gift.RecipientSearchScreen

// The recipient search screen's listeners under the short names it calls: wq1 kind 3
// pages its results, pa7 opens a profile picture in the zoom dialog (0 the avatar, 1 the banner),
// t11 is the search box's focus listener. Waits on the left-out list with RecipientSearchScreen.

/** The recipient results' pager. */
fun wq1(kind: Int, screen: RecipientSearchScreen, layoutManager: LinearLayoutManager): RecyclerView.OnScrollListener =
    screen.recipientsScrollListener(layoutManager)

/** Opens the creator's avatar (kind 0) or banner (kind 1) in the zoom dialog. */
fun pa7(screen: RecipientSearchScreen, creator: CreatorListModel, kind: Int): View.OnClickListener =
    View.OnClickListener {
        screen.showImageZoomDialog(if (kind == 0) creator.display_pic_url else creator.banner_rel_url, false)
    }

/** The search box's focus listener. */
fun t11(screen: RecipientSearchScreen, kind: Int): View.OnFocusChangeListener = screen.searchFocusListener()
