package com.walletconnect

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import io.vallazo.base.customview.CustomMaterialButton

/**
 * View binding of the team player selection screen (gamification_module_fragment_team_player_selection_layout):
 * the views TeamPlayerSelectionFragment looks up, in the order it builds them.
 */
class GamificationModuleFragmentTeamPlayerSelectionLayoutBinding(
    @JvmField val root: FrameLayout,
    @JvmField val autoCreate: CustomMaterialButton,
    @JvmField val confettiView: LottieAnimationView,
    @JvmField val continueButton: CustomMaterialButton,
    @JvmField val creditSeekBar: SeekBar,
    @JvmField val creditsCount: TextView,
    @JvmField val creditsCountLabel: TextView,
    @JvmField val creditsCountLayout: LinearLayout,
    @JvmField val firstTeam: TextView,
    @JvmField val infoStrip: TextView,
    @JvmField val maxPlayerStrip: TextView,
    @JvmField val playerCreditsLabel: TextView,
    @JvmField val playerTabBarRecyclerView: RecyclerView,
    @JvmField val playersCategoryLabelView: TextView,
    @JvmField val playersRecyclerView: RecyclerView,
    @JvmField val secondTeam: TextView,
    @JvmField val selectLabel: TextView,
    @JvmField val team1Icon: ImageView,
    @JvmField val team2Icon: ImageView
)
