package com.walletconnect

import io.vallazo.ui.dashboard.home.HomeV2Fragment

/** Handles the taps of the home creator row for its fragment. */
class HomeWidgetCreatorPresenterImpl(val fragment: HomeV2Fragment)
