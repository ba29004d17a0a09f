package com.walletconnect

import io.vallazo.data.model.CreatorSearchListModel
import io.vallazo.ui.item.gift.RecipientSearchScreen

/** Taps on a row of the gift recipient list: the picture opens the person's profile sheet, the row picks them. */
class RecipientClickListener(val screen: RecipientSearchScreen) {
    fun onProfileClick(model: CreatorSearchListModel) = RecipientSearchScreen.fetchCreatorProfile(screen, model.id)

    fun onRecipientClick(model: CreatorSearchListModel) = screen.selectRecipient(model, "search")
}
