package io.vallazo.ui.search

import com.walletconnect.kt7
import com.walletconnect.ot7

class LoadRecentSearchKeywordsUpdate constructor(private val dataList: List<kt7>) : Function1<ot7, ot7> {

    /**
     * The incoming state is ignored: the flag becomes false and dataList replaces the list.
     */
    override fun invoke(it: ot7): ot7 {
        return ot7(false, dataList)
    }
}
