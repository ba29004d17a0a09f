// Stand-in for Firebase Auth's AuthResult (Firebase Auth is not on the build's class path): the
// type alone, which CodegenHelpers' cast check names.
package com.google.firebase.auth

interface AuthResult
