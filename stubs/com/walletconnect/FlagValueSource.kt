// Stand-in for the measurement SDK's flag value callback (get() gives a flag's current value), as MiscFactory implements it.
package com.walletconnect

interface FlagValueSource {
    fun get(): Any
}
