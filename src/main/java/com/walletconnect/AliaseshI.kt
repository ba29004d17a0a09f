package com.walletconnect

// Aliases of the time-out queue l and the background removal operation (hI).

// fm2 reads as ApplyCropRectTask (EditorShowState's crop rect applied again on the main thread; kind 0 as l posts it, 1 as EditorShowState does).
typealias fm2 = ApplyCropRectTask
