package io.vallazo.databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton

/** View binding of layout/gamification_module_prize_details_sheet: a quiz's prize tiers in a bottom sheet. */
class GamificationModulePrizeDetailsSheetBinding private constructor(val root: LinearLayout) {
    val rewardIcon: ImageView = root.findViewById<ImageView>(R.id.prize_sheet_reward_icon)
    val rewardTitle: TextView = root.findViewById<TextView>(R.id.prize_sheet_reward_title)
    val closeIcon: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.prize_sheet_close_icon)
    val rankTitle: TextView = root.findViewById<TextView>(R.id.prize_sheet_rank_title)
    val prizesTitle: TextView = root.findViewById<TextView>(R.id.prize_sheet_prizes_title)
    val prizeList: RecyclerView = root.findViewById<RecyclerView>(R.id.prize_sheet_list)
    val closeButton: CustomMaterialButton = root.findViewById<CustomMaterialButton>(R.id.prize_sheet_close_button)

    companion object {
        fun inflate(inflater: LayoutInflater): GamificationModulePrizeDetailsSheetBinding =
            GamificationModulePrizeDetailsSheetBinding(
                inflater.inflate(R.layout.gamification_module_prize_details_sheet, null, false) as LinearLayout
            )
    }
}
