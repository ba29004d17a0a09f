package com.walletconnect

import io.vallazo.ui.dashboard.more.WalletConnectScanQRCodeScreen

/** The screen that asked for the camera permission, handed the base activity's permission result. */
class PermissionClickListener(@JvmField val screen: WalletConnectScanQRCodeScreen)
