package com.walletconnect

import io.vallazo.ui.item.sale.ListForSaleScreen

/** The currency picker sheet of the sale screen: a picked row closes the sheet and sets the screen's currency. */
class CurrencyPicker(val dialog: ScreenViewDialog, val screen: ListForSaleScreen)
