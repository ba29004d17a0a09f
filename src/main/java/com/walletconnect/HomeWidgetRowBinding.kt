/*
 * Inflates the widget row layout and resolves its six child views by id. bind looks up each view
 * and throws on the first one that is missing, then casts each view to its field's type in a fixed
 * order.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import io.vallazo.R

/**
 * The binding of item_home_widget_row: one titled row of a home or profile list, with its
 * "view all" link, its horizontal list and a loader for each kind of row.
 */
class HomeWidgetRowBinding(
    @JvmField val layout: ConstraintLayout,
    @JvmField val rvWidget: RecyclerView,
    @JvmField val collectionsLoader: View,
    @JvmField val creatorsLoader: View,
    @JvmField val itemsLoader: View,
    @JvmField val tvTitle: TextView,
    @JvmField val tvViewAll: TextView,
) : ViewBinding {
    override fun getRoot(): View = layout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): HomeWidgetRowBinding =
            bind(inflater.inflate(R.layout.item_home_widget_row, parent, false))

        @JvmStatic
        fun bind(root: View): HomeWidgetRowBinding {
            // The order of these ids must match the indexes read below: 0 is the list, 1 to 3 are
            // the loaders, 4 is the title and 5 is view-all.
            val ids = intArrayOf(
                R.id.rvWidget, R.id.collectionsLoader, R.id.creatorsLoader, R.id.itemsLoader,
                R.id.tvWidgetTitle, R.id.tvWidgetViewAll
            )
            // map stops at the first id that is not found, throwing with its resource name.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // Casts index 0 to RecyclerView and indexes 4 and 5 to TextView; the loaders stay
            // plain views.
            return HomeWidgetRowBinding(
                root as ConstraintLayout, views[0] as RecyclerView, views[1], views[2], views[3],
                views[4] as TextView, views[5] as TextView
            )
        }
    }
}
