/*
 * Finds the Application behind any Context and passes it, with the requested entry point class, to
 * ViewUtils.getComponent, whose result is returned.
 */
package com.walletconnect

import android.app.Application
import android.content.Context
import android.content.ContextWrapper

/**
 * Utility which pulls dependencies from an Entry Point of the Application behind a context.
 */

object EntryPoints {
    fun <T> getEntryPoint(context: Context, entryPoint: Class<T>): T {
        val appContext = context.applicationContext
        val application = if (appContext is Application) {
            appContext
        } else {
            var app = appContext
            // Unwraps base contexts one layer at a time until an Application turns up. A context
            // that is neither an Application nor a ContextWrapper ends the search with
            // IllegalStateException.
            while (app !is Application) {
                if (app is ContextWrapper) {
                    app = app.baseContext
                } else {
                    throw IllegalStateException(
                        "Could not find an Application in the given context: $appContext",
                    )
                }
            }
            app
        }

        return ViewUtils.getComponent(entryPoint, application)
    }
}
