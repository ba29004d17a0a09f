package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton

/**
 * View binding of layout/gamification_module_quiz_list_adapter_item: a quiz card of the quiz tab
 * (ContestQuizCardViewHolder binds it; QuizCountdownTimer writes the countdowns into title and video).
 */
class GamificationModuleQuizListAdapterItemBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val header: View = rootView.findViewById<View>(R.id.quiz_card_header)
    val topCallout: TextView = rootView.findViewById<TextView>(R.id.quiz_top_callout)
    val leaderboardButton: TextView = rootView.findViewById<TextView>(R.id.quiz_leaderboard_button)
    val banner: ImageView = rootView.findViewById<ImageView>(R.id.quiz_banner)
    val quizName: TextView = rootView.findViewById<TextView>(R.id.quiz_name)
    /** The time line: the date range, or the countdown to the end within the last day. */
    val title: TextView = rootView.findViewById<TextView>(R.id.quiz_time)
    val timerLayout: LinearLayout = rootView.findViewById<LinearLayout>(R.id.quiz_timer_layout)
    /** The countdown to the next game's start. */
    val video: TextView = rootView.findViewById<TextView>(R.id.quiz_start_countdown)
    val participantsCount: TextView = rootView.findViewById<TextView>(R.id.quiz_participants_count)
    val rankCard: MaterialCardView = rootView.findViewById<MaterialCardView>(R.id.quiz_rank_card)
    val rankText: TextView = rootView.findViewById<TextView>(R.id.quiz_rank_text)
    val gameStatusContainer: View = rootView.findViewById<View>(R.id.quiz_game_status_container)
    val gameStatusList: RecyclerView = rootView.findViewById<RecyclerView>(R.id.quiz_game_status_list)
    val participatedInfo: TextView = rootView.findViewById<TextView>(R.id.quiz_participated_info)
    val prizeImage: LottieAnimationView = rootView.findViewById<LottieAnimationView>(R.id.quiz_prize_image)
    val prizeEmpty: ImageView = rootView.findViewById<ImageView>(R.id.quiz_prize_empty)
    val prizeValue: TextView = rootView.findViewById<TextView>(R.id.quiz_prize_value)
    val chevronImage: ImageView = rootView.findViewById<ImageView>(R.id.quiz_prize_chevron)
    val gameIcon: ImageView = rootView.findViewById<ImageView>(R.id.quiz_game_icon)
    val playButton: CustomMaterialButton = rootView.findViewById<CustomMaterialButton>(R.id.quiz_play_button)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GamificationModuleQuizListAdapterItemBinding {
            val root = inflater.inflate(R.layout.gamification_module_quiz_list_adapter_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return GamificationModuleQuizListAdapterItemBinding(root as LinearLayout)
        }
    }
}
