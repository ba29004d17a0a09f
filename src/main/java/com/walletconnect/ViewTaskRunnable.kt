/*
 * One Runnable that runs one of several tasks chosen by taskId, casting target to the type that
 * task needs, so a mismatched target fails with ClassCastException. Tasks 0 and 1 place profile
 * views from stored device sizes or current view sizes, 2 to 4 refresh fragment adapters, 7 shares
 * leftover RecyclerView space among spacer items, and 13 fires a delayed event or hands it to a
 * dispatch thread. The remaining tasks clear, release, lay out or hide views and GL contexts, and
 * any taskId outside 0 to 13 goes to the last branch.
 */
package com.walletconnect

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import io.vallazo.ui.user.preview.UserProfileFragment
import io.vallazo.ui.user.preview.privateProfile.PrivateProfileFragment
import io.vallazo.ui.user.preview.privateProfile.PrivateProfileItemsFragment
import io.vallazo.ui.user.preview.privateProfile.UnusedBenefitsViewAllFragment
import io.vallazo.ui.user.preview.publicProfile.PublicProfileItemsFragment
import ly.img.android.pesdk.ui.adapter.DataSourceInterface
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import ly.img.android.pesdk.ui.panels.FilterPreviewView
import ly.img.android.pesdk.ui.panels.ThumbnailView
import ly.img.android.pesdk.ui.panels.item.SpaceFillItem
import ly.img.android.pesdk.ui.widgets.TrimSlider
import io.vallazo.R

