package com.walletconnect

/**
 * Maps web socket events to messages deserialized with [messageAdapter].
 */
class WebSocketEventMapper(val messageAdapter: yr5) : wu2() {
    val mapper = EventStreamMapper

    /**
     * The inner operator applies StreamFunctions(29); the outer binds this mapper.
     */
    override fun a(event: pt2): DataStream =
        StreamOperator(StreamOperator(mapper.toEventStream(event), StreamFunctions(29), 0), BoundStreamFunctions(this, 27), 1)
}
