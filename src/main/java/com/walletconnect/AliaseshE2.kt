package com.walletconnect

// Aliases whose targets are still out of the build on main: this file waits on the list with them.

// BarcodeWriter reads as the tree's BarcodeEncoder (encode(contents, format, hints)).
typealias BarcodeWriter = BarcodeEncoder

// p8 reads as img.ly's AbstractRoxSaver (the saver whose setupBlocks LazySetup joins).
typealias p8 = AbstractRoxSaver
