/*
 * Request holding a core instance, passing 0 to its base; prints as "Init".
 */
package com.walletconnect

import com.walletconnect.android.CoreInterface

internal data class Init2(val core: CoreInterface) : RequestBase(0) {
    override fun toString(): String = "Init(core=$core)"
}
