// Stand-in for firebase-auth's shaded protobuf ByteString zzaff: read as the ByteString that the served Tink shades.
package com.google.android.gms.internal.firebase_auth_api

typealias zzaff = com.google.crypto.tink.shaded.protobuf.ByteString
