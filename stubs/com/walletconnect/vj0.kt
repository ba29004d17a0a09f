// Stands in for part of img.ly's editor SDK, written from its caller (the time-out queue l, kinds 0, 1, 19 and 21): the check made on a delayed call's target whose class this build lacks.
package com.walletconnect

/** z(target) checks the target the queue resolved; the queue's caller then fails, since no update of that kind exists here. */
object vj0 {
    @JvmStatic
    fun z(target: Any?) {
        java.util.Objects.requireNonNull(target, "target")
    }
}
