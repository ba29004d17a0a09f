package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R

/** The AI option cards of the creation tab (text to image, AI avatars); a tap hands the card's item to [callback]. */
class AiOptionsAdapter(
    var list: List<AiOptionItem>,
    val callback: (AiOptionItem) -> Unit
) : RecyclerView.Adapter<AiOptionsAdapter.AiOptionViewHolder>() {

    class AiOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById<ImageView>(R.id.ai_option_image)!!
        val tag: TextView = view.findViewById<TextView>(R.id.ai_option_tag)!!
        val title: TextView = view.findViewById<TextView>(R.id.ai_option_title)!!
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiOptionViewHolder =
        AiOptionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.creation_module_creation_tab_ai_option_item, parent, false)
        )

    override fun onBindViewHolder(holder: AiOptionViewHolder, position: Int) {
        val item = list[position]
        holder.tag.text = item.tag
        holder.title.text = item.title
        ImageLoader.loadImage(holder.itemView.context, holder.image, item.imageUrl)
        holder.itemView.setOnClickListener { callback(item) }
    }

    /** The shown list as first-commit callers set it (d), from a list of any element type: the options among it. */
    var d: List<*>
        get() = list
        set(value) { list = value.filterIsInstance<AiOptionItem>() }
}
