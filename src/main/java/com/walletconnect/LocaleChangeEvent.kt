package com.walletconnect

/** Posted on the EventBus after the language picker stores a new locale ("save_locale"). */
class LocaleChangeEvent
