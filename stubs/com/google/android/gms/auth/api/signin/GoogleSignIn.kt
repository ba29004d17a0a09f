// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth before 21, whose served
// version lacks these classes), written for this project from its callers. The sign-in
// screen is Google's own: the client's intent names it, and a result is read from the intent's
// "id_token" and "id" extras.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions): GoogleSignInClient = GoogleSignInClient(options)

    /** The signed-in account that the sign-in screen returned; a failed task when there is none. */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val idToken = data?.getStringExtra("id_token")
        return if (idToken == null) {
            Tasks.forException(IllegalStateException("No Google account was returned"))
        } else {
            Tasks.forResult(GoogleSignInAccount(data.getStringExtra("id"), idToken))
        }
    }
}

class GoogleSignInAccount(val id: String?, val idToken: String?)

class GoogleSignInClient(val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")

    fun signOut(): Task<Void?> = Tasks.forResult(null)
}

class GoogleSignInOptions private constructor(val requestEmail: Boolean, val serverClientId: String?) {
    class Builder(options: GoogleSignInOptions) {
        private var email = options.requestEmail
        private var clientId = options.serverClientId

        fun requestEmail(): Builder = apply { email = true }
        fun requestIdToken(serverClientId: String): Builder = apply { clientId = serverClientId }
        fun build(): GoogleSignInOptions = GoogleSignInOptions(email, clientId)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(false, null)
    }
}
