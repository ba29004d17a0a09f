/*
 * Wraps a StartState as a StartStep and adds no members of its own.
 */
package com.walletconnect

class StartDelegate(
    val start: StartState
) : StartStep
