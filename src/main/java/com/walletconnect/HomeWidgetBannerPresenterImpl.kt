package com.walletconnect

import io.vallazo.ui.dashboard.home.HomeV2Fragment

/** Handles the taps of the home banner row for its fragment. */
class HomeWidgetBannerPresenterImpl(val fragment: HomeV2Fragment)
