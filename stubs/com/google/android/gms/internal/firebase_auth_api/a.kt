// Stand-in for com.google.firebase:firebase-auth (its internal callback of the auth API), written for
// this project from its callers (SplashScreenController's e-mail link sign-in). Nobody signs in here.
package com.google.android.gms.internal.firebase_auth_api

interface a
