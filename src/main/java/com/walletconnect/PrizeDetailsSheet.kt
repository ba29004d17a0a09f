package com.walletconnect

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.vallazo.ui.gamification.data.Prizes

/**
 * The prize tiers of a match or contest in a bottom sheet: the sheet's title, then one row per
 * tier (its ranks and its prize), and a close button. [onClose] runs when the sheet is closed.
 */
object PrizeDetailsSheet {
    /** a: show, under the short name the contest cards call (y5b is this object, CreationAndGamesScreenAliases.kt). */
    @JvmStatic
    fun a(context: Context, prizes: List<Prizes>, translation: PrizeSheetTranslationData, analyticsLogger: AnalyticsLogger, onClose: () -> Unit) =
        show(context, prizes, translation, analyticsLogger, onClose)

    @JvmStatic
    fun show(context: Context, prizes: List<Prizes>, translation: PrizeSheetTranslationData, analyticsLogger: AnalyticsLogger, onClose: () -> Unit) {
        val dialog = BottomSheetDialog(context)
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        content.addView(TextView(context).apply { text = translation.rewardTitle })
        content.addView(TextView(context).apply { text = "${translation.rankTitle}    ${translation.prizesTitle}" })
        prizes.forEach { tier ->
            val ranks = if (tier.startRank != tier.endRank) "${tier.startRank} - ${tier.endRank}" else tier.startRank.toString()
            content.addView(TextView(context).apply { text = "$ranks    ${tier.prize.orEmpty()}" })
        }
        content.addView(Button(context).apply {
            text = translation.closeButtonText
            setOnClickListener { dialog.dismiss() }
        })
        dialog.setOnDismissListener { onClose() }
        dialog.setContentView(content)
        dialog.show()
    }
}
