// Stands in for the Beagle debug menu's OkHttp network logger (no registry serves Beagle), written from its caller.
package com.pandulapeter.beagle.logOkHttp

/**
 * The network logger: keeps the last [MAX_ENTRIES] request entries it is given, newest last.
 * The debug menu that would list them is not part of the build.
 */
class a {
    /** One logged request. */
    data class Entry(
        val timeSent: Long,
        val timeReceived: Long?,
        val url: String,
        val method: String?,
        val id: String,
        val headers: List<*>?,
        val isSuccess: Boolean,
    )

    private val entries = ArrayDeque<Entry>()

    /** Logs one request. */
    fun a(
        timeSent: Long,
        timeReceived: Long?,
        url: String,
        method: String?,
        id: String,
        headers: List<*>?,
        isSuccess: Boolean,
    ) {
        synchronized(entries) {
            entries.addLast(Entry(timeSent, timeReceived, url, method, id, headers, isSuccess))
            while (entries.size > MAX_ENTRIES) entries.removeFirst()
        }
    }

    /** The entries logged so far, oldest first. */
    fun entries(): List<Entry> = synchronized(entries) { entries.toList() }

    companion object {
        const val MAX_ENTRIES = 100
    }
}
