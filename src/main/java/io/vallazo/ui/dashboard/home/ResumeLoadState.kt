package io.vallazo.ui.dashboard.home

import com.walletconnect.fz3
import com.walletconnect.yy3

/**
 * Puts the list given at construction into every state it copies.
 */
internal class ResumeLoadState(private val dataList: List<yy3>) : (fz3) -> fz3 {
    // Copy of the state with the first flag set to false and the list replaced
    override fun invoke(p1: fz3): fz3 = fz3.a(p1, false, false, false, 0, dataList, 14)
}
