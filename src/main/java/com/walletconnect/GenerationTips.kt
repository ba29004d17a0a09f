package com.walletconnect

/** The tips shown while an AI generation runs: a title and the example pictures. */
data class GenerationTips(val title: String, val images: List<Int>)
