/*
 * Shows a list of PlayersResponse items in a RecyclerView as cards that each hold one image.
 * onCreateViewHolder inflates the card layout and wraps it in a binding, then onBindViewHolder
 * loads the player's image into that binding and sends taps to the constructor's callback. The
 * public list can be replaced, and getItemCount reads its current size.
 */
package com.walletconnect

import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.ui.gamification.data.PlayersResponse

class MyPlayersAdapter(
    var list: List<PlayersResponse>,
    private val analyticsLogger: AnalyticsLogger,
    private val callback: (playersResponse: PlayersResponse) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myPlayers = list[position] as PlayersResponse
        // The cast relies on every holder coming from onCreateViewHolder, which only builds
        // MyPlayersViewHolder.
        holder as MyPlayersViewHolder
        val analyticsLogger: AnalyticsLogger = analyticsLogger
        val callback = callback

        with(holder.binding) {
            // The URL gets resize options of 132 by 196 padded with the card background colour;
            // for an opaque colour toHexString gives eight digits and substring(2) drops the
            // alpha, so ff1a2b3c becomes 1a2b3c.
            ImageLoader.loadImage(
                context = rootView.context,
                imageView = imageView,
                url = AppUtils.getMediaUrl(
                    myPlayers.playerImage?.assetRelUrl,
                    false
                ) + "?tr=w-132,h-196,bg-${
                    Integer.toHexString(ContextCompat.getColor(rootView.context, R.color.cardBackground))
                        .substring(2)
                },cm-pad_resize,f-webp",
                analyticsLogger = analyticsLogger,
                placeholder = R.drawable.ic_placeholder_square_game
            )

            imageView.setOnClickListener {
                callback(myPlayers)

            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.gamification_module_my_players_recyclerview_list_item, parent, false)
        // A layout without image_view fails here, and the message names the missing resource.
        val imageView = ViewBindings.findChildViewById(view, R.id.image_view) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.image_view))
            )
        val binding = ModuleMyPlayersRecyclerviewListItemBinding(view as CardView, imageView, 5)

        return MyPlayersViewHolder(binding)
    }
}
