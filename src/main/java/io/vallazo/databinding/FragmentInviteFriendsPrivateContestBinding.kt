package io.vallazo.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.vallazo.R
import io.vallazo.base.customview.HeaderLayout

/** View binding of layout/fragment_invite_friends_private_contest (the private contest's invite screen). */
class FragmentInviteFriendsPrivateContestBinding private constructor(val root: LinearLayout) {
    val headerFrameLayout: HeaderLayout = root.findViewById<HeaderLayout>(R.id.header_frame_layout)
    val tvContestName: TextView = root.findViewById<TextView>(R.id.tv_contest_name)
    val backgroundLayout: View = root.findViewById<View>(R.id.background_layout)
    val homeTeamImageView: ImageView = root.findViewById<ImageView>(R.id.home_team_image_view)
    val awayTeamImageView: ImageView = root.findViewById<ImageView>(R.id.away_team_image_view)
    val homeTeamNameView: TextView = root.findViewById<TextView>(R.id.home_team_name_view)
    val awayTeamNameView: TextView = root.findViewById<TextView>(R.id.away_team_name_view)
    val scoreView: TextView = root.findViewById<TextView>(R.id.score_view)
    val matchStatus: TextView = root.findViewById<TextView>(R.id.match_status)
    val lineUpView: TextView = root.findViewById<TextView>(R.id.line_up_view)
    val tvCreateTeam: TextView = root.findViewById<TextView>(R.id.tv_create_team)
    val tvInviteViaWhatsapp: TextView = root.findViewById<TextView>(R.id.tv_invite_via_whatsapp)
    val tvInvite: TextView = root.findViewById<TextView>(R.id.tv_invite)

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentInviteFriendsPrivateContestBinding =
            FragmentInviteFriendsPrivateContestBinding(
                inflater.inflate(R.layout.fragment_invite_friends_private_contest, null, false) as LinearLayout
            )
    }
}
