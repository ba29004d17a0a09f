package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.network.data.ResultChatAiResponseModel

/**
 * The AI description suggestions under a description box: one card per result, [itemWidth]
 * pixels wide, showing the result's first prompt. Tapping the card passes the result to
 * [onPromptItemClick] (the box takes the text), the copy icon to [onCopyClick]. [d] holds the
 * results and d() redraws them.
 */
class ChatDescriptionRecyclerViewAdapter(
    var d: MutableList<ResultChatAiResponseModel>,
    private val itemWidth: Int,
    private val onPromptItemClick: (ResultChatAiResponseModel) -> Unit,
    private val onCopyClick: (ResultChatAiResponseModel) -> Unit
) : RecyclerView.Adapter<ChatDescriptionRecyclerViewAdapter.PromptViewHolder>() {

    class PromptViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val promptText: TextView = view.findViewById<TextView>(R.id.tvChatPrompt)!!
        val copyIcon: ImageView = view.findViewById<ImageView>(R.id.ivChatPromptCopy)!!
    }

    fun d() = notifyDataSetChanged()

    override fun getItemCount(): Int = d.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_description, parent, false)
        view.layoutParams = view.layoutParams.apply { width = itemWidth }
        return PromptViewHolder(view)
    }

    override fun onBindViewHolder(holder: PromptViewHolder, position: Int) {
        val result = d[position]
        holder.promptText.text = result.promptResults.firstOrNull()?.prompt
        holder.itemView.setOnClickListener { onPromptItemClick(result) }
        holder.copyIcon.setOnClickListener { onCopyClick(result) }
    }
}
