/*
 * Click listener for the listing-success screen whose behaviour is chosen by an integer code fixed
 * at construction. Code 0 and any code other than 0 or 1 hand the click to the screen. Code 1
 * builds a back stack of dashboard, item and unlockables web view screens from the screen's intent
 * extras, starts them together and finishes the success screen.
 */
package com.walletconnect

import android.view.View
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.item.sale.ListSuccessfullyScreen

class ListSuccessfullyClickListener(
    private val screen: ListSuccessfullyScreen,
    private val listenerType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (listenerType) {
            0 -> {
                screen.u0()
            }
            1 -> {
                val dashboardIntent = android.content.Intent(
                    screen.applicationContext,
                    DashboardScreenActivity::class.java
                )
                // The first entry of the item_ids extra picks the item, so a missing extra or an
                // empty list throws here.
                val itemIntent = screen.intent.getIntegerArrayListExtra("item_ids")!!.let { list ->
                    com.walletconnect.ItemHelper.createItemIntentWithDefaults(screen, list[0])
                }
                // This intent reads item_ids again for the same first id and copies the name,
                // collection and image extras. It also sets type to item and add_new to true.
                val webviewIntent = android.content.Intent(
                    screen.applicationContext,
                    io.vallazo.ui.item.preview.UnlockablesWebView::class.java
                ).apply {
                    putExtra("item_id", screen.intent.getIntegerArrayListExtra("item_ids")!![0])
                    putExtra("item_name", screen.intent.getStringExtra("item_name"))
                    putExtra("collection_name", screen.intent.getStringExtra("collection_name"))
                    putExtra("item_image", screen.intent.getStringExtra("item_image"))
                    putExtra("type", "item")
                    putExtra("add_new", true)
                }
                // startActivities stacks the intents in array order, so the web view shows on top
                // and pressing back returns to the item screen, then the dashboard.
                screen.startActivities(arrayOf(dashboardIntent, itemIntent, webviewIntent))
                screen.overridePendingTransition(
                    io.vallazo.R.anim.slide_in_right,
                    io.vallazo.R.anim.slide_out_left
                )
                // Finishing here takes the success screen off the stack so back navigation never
                // returns to it.
                screen.finish()
            }
            else -> {
                screen.b().c()
            }
        }
    }
}
