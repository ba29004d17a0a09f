/*
 * Splits a class name into its FunctionClassKind and a decimal arity. The first kind whose package
 * matches and whose prefix starts the name wins. Null is returned when no kind matches or the rest
 * is empty or not all digits.
 */
package com.walletconnect

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassKind

object FunctionClassLookup {
    @JvmStatic
    fun findFunctionClass(className: String, packageFqName: FqName): FunctionKindWithArity? {
        val functionClassKind: FunctionClassKind = FunctionClassKind.values().find {
            it.packageFqName == packageFqName && className.startsWith(it.classNamePrefix)
        } ?: return null

        // With a prefix "Function", the name "Function12" leaves suffix "12", and the loop builds
        // i = 1, then 12.
        val suffix = className.substring(functionClassKind.classNamePrefix.length)
        if (suffix.isEmpty()) return null

        // Parse the arity from plain decimal digits only
        var i = 0
        for (c in suffix) {
            val digit = c - '0'
            // Any non-digit character lands outside 0..9, e.g. 'a' - '0' is 49, so the whole
            // lookup returns null.
            if (digit !in 0..9) return null
            i = i * 10 + digit
        }

        return FunctionKindWithArity(functionClassKind, i)
    }
}
