package com.walletconnect

import android.widget.TextView

/** Where the price slider reports the picked price: the price picker (its current amount) and the label that shows it. */
class OnPriceSelectionListener(val owner: PriceSelectionFragment, val priceLabel: TextView)
