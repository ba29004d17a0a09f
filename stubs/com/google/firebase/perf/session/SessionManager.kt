// Stand-in for com.google.firebase:firebase-perf (SessionManager), written for this project from its callers: the
// merged runnable runs its step that starts gauge collection for a session; the stand-in collects nothing.
package com.google.firebase.perf.session

import android.content.Context

class SessionManager {
    companion object {
        /** The step run on the app context for [session]: the stand-in collects no gauges. */
        @JvmStatic
        fun b(manager: SessionManager, context: Context, session: PerfSession) {
        }
    }
}
