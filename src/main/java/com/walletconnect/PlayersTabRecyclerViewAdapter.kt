package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.commons.AppUtils

/**
 * The position tabs of team building (one per player slot): each shows its label and, once filled,
 * the chosen player's picture and credits; a tap hands the tab and its position to onTabClick.
 */
class PlayersTabRecyclerViewAdapter(
    val items: List<PlayersTabData>,
    private val analyticsLogger: AnalyticsLogger,
    private val onTabClick: (data: PlayersTabData, index: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.gamification_module_player_tab_item, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tab = items[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tab_label)!!.text =
            if (tab.isEmpty) tab.playerLabel else "${tab.playerLabel} ${tab.credit ?: ""}"
        val icon = view.findViewById<ImageView>(R.id.tab_player_icon)!!
        if (tab.isEmpty) {
            ViewUtils.hide(icon)
        } else {
            ViewUtils.show(icon)
            ImageLoader.loadImage(view.context, icon, AppUtils.getMediaUrl(tab.playerImageIcon, false), analyticsLogger)
        }
        view.isSelected = tab.selected
        view.setOnClickListener { onTabClick(tab, position) }
    }
}
