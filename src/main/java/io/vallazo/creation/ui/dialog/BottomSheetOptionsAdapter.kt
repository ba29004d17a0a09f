/*
 * Renders a list of option rows in a RecyclerView, each with two Glide-loaded images, a title, a
 * description and a divider. onCreateViewHolder inflates the row layout and builds a
 * BottomSheetOptionsItemBinding by hand, throwing if a child view is absent. onBindViewHolder
 * fills that binding from the item at the position and hides the divider on the last row. Taps go
 * back to the callback with the tapped item and its position. items gives both the row count and
 * the row data, so its contents must stay in step with what the adapter last reported.
 */
package io.vallazo.creation.ui.dialog

import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.walletconnect.BottomSheetOptionsItemBinding
import com.bumptech.glide.Glide
import android.view.LayoutInflater

import io.vallazo.R
import io.vallazo.creation.ui.dialog.BottomSheetOptionsDialogFragment.BottomSheetOptionsFragmentData

/**
 * callback receives the tapped row's data and the position it was bound at; the adapter keeps no
 * selection state of its own.
 */
class BottomSheetOptionsAdapter(
    private val callback: (BottomSheetOptionsFragmentData, adapterPosition: Int) -> Unit,
    private val items: List<BottomSheetOptionsFragmentData>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.creation_module_layout_bottom_sheet_options_dialog_fragment_recyclerview_item, parent, false
        )
        // Bind the required child views; the first one that is missing is reported
        var missingId = R.id.divider_icon
        val dividerIcon = ViewBindings.findChildViewById<View>(view, R.id.divider_icon)
        if (dividerIcon != null) {
            missingId = R.id.icon_view
            val iconView = ViewBindings.findChildViewById<View>(view, R.id.icon_view) as AppCompatImageView?
            if (iconView != null) {
                missingId = R.id.next_icon
                val nextIcon = ViewBindings.findChildViewById<View>(view, R.id.next_icon) as AppCompatImageView?
                if (nextIcon != null) {
                    missingId = R.id.text_description
                    val textDescription = ViewBindings.findChildViewById<View>(view, R.id.text_description) as TextView?
                    if (textDescription != null) {
                        missingId = R.id.text_title
                        val textTitle = ViewBindings.findChildViewById<View>(view, R.id.text_title) as TextView?
                        if (textTitle != null) {
                            // The inflated root must be a FrameLayout; any other root type makes
                            // this cast throw ClassCastException rather than the missing-view
                            // exception.
                            val binding = BottomSheetOptionsItemBinding(
                                view as FrameLayout, dividerIcon, iconView, nextIcon, textDescription, textTitle
                            )
                            return BottomSheetOptionsViewHolder(binding)
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested checks fails; getResourceName turns missingId into
        // its full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BottomSheetOptionsViewHolder).binding.run {
            val data = items[position]
            val context = root.context
            // icon and nextIcon are Int values, so Glide loads them as drawable resource IDs.
            Glide.with(context).load(data.icon)
                .into(this.iconView)
            Glide.with(context).load(data.nextIcon)
                .into(this.nextIcon)
            textTitle.text = data.titleText
            textDescription.text = data.descriptionText
            // Each bind replaces the listener, so the click always reports the item and position
            // from the latest bind of this holder.
            root.setOnClickListener {
                callback.invoke(data, position)
            }
            // Only the last row hides its divider, and INVISIBLE keeps its space. With 3 items,
            // positions 0 and 1 show it and position 2 hides it; with a single item, that row
            // hides it.
            val visibility = if (position != items.size - 1) {
                View.VISIBLE
            } else View.INVISIBLE
            dividerIcon.visibility = visibility
        }
    }
}
