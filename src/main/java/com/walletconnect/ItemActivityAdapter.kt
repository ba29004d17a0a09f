/*
 * Shows an item's activity rows: RowHolder looks up the four text views once per holder, and
 * onBindViewHolder fills them from the model at each position.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.data.model.ItemActivityModel

/** The activity history rows of an item: the event, its price, who from and to, and when. */
class ItemActivityAdapter(private val dataList: List<ItemActivityModel>) : RecyclerView.Adapter<ItemActivityAdapter.RowHolder>() {

    class RowHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if the layout lacks the id, so a renamed view fails when the
         * holder is created.
         */
        val event: TextView = view.requireViewById<TextView>(R.id.tvActivityEvent)
        val price: TextView = view.requireViewById<TextView>(R.id.tvActivityPrice)
        val parties: TextView = view.requireViewById<TextView>(R.id.tvActivityParties)
        val date: TextView = view.requireViewById<TextView>(R.id.tvActivityDate)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_item_activity, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = dataList[position]
        holder.event.text = row.event
        // A null price shows as empty text.
        holder.price.text = row.price.orEmpty()
        // Blank or null parties are dropped before joining: "A" and "B" give "A → B", "A" and ""
        // give "A", and two nulls give an empty string.
        holder.parties.text = listOfNotNull(row.from?.takeIf { it.isNotEmpty() }, row.to?.takeIf { it.isNotEmpty() }).joinToString(" \u2192 ")
        holder.date.text = row.date
    }
}
