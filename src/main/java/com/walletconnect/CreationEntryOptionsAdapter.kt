package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R

/** The options of the creation menu; a tap hands the option and its position to [callback]. */
class CreationEntryOptionsAdapter(
    val callback: (CreationEntryItemOptionData, Int) -> Unit,
    var list: List<CreationEntryItemOptionData>
) : RecyclerView.Adapter<CreationEntryOptionsAdapter.OptionViewHolder>() {

    class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById<ImageView>(R.id.option_icon)!!
        val title: TextView = view.findViewById<TextView>(R.id.option_title)!!
        val description: TextView = view.findViewById<TextView>(R.id.option_description)!!
        val recommended: TextView = view.findViewById<TextView>(R.id.option_recommended)!!
        val nextIcon: ImageView = view.findViewById<ImageView>(R.id.option_next_icon)!!
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
        OptionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.creation_module_creation_entry_option_item, parent, false)
        )

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = list[position]
        holder.icon.setImageResource(item.icon)
        holder.title.text = item.titleText
        holder.description.text = item.descriptionText
        holder.nextIcon.setImageResource(item.nextIcon)
        holder.recommended.visibility = if (item.recommended) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { callback(item, position) }
    }

    /** The shown list as first-commit callers set it (d), from a list of any element type: the options among it. */
    var d: List<*>
        get() = list
        set(value) { list = value.filterIsInstance<CreationEntryItemOptionData>() }

    /** notifyDataSetChanged under the name first-commit callers use. */
    fun d() = notifyDataSetChanged()
}
