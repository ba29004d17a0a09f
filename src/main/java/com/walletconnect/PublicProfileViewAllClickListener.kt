package com.walletconnect

import android.content.Intent
import android.view.View
import io.vallazo.R
import io.vallazo.commons.IntentVariables
import io.vallazo.ui.dashboard.home.ViewAllActivity
import io.vallazo.ui.user.preview.publicProfile.itemBinder.ItemCardBinder

/** "View all" of an item row of the public profile: opens the row's whole list (both kinds do the same). */
class PublicProfileViewAllClickListener(
    @JvmField val binder: ItemCardBinder,
    @JvmField val rootItem: ItemCardAdapterData2,
    @JvmField val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = (binder.actionHandler as PublicProfileItemHolder).fragment
        val intent = Intent(fragment.requireContext(), ViewAllActivity::class.java)
        intent.putExtra("title", rootItem.title)
        intent.putExtra("widgetType", IntentVariables.HomeWidgetType.Item.widgetType)
        intent.putExtra("filter", rootItem.filter)
        fragment.startActivity(intent)
        fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
}
