package com.walletconnect

/** Result of an avatar generation step: AvatarGeneratedSuccessfully or GenerateAvatarSideEffect. */
interface AvatarGenerationResult
