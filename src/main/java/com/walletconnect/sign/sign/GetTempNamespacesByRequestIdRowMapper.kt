/*
 * Singleton that passes its six arguments unchanged, in order, into a GetTempNamespacesRequest,
 * matching the mapper shape taken by GetTempNamespacesByRequestIdCursorMapperLambda.
 */
package com.walletconnect.sign.sign

import com.walletconnect.GetTempNamespacesRequest
import kotlin.jvm.internal.Lambda

public object GetTempNamespacesByRequestIdRowMapper : Lambda<GetTempNamespacesRequest>(6),
    (Long, String, List<String>?, List<String>, List<String>, List<String>) -> GetTempNamespacesRequest {

    override fun invoke(
        p1: Long,
        p2: String,
        p3: List<String>?,
        p4: List<String>,
        p5: List<String>,
        p6: List<String>,
    ) = GetTempNamespacesRequest(p1, p2, p3, p4, p5, p6)
}
