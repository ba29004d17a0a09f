package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered

/**
 * One card of an item preview's recommendation row: the recommended [item], whether the card
 * shows its creator (false in the "more" row) and the previewed item [baseData].
 */
data class RecommendationCardItemData(
    val showCreator: Boolean,
    val item: ItemV2ResponseModelFiltered,
    val baseData: ItemV2ResponseModel
)
