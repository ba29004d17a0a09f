/*
 * Declares a class whose constructor accepts a d but stores nothing.
 */
package com.walletconnect

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.d

@OptIn(ExperimentalPagerApi::class)
class PagerStateHolder(
    state: d,
)
