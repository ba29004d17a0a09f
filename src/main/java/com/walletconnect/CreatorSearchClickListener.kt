package com.walletconnect

/** The click handler of the creator search rows (MultiViewTypeAdapter's creator search kind). */
interface CreatorSearchClickListener

/** MultiViewTypeAdapter hands the creator search rows the same listener as SearchResultClickListener. */
typealias SearchResultClickListener = CreatorSearchClickListener
