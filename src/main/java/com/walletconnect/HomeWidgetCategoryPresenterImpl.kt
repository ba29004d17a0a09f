package com.walletconnect

import io.vallazo.ui.dashboard.home.HomeV2Fragment

/** Handles the taps of the home category row for its fragment. */
class HomeWidgetCategoryPresenterImpl(val fragment: HomeV2Fragment)
