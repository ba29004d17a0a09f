/*
 * Immutable dashboard view state holding loading and refresh flags, the saved bundle, and an
 * optional echo header response.
 */
package com.walletconnect

import android.os.Bundle

import io.vallazo.ui.base.EchoHeaderResponseModel

data class DashboardActivityScreenViewState(val loading: Boolean, val savedInstanceState: Bundle?, val echoHeaderResponseModel: EchoHeaderResponseModel?, val echoCalled: Boolean, val viewRefresh: Boolean) : ViewState
