package com.walletconnect

// wn9 reads as the Web3Modal theme's colour set Web3ModalColors (LocalColors' value).
typealias wn9 = Web3ModalColors
