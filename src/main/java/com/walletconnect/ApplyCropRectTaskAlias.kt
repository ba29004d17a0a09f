package com.walletconnect

// The name the time-out queue l and EditorShowState use for ApplyCropRectTask.

// fm2 reads as ApplyCropRectTask (EditorShowState's crop rect applied again on the main thread; kind 0 as l posts it, 1 as EditorShowState does).
typealias fm2 = ApplyCropRectTask
