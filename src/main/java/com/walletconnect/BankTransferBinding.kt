package com.walletconnect

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of an empty-state page (layout fragment_bank_transfer): its image, title and subtitle; kind tells which screen built it. */
class BankTransferBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val ivEmpty: ImageView,
    @JvmField val tvEmptySubtitle: TextView,
    @JvmField val tvEmptyTitle: TextView,
    @JvmField val kind: Int
)
