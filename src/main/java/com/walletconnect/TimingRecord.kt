/*
 * Mutable record of one timing: type label, start, duration and retry count.
 */
package com.walletconnect

internal class TimingRecord {
    var type: String = ""
    var startTime: Long = 0
    var duration: Long = 0
    var retryCount: Int = 0
}
