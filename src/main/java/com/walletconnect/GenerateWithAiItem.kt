package com.walletconnect

/** The "generate with AI" entry of a list: its click hands the entry itself to the list's callback. */
class GenerateWithAiItem
