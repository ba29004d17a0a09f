package com.walletconnect

// Stands in for the supertype that QuadLongKey (four packed Compose colours) names but that no file
// of the tree or served library declares: R8 merged or dropped it, and only its readable name was
// left. A marker: QuadLongKey overrides nothing of it, and nothing else names it.
interface ColorSet
