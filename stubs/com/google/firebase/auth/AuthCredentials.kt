// Stand-in for com.google.firebase:firebase-auth (the credentials and factor infos that the merged parcel creator
// builds), written for this project from its callers: each holds the fields it is built with.
package com.google.firebase.auth

import com.google.android.gms.internal.firebase_auth_api.zzaea
import com.google.android.gms.internal.firebase_auth_api.zzaec

class zzau(val uid: String?, val displayName: String?, val enrollmentTimestamp: Long, val totpInfo: zzaea?)

class TwitterAuthCredential(val token: String?, val secret: String?)

class zze(
    val provider: String?, val idToken: String?, val accessToken: String?, val webSignInCredential: zzaec?,
    val pendingToken: String?, val secret: String?, val rawNonce: String?
)

class EmailAuthCredential(
    val email: String?, val password: String?, val signInLink: String?, val cachedState: String?,
    val isForLinking: Boolean
)

class FacebookAuthCredential(val accessToken: String?)
