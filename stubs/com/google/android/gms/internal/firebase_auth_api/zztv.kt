// Stand-in for firebase-auth's shaded Tink output prefix type zztv: read as the served Tink's ProtoKeySerialization.OutputPrefixType.
package com.google.android.gms.internal.firebase_auth_api

typealias zztv = com.google.crypto.tink.ProtoKeySerialization.OutputPrefixType
