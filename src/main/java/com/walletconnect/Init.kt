/*
 * Configuration holding a core instance plus wallet id lists to exclude and recommend, both empty
 * by default.
 */
package com.walletconnect

import com.walletconnect.android.CoreInterface

public data class Init(val core: CoreInterface, val excludedWalletIds: List<String> = emptyList(), val recommendedWalletsIds: List<String> = emptyList()) : InitBase()
