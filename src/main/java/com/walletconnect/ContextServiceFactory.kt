package com.walletconnect

import android.content.Context

/** A factory of context-bound services, made from the application context that a provider gives. */
class ContextServiceFactory(@JvmField val context: Context)
