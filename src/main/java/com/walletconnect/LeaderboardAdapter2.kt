package com.walletconnect

import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.ui.gamification.data.PlayersResponse

class LeaderboardAdapter2(
    var playerLeaderboardList: List<PlayersResponse>,
    private val analyticsLogger: AnalyticsLogger,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * @return The total number of items in this adapter, at most five.
     */
    override fun getItemCount(): Int {
        // Binding only ever sees positions 0..4, so players after the fifth are never shown.
        return if (playerLeaderboardList.size < 5) {
            playerLeaderboardList.size
        } else {
            5
        }
    }

    /**
     * Binds the data from the Player at position to the view at holder.
     *
     * @param holder   A view holder describing a player item.
     * @param position Position of the player in the data model
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val leaderBoardHolder = holder as LeaderboardViewHolder2
       val leaderBoardModel = playerLeaderboardList[position]
        val binding = leaderBoardHolder.binding
        // substring(2) drops the two alpha digits of the ARGB hex, for example ff1a2b3c becomes
        // 1a2b3c, which is used as the pad background.
        ImageLoader.loadImage(
            context = binding.root.context,
            imageView = binding.iconView,
            url =  AppUtils.getMediaUrl(leaderBoardModel.playerImage?.assetRelUrl, false) + "?tr=w-132,h-196,bg-" + Integer.toHexString(
                ContextCompat.getColor(binding.root.context, R.color.game_backgroundPrimary)).substring(2) + ",cm-pad_resize,f-webp",
            analyticsLogger = analyticsLogger,
            placeholder = R.drawable.ic_placeholder_square_game
        )
        binding.scoreView.text = leaderBoardModel.score.toString()


    }

    /**
     * Called when RecyclerView needs a new view holder to represent a player
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     * an adapter position.
     * @param viewType The view type of the new View.
     * @return A new LeaderboardViewHolder2 that holds a View of the given view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.gamification_module_player_list_leaderboard_recyclerview_item, parent, false)
        // Tracks the required view being looked up, so the exception names the first one that is
        // missing.
        var missingId = R.id.icon_view
        val iconView = ViewBindings.findChildViewById(view, R.id.icon_view) as ImageView?
        if (iconView != null) {
            missingId = R.id.score_view
            val scoreView = ViewBindings.findChildViewById(view, R.id.score_view) as TextView?
            if (scoreView != null) {
                val binding = ItemAiSizeBinding(view as LinearLayout, iconView, scoreView, 1)
                return LeaderboardViewHolder2(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // A layout without either view fails here, when the holder is created, rather than later
        // while binding.
        throw NullPointerException("Missing required view with ID: " + resourceName)

    }
}
