package com.walletconnect

import android.content.Context

/**
 * [DayOfWeekSticker] created with -1 and [Int.MAX_VALUE]; the remaining arguments keep their defaults.
 */
class ContextPopupWindow(context : Context) : DayOfWeekSticker(
  /* context = */ context,
  -1,
  padding = Int.MAX_VALUE
)
