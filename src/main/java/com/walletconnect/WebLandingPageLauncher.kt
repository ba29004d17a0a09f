package com.walletconnect

import android.content.Context
import android.content.Intent
import io.vallazo.ui.WebLandingPage

/** The intent that opens a landing page (an "lp" link) in WebLandingPage. */
object WebLandingPageLauncher {
    @JvmStatic
    fun newIntent(context: Context, url: String): Intent = Intent(context, WebLandingPage::class.java).putExtra("url", url)
}
