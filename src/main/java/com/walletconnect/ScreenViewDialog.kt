/*
 * A bottom-sheet styled dialog that, when created, logs one screen-view event with the
 * screenview_alert string as the item and the dialog's runtime class name as the screen.
 */
package com.walletconnect

import android.content.Context
import android.os.Bundle
import io.vallazo.R
import io.vallazo.data.log.analytics.events.ScreenViewEvents

class ScreenViewDialog(context: Context, val analyticsListener: AnalyticsLogger?) :
    AiGenerationCancelDialog(R.style.BottomSheetDialog, context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val itemName = context.getString(R.string.screenview_alert)
        val screenName = javaClass.simpleName

        // Without a logger the dialog still opens, but no event is logged.
        analyticsListener?.logScreenView(
            ScreenViewEvents.ScreenView,
            itemName,
            screenName,
            null
        )

    }


}
