/*
 * Holds the texts for a prize sheet plus its icon. The only public constructor fixes the icon to
 * the white trophy outline drawable, so callers supply just the four strings.
 */
package com.walletconnect

import io.vallazo.R

data class PrizeSheetTranslationData private constructor(
    @JvmField val rewardIcon: Int,
    @JvmField val rewardTitle: String,
    @JvmField val rankTitle: String,
    @JvmField val prizesTitle: String,
    @JvmField val closeButtonText: String,
) {
    constructor(
        rewardTitle: String,
        rankTitle: String,
        prizesTitle: String,
        closeButtonText: String,
    ) : this(
        R.drawable.ic_baseline_white_trophy_outline,
        rewardTitle,
        rankTitle,
        prizesTitle,
        closeButtonText,
    )
}
