package com.walletconnect

import androidx.viewpager2.widget.ViewPager2

/**
 * The binding of the match-format view: the pager whose pages are the match formats.
 */
class MatchFormatBinding(@JvmField val matchFormatViewPager: ViewPager2)
