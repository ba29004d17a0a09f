/*
 * Wraps a reflected constructor so MemberCaller can invoke it with an argument array, and mode
 * sets how parameters are exposed and how arguments are passed. In mode 0 the constructor's last
 * parameter type is hidden from callers and a null is appended when invoking. In mode 1 every
 * parameter type is kept, the arguments pass through unchanged, and a non-static member class
 * reports its enclosing class as the outer type. Other modes drop the last type but pass the
 * arguments as given.
 */
package com.walletconnect

import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.Type

class ConstructorCallable(constructor: Constructor<*>, val mode: Int) :
    MemberCaller(
        constructor, constructor.declaringClass,
        outerClassOf(mode, constructor),
        parameterTypesOf(mode, constructor)
    ) {

    override fun call(args: Array<out Any?>): Any? {
        val member = member
        when (mode) {
            0 -> {
                RunPenalty.checkArgumentCount(this, args)
                return (member as Constructor<*>).newInstance(
                    *ArgumentSpreader(2).run {
                        addSpread(args)
                        add(null)
                        toArray(arrayOfNulls<Any>(this.size()))
                    }
                )
            }

            else -> {
                RunPenalty.checkArgumentCount(this, args)
                return (member as Constructor<*>).newInstance(*args.copyOf())
            }
        }
    }

    companion object {
        // In mode 1, a non-static nested class needs its enclosing class as the outer instance type.
        private fun outerClassOf(i: Int, constructor: Constructor<*>): Class<*>? = when (i) {
            1 -> {
                val declaringClass = constructor.declaringClass
                // Only a member class that has an enclosing class and is not static gets an outer
                // type; static nested and top-level classes yield null.
                if (declaringClass.declaringClass != null && !Modifier.isStatic(declaringClass.modifiers))
                    declaringClass.declaringClass
                else
                    null
            }

            else -> null
        }

        // Outside mode 1 the last parameter type is dropped.
        @Suppress("UNCHECKED_CAST")
        private fun parameterTypesOf(i: Int, constructor: Constructor<*>): Array<Type> =
            constructor.genericParameterTypes.let {
                when (i) {
                    1 -> it
                    else -> if (it.size > 1) ArrayUtils.copyOfRange(0, it.size - 1, it) as Array<Type> else emptyArray()
                }
            }
    }
}
