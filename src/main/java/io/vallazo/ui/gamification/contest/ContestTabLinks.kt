package io.vallazo.ui.gamification.contest

import android.content.Intent
import io.vallazo.ui.WebLandingPage
import io.vallazo.ui.gamification.data.Banners

// The links the contests tab opens (its banners and its help video's page), under the name the
// tab calls.

/** openUrl(banner): a tapped promotional banner of the contests tab (ContestBannerClickAction). */
internal fun ContestTabFragment.openUrl(urlLink: Banners) = ContestBannerClickAction(this)(urlLink)

/** openUrl(link): the link opens in the app's web page. */
internal fun ContestTabFragment.openUrl(urlLink: String) =
    startActivity(Intent(requireContext(), WebLandingPage::class.java).putExtra("url", urlLink))
