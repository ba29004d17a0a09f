// Stands in for the time helper that the editor's composition audio encoder calls (ImageLoader2.convertTime: a duration from one time unit into another).
package com.walletconnect

import java.util.concurrent.TimeUnit

object ImageLoader2 {

    /** [duration] given in [from], in [to]. */
    @JvmStatic
    fun convertTime(duration: Long, from: TimeUnit, to: TimeUnit): Long = to.convert(duration, from)
}
