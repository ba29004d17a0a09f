/*
 * Base for tasks queued on the current ThreadUtils instance, each tagged with a group id;
 * subclasses supply run and isRunnable. Equality and hashing depend only on the concrete class and
 * the group id, so two tasks of the same subclass and group compare as equal.
 */
package com.walletconnect

import ly.img.android.pesdk.utils.ThreadUtils

abstract class ThreadTaskBase : ThreadTask {
    val groupId: String

    constructor(
        groupId: String
    ) : super() {
        this.groupId = groupId
    }

    abstract override fun run()

    abstract fun isRunnable(): Boolean

    fun enqueue() {
        ThreadUtils.currentInstance.addTask(this@ThreadTaskBase)
    }

    // Tasks of the same concrete class are equal when they share a group id
    final override fun equals(other: Any?): Boolean {
        var equal: Boolean
        equal = (if (this === other)
            true
        else {
            if (other != null) {
                // Comparing javaClass means a subclass instance never equals an instance of a
                // different subclass, even with the same group id.
                if (javaClass == other.javaClass) {
                    if (groupId
                        == (other as ThreadTaskBase).groupId) {
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            } else {
                false
            }
        })
        return equal
    }

    /**
     * Final, like equals, so subclasses cannot break the pairing; equal tasks share a group id and
     * so share this hash.
     */
    final override fun hashCode(): Int {
        return groupId.hashCode()
    }
}
