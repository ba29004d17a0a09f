package com.walletconnect

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of layout item_remove_participant_private_leaderboard: a participant row with a check box. */
class ParticipantItemBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val cbCondition: CheckBox,
    @JvmField val ivIcon: ImageView,
    @JvmField val tvName: TextView,
    @JvmField val vDivider: View
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
