package com.walletconnect

import androidx.appcompat.app.AppCompatActivity

/** The activity root of the app's screens; [kind] is the variant number its subclasses pass. */
abstract class ActivityBase(val kind: Int = 0) : AppCompatActivity()
