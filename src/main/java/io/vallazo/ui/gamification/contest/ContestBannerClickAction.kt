/*
 * Handles a banner tap by its type. A "video" banner passes its meta value to the dashboard
 * activity's zoom dialog, and a "webview" banner opens the web landing page with its url.
 */
package io.vallazo.ui.gamification.contest

import android.content.Intent
import io.vallazo.ui.WebLandingPage
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.gamification.data.Banners

class ContestBannerClickAction(private val fragment: ContestTabFragment) : (Banners) -> Unit {
    override fun invoke(data: Banners) {
        // Any other type, or a video banner with null meta, does nothing.
        if (data.type == "video") {
            data.meta?.let { url ->
                val baseActivity = fragment.requireActivity() as DashboardScreenActivity
                baseActivity.showImageZoomDialog(url, false)
            }
        } else if (data.type == "webview") {
            val context = fragment.requireContext()
            val intent = Intent(context, WebLandingPage::class.java).putExtra("url", data.url)
            fragment.startActivity(intent)
        }
    }
}
