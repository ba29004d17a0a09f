/*
 * Passes each event through an EventTypeFilter built for nt2 and maps the resulting data to its
 * event field.
 */
package com.walletconnect

internal object SessionEventMapper : EventMapper<nt2>() {

    val filterEventType = EventTypeFilter(nt2::class.java)

    override fun toEventStream(event: Event): DataStream<nt2> {
        return filterEventType.mapToData(event)
            .map { it.event }
    }
}
