package com.walletconnect

/** The click handler of the creator search rows (MultiViewTypeAdapter's creator search kind). */
interface CreatorSearchClickListener
