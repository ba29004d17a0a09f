// Stand-in for the img.ly editor's timing log that BitmapUtils starts around a decode (the tree lacks it): it only holds the name and start time it is given.
package com.walletconnect

/** A named timing started at [startTime] (System.nanoTime); [kind] is the log channel its caller picks. */
class TimingLog(val kind: Int) {
    var name: String? = null

    var startTime: Long = 0L
}
