package io.vallazo.ui.gamification.contest

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.walletconnect.TabItem

internal class TabIconCallback(private val fragment: ContestFragment, private val tab: TabItem) : Function1<Bitmap, Unit> {
    /**
     * May run off the main thread, so the icon is set on the UI thread.
     */
    override fun invoke(bitmap: Bitmap) {
        try {
            fragment.requireActivity().runOnUiThread {
                // The fragment may be detached by the time the bitmap arrives.
                if (fragment.isAdded) {
                    tab.icon = BitmapDrawable(fragment.resources, bitmap)
                    if (tab.tabLayout.K1 == 1 || tab.tabLayout.N1 == 2) {
                        tab.tabLayout.p(true)
                    }
                    tab.badge?.refresh()
                }
            }
        } catch (e: Exception) {
            // Failed to update icon
        }
    }

}
