/*
 * Calls a reflected method in one of three modes chosen by kind, each starting with an argument
 * count check: the first argument becomes the receiver, or it is checked as an instance and then
 * dropped, or all arguments go to a static call.
 */
package com.walletconnect

import java.lang.reflect.Method

internal class MethodCaller(
    member: Method,
    // 0: first argument is the receiver, 1: first argument is checked as instance, else: static call
    private val kind: Int
) : MethodInvoker(member, kind == 1, if (kind == 1) 4 else 6) {

    override fun call(args: Array<Any?>): Any? {
        when (kind) {
            0 -> {
                checkArgumentCount(this, args)
                // For args [r, x, y], r is the receiver and x, y are the call arguments.
                return callMethod(args[0], args.drop(1).toTypedArray())
            }

            1 -> {
                checkArgumentCount(this, args)
                checkInstance(args.firstOrNull())
                return callMethod(null, args.drop(1).toTypedArray())
            }

            else -> {
                checkArgumentCount(this, args)
                return callMethod(null, args)
            }
        }
    }

}
