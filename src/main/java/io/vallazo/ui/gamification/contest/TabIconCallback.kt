/*
 * Sets a loaded bitmap as one tab's icon in ContestFragment, posting the work to the activity's UI
 * thread so the callback can be invoked from any thread.
 */
package io.vallazo.ui.gamification.contest

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.google.android.material.tabs.TabLayout

internal class TabIconCallback(private val fragment: ContestFragment, private val tab: TabLayout.Tab) : Function1<Bitmap, Unit> {
    override fun invoke(bitmap: Bitmap) {
        try {
            fragment.requireActivity().runOnUiThread {
                // If requireActivity throws because the fragment has detached, the catch drops the
                // late bitmap.
                if (fragment.isAdded) {
                    tab.icon = BitmapDrawable(fragment.resources, bitmap)
                    // Only these mode and gravity values trigger a relayout; tabs with a badge
                    // also redraw their view.
                    if (tab.parent?.tabMode == 1 || tab.parent?.tabGravity == 2) {
                        tab.parent?.requestLayout()
                    }
                    tab.badge?.let { tab.view.invalidate() }
                }
            }
        } catch (e: Exception) {
            // Failed to update icon
        }
    }

}
