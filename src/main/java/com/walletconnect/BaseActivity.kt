package com.walletconnect

/** The base of the app's screens: tracking, error dialog, login prompt and logout from [AuthPromptHost]. */
abstract class BaseActivity(val screenKind: Int = 0) : AuthPromptHost()
