package com.walletconnect

/**
 * Marks the screen that AiAvatarFragment reports its finished avatar to (the creation tab, which
 * opens the editor on it).
 */
interface AiAvatarResultObserver
