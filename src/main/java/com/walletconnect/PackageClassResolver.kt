/*
 * Resolves a class id by scanning the package fragments for its package name and returning the
 * first non-null descriptor from fragments of type m82, or null if none is found.
 */
package com.walletconnect

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.c

class PackageClassResolver(val packageProvider: eh6) : k01 {
    override fun a(classId: q01): j01? {
        val packageFqName = classId.h()

        for (packageFragment in f3c.E(packageProvider, packageFqName)) {
            if (packageFragment is m82) {
                val descriptor = (packageFragment as c).v.a(classId)

                if (descriptor != null) {
                    return descriptor
                }
            }
        }

        return null
    }

}
