package com.walletconnect

/** An entry of the AI prompt inspirations (RandomInspirationData). */
interface InspirationItem : AiAvatarInputPromptFragmentViewSideEffect
