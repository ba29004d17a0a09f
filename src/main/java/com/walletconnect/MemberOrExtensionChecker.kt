package com.walletconnect

/**
 * A FunctionCheck with the message "must be a member or an extension function" that passes when
 * the descriptor's T() or Y() result is non-null.
 */
object MemberOrExtensionChecker : FunctionCheck("must be a member or an extension function", 0, 0) {
    override fun check(functionDescriptor: ah3): Boolean {
        return functionDescriptor.T() != null || functionDescriptor.Y() != null
    }
}
