/*
 * Shows drafts in a RecyclerView. Each row loads the draft's media image with Glide, shows its
 * display name and the day it was last updated, and reports row taps and delete taps to the two
 * callbacks with the draft and its position. Assigning the list does not refresh the view, so
 * callers must then call notifyDataSetChanged themselves.
 */
package com.walletconnect

import android.view.ViewGroup
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import io.vallazo.R
import io.vallazo.creation.draft.Draft
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

internal class DraftListAdapter(
    var list: List<Draft>,
    private val callback: (Draft, Int) -> Unit,
    private val deleteCallback: (Draft, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a DraftViewHolder, whatever
        // the view type.
        holder as DraftViewHolder
        val draft = list[position]
        with(holder.binding) {
            // The image path joins the draft directory and the display media name with a slash.
            // The square placeholder shows while the image loads, and a cross-fade plays when it
            // arrives.
            Glide.with(ll.context)
                .load("${draft.draftDir}/${draft.displayMedia}")
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.ic_placeholder_square)
                .apply(RequestOptions())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(image)

            textViewAspectRatio.text = draft.displayName

            // updatedAt is read as milliseconds and divided down to seconds, so 1_700_000_000_000
            // becomes 1_700_000_000. A null falls back to 0, the start of the epoch. Day, short
            // month and year are formatted in the device locale and time zone.
            val draftDate =
                Instant.ofEpochSecond((draft.updatedAt ?: 0).div(1000))
                    .let {
                        DateTimeFormatter.ofPattern("d MMM, yyyy", Locale.getDefault())
                            .withZone(ZoneId.systemDefault()).format(it)
                    }

            textViewDraftDate.text = draftDate

            // Both listeners keep the position from bind time, and callers receive that index
            // along with the draft.
            ll.setOnClickListener {
                callback(draft, position)
            }

            deleteBtn.setOnClickListener {
                deleteCallback(draft, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val draftListItemBinding =
            DraftListItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return DraftViewHolder(draftListItemBinding)
    }


    /** The shown list as first-commit callers set it (d), from a list of any element type: the drafts among it. */
    var d: List<*>
        get() = list
        set(value) { list = value.filterIsInstance<Draft>() }

    /** notifyDataSetChanged under the name first-commit callers use. */
    fun d() = notifyDataSetChanged()
}
