/*
 * Invokes a reflected instance method: the first argument is the receiver, and any remaining
 * arguments are spread as the call's parameters.
 */
package com.walletconnect

import java.lang.reflect.Method

class BoxedUnboxMethodCaller(unboxMethod: Method) : MethodCaller(unboxMethod, ListUtils.wrapSingle(unboxMethod.declaringClass)) {
    override fun call(args: Array<Any?>): Any? {
        RunPenalty.checkArgumentCount(this, args)
        val thiz = args[0]
        val rest: Array<Any?> = if (args.size <= 1) arrayOf() else ArrayUtils2.copyRange(1, args.size, args)
        return method.invoke(thiz, *rest.copyOf())
    }
}
