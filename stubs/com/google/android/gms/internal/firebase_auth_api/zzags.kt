// Stand-in for firebase-auth's shaded protobuf parse error zzags: read as Tink's (served) shaded InvalidProtocolBufferException.
package com.google.android.gms.internal.firebase_auth_api

typealias zzags = com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