class ViewTaskRunnable(private val target: Any, private val taskId: Int) :
    Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
                val fragment = target as UserProfileFragment
                // Thumbnail height is half of the device width
                val imgHeight =
                    PrefsHelper.mPrefs.getInt("device_width", 0) / 2
                //Thumb image view layout parameter
                val imgLayoutParam =
                    (fragment.binding.thumbView as AppCompatImageView).layoutParams as FrameLayout.LayoutParams
                // If device_width was never stored, the default 0 gives the thumbnail zero height.
                imgLayoutParam.height = imgHeight
                (fragment.binding.thumbView as AppCompatImageView).requestLayout()

                /*Image View Margin Calculation*/
                val devHeight: Int =
                    PrefsHelper.mPrefs.getInt("device_height", 0) / 5

                //image view layout parameter
                val param =
                    (fragment.binding.ivUserProfileImage as ShapeableImageView).layoutParams as FrameLayout.LayoutParams
                val leftMargin =
                    ((fragment.binding.ivUserProfileImage as ShapeableImageView).layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
                        ?: 0
                val context = fragment.requireContext()
                // Profile image overlaps the lower half of the thumbnail
                val topMargin = imgHeight - devHeight / 2 -
                    fragment.resources.getDimension(R.dimen.gap_xsmall).toInt()
                val rightMargin =
                    ((fragment.binding.ivUserProfileImage as ShapeableImageView).layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin
                        ?: 0
                val bottomMargin =
                    ((fragment.binding.ivUserProfileImage as ShapeableImageView).layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                        ?: 0
                // Example: device_width 1080 and device_height 2400 give imgHeight 540 and
                // devHeight 480, so the top margin is 540 - 240 - gap_xsmall and the image becomes
                // a 480-pixel square; its left, right and bottom margins are kept as they were.
                param.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
                param.height = devHeight
                param.width = devHeight
                (fragment.binding.ivUserProfileImage as ShapeableImageView).layoutParams = param
                (fragment.binding.ivUserProfileImage as ShapeableImageView).requestLayout()
            }
            1 -> {
                val fragment = target as PrivateProfileFragment
                val param =
                    fragment.binding.rootLayout.layoutParams as ConstraintLayout.LayoutParams
                val layoutParam =
                    fragment.binding.ivEditProfile.layoutParams as ConstraintLayout.LayoutParams
                val leftMargin =
                    (fragment.binding.ivEditProfile.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
                // Edit button is centered on the bottom edge of the root layout
                val topMargin = param.height - fragment.binding.ivEditProfile.height / 2
                val rightMargin =
                    (fragment.binding.ivEditProfile.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
                val bottomMargin =
                    (fragment.binding.ivEditProfile.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                // Example: a root height of 600 and an 80-pixel button give a top margin of 560.
                // The button height is its last laid-out height, so before the first layout it
                // counts as 0.
                layoutParam.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
                fragment.binding.ivEditProfile.layoutParams = layoutParam
                fragment.binding.ivEditProfile.requestLayout()

            }
            // Tasks 2 to 4 rebind every row of the named fragment's adapter.
            2 -> {
                val fragment = target as PrivateProfileItemsFragment
                fragment.adapter.notifyDataSetChanged()
            }
            3 -> {
                val fragment = target as UnusedBenefitsViewAllFragment
                fragment.adapter.notifyDataSetChanged()
            }
            4 -> {
                val fragment = target as PublicProfileItemsFragment
                fragment.adapter.notifyDataSetChanged()
            }
            5 -> (target as ViewHolderOwner).viewHolder = null
            6 -> {
                val operationListener = target as OperationListener
                // Releases the GL context of every registered render operation.
                for (operation in operationListener.renderOperations.values) operation.releaseGlContext()
            }
            7 -> {
                val adapter = target as ly.img.android.pesdk.ui.adapter.DataSourceAdapter
                @Suppress("UNCHECKED_CAST")
                val items = adapter.itemList.list as List<DataSourceInterface>?
                if (items != null) {
                    // Sum of the weights of all space fill items
                    var totalWeight = 0
                    // Example: spacers with multipliers 1 and 2 give a total weight of 3.
                    for (item in items) {
                        if (item is SpaceFillItem) {
                            totalWeight += item.multiplier
                        }
                    }
                    // Space left over after all laid out children
                    var remaining = if (adapter.isVertical) adapter.recyclerView.height else adapter.recyclerView.width
                    var childIndex = 0
                    // Subtracts each attached child's measured size along the list axis; with a
                    // width of 1000 and children of 300 and 200, 500 remains.
                    while (childIndex < adapter.recyclerView.childCount) {
                        val child: View? = adapter.recyclerView.getChildAt(childIndex)
                        if (child != null) {
                            remaining -= if (adapter.isVertical) child.measuredHeight else child.measuredWidth
                        }
                        childIndex++
                    }
                    // An overflow leaves a negative remainder, which is clamped to 0.
                    val freeSpace = maxOf(remaining, 0)
                    var index = 0
                    while (index < items.size) {
                        val item = items[index]
                        if (item is SpaceFillItem) {
                            item.value = freeSpace
                            item.divisor = totalWeight
                            // Every spacer gets the same free space and total weight as value and
                            // divisor, then updateItem pushes the change to the adapter.
                            adapter.updateItem(item)
                        }
                        index++
                    }
                }
            }
            8 -> AbstractToolPanel.cleanupViews(target as AbstractToolPanel)
            9 -> {
                val hideSlidingLayer = target as BrushToolPanel

                // Makes a fully transparent and moves it, and u, down by a's height.
                hideSlidingLayer.a.alpha = 0f
                hideSlidingLayer.a.translationY = hideSlidingLayer.a.height.toFloat()
                hideSlidingLayer.u.translationY = hideSlidingLayer.a.height.toFloat()
            }
            10 -> (target as FilterPreviewView).c()
            11 -> (target as ThumbnailView).c()
            12 -> (target as TrimSlider).requestLayout()
            13 -> {
                val delayedEventDispatcher = target as DelayedEventDispatcher
                delayedEventDispatcher.worker = null
                // The worker is cleared first; if the fire time is less than 1 ms away or already
                // past, every listener gets the event now and the task ends.
                val diff = delayedEventDispatcher.fireAt - System.currentTimeMillis()
                if (diff < 1) {
                    for (listener in delayedEventDispatcher.listeners) {
                        listener.onEvent(delayedEventDispatcher.event)
                    }
                    return
                }
                // Otherwise the null check and thread start run under the dispatcher's lock, so a
                // worker is started only if none is set.
                synchronized(delayedEventDispatcher) {
                    if (delayedEventDispatcher.worker == null) {
                        delayedEventDispatcher.worker = DelayedDispatchThread(delayedEventDispatcher)
                        delayedEventDispatcher.worker!!.start()
                    }
                }
            }
            else -> ly.img.android.pesdk.utils.l.a(target as ly.img.android.pesdk.utils.l)
        }
    }
}
