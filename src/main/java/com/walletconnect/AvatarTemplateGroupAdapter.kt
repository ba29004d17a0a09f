/*
 * Lays out the avatar template groups as a vertical list of rows, each showing a group's title
 * above a horizontal strip of that group's templates. Every row gets the same creationUtils and
 * callback, so a tapped template in any row reaches the one callback.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.data.AiAvatarTemplateData
import io.vallazo.creation.ui.ai_dialog.data.Templates

/**
 * The avatar template groups of the templates screen: each row shows the group's title over a
 * horizontal row of its templates (TemplateItemAdapter), which report a tapped template to [callback].
 */
class AvatarTemplateGroupAdapter(
    val list: List<AiAvatarTemplateData?>,
    val creationUtils: CreationUtils,
    val callback: (Templates) -> Unit
) : RecyclerView.Adapter<AvatarTemplateGroupAdapter.GroupViewHolder>() {

    class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.title)!!
        val templatesRecyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.templates_recycler_view)!!
    }

    /**
     * A null group still counts as a row, so a list of [A, null, B] gives three rows.
     */
    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder =
        GroupViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.creation_module_avatar_template_group_item, parent, false)
        )

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        // A null group is not skipped: it binds a null title and an empty template list.
        val group = list[position]
        holder.title.text = group?.title
        // Each bind sets a new horizontal layout manager and a new TemplateItemAdapter, so a
        // recycled holder never keeps the previous group's templates.
        holder.templatesRecyclerView.layoutManager =
            LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
        holder.templatesRecyclerView.adapter =
            TemplateItemAdapter(group?.templates ?: ArrayList(), creationUtils, callback)
    }
}
