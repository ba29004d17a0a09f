/*
 * Shows match leaderboard entries in a RecyclerView, one row per list item. Each row is inflated,
 * and its five child views are looked up and wrapped in a binding held by a LeaderboardViewHolder.
 * Binding a row loads the avatar, fills the name, points and rank, marks the current user's row,
 * and sends clicks to the callback. Ranks stay hidden until the adjusted clock passes the match
 * start time.
 */
package com.walletconnect

import android.view.ViewGroup
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.ui.gamification.data.MatchLeaderboardResponseModel

class LeaderboardAdapter(var startTime: Long?, var matchLeaderboardList: List<MatchLeaderboardResponseModel>, private val currentUserId: Int, private val analyticsLogger: AnalyticsLogger, private val callback: (MatchLeaderboardResponseModel) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.gamification_module_match_list_leaderboard_recyclerview_item, parent, false)
        // Tracks the id of the view that was looked up last, reported if it is missing
        var missingId = R.id.ivIcon
        val ivIcon = ViewLookup.findChildViewById<ImageView>(itemView, R.id.ivIcon)
        // The lookups run in a fixed order. The first null stops the chain with missingId still
        // naming that view, so the exception reports exactly the absent one.
        if (ivIcon != null) {
            missingId = R.id.tvAdmin
            val tvAdmin = ViewLookup.findChildViewById<TextView>(itemView, R.id.tvAdmin)
            if (tvAdmin != null) {
                missingId = R.id.tvName
                val tvName = ViewLookup.findChildViewById<TextView>(itemView, R.id.tvName)
                if (tvName != null) {
                    missingId = R.id.tvPoints
                    val tvPoints = ViewLookup.findChildViewById<TextView>(itemView, R.id.tvPoints)
                    if (tvPoints != null) {
                        missingId = R.id.tvRank
                        val tvRank = ViewLookup.findChildViewById<TextView>(itemView, R.id.tvRank)
                        if (tvRank != null) {
                            // The root is cast to RelativeLayout, so the layout's top element must
                            // be one, or this throws a ClassCastException.
                            return LeaderboardViewHolder(
                                GamificationModuleMatchListLeaderboardRecyclerviewItemBinding(
                                    itemView as RelativeLayout,
                                    ivIcon,
                                    tvAdmin,
                                    tvName,
                                    tvPoints,
                                    tvRank
                                )
                            )
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getItemCount(): Int = matchLeaderboardList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as LeaderboardViewHolder) {
            val item = matchLeaderboardList[position]
            with(binding) {
                // A fixed transform query is appended to the media URL. Its bg value is the card
                // background color as hex, and a placeholder profile drawable is shown until the
                // image loads.
                ImageLoader.loadImage(
                    root.context,
                    ivIcon,
                    AppUtils.getMediaUrl(item.userImageUrl, false) + "?tr=w-160,h-160,fo-face,r-100,bg-${ColorHelper.getHexString(root.context, R.color.cardBackground)},cm-pad_resize,f-webp",
                    analyticsLogger,
                    R.drawable.ic_placeholder_profile_game,
                    null
                )
                tvName.text = item.userName
                // The clock is in seconds, shifted by DurationFormatter.lastDuration milliseconds.
                // Example: 1,000,000 ms plus 0 gives 1000 s, and with a startTime of 1200 the rank
                // shows "--". A null startTime counts as 0, so the rank is shown.
                val currentTime = ((System.currentTimeMillis() + DurationFormatter.lastDuration) / 1000)
                if (currentTime < (startTime ?: 0L)) tvRank.text = "--" else tvRank.text = item.rank.toString()
                tvPoints.text = item.score.toString()
                if (item.userId == currentUserId) tvAdmin.show() else tvAdmin.hide()
                // A new listener is set on every bind, so a recycled row reports the item it shows
                // now.
                root.setOnClickListener {
                    callback.invoke(item)
                }
            }

        }
    }

}
