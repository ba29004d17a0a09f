/*
 * Lets a caller read bytes ahead in an upstream BufferedSource without consuming them, by copying
 * from the upstream buffer at a private offset (seekPos) that advances with each read. It records
 * the buffer's head segment and that segment's start position, and each read checks that neither
 * has changed. If they have, the upstream was read in the meantime and the peek throws
 * IllegalStateException.
 */
package com.walletconnect

import kotlin.math.min

class PeekBufferedSource(
    private val upstream: BufferedSource,
) : Source {
    private val buffer: Buffer
    private var expectedBuffer: Segment?
    private var expectedSegmentPos: Int

    private var seekPos: Long = 0L
    private var closed = false

    init {
        buffer = upstream.buffer()
        expectedBuffer = this.buffer.head
        // The value -1 means the buffer had no segment yet, so there is nothing to validate until
        // the first read records one.
        expectedSegmentPos = (if (expectedBuffer != null) expectedBuffer!!.pos else -1)
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        check(!this.closed) { "closed" }

        check(
            !((this.expectedBuffer != null) && ((this.expectedBuffer !== this.buffer.head) || (this.expectedSegmentPos != this.buffer.head!!.pos)))
        ) { "Peek source is invalid because upstream source was used" }

        if (byteCount == 0L) return 0

        // This asks upstream to buffer at least one byte past the peek offset, and false means the
        // stream ends at seekPos, reported as -1.
        if (!this.upstream.request(seekPos + 1)) return -1

        if (this.expectedBuffer == null && this.buffer.head != null) {
            // Remember the head segment once the buffer has one
            this.expectedBuffer = this.buffer.head
            this.expectedSegmentPos = this.buffer.head!!.pos
        }

        // The count is capped at the bytes buffered beyond the offset, so with size 10, seekPos 4
        // and byteCount 100 it copies 6.
        val readCount = min(byteCount, this.buffer.size - seekPos)
        this.buffer.copyTo(seekPos, sink, readCount)

        seekPos += readCount
        return readCount
    }

    override fun close() {
        this.closed = true
    }

    override fun timeout(): Timeout {
        return this.upstream.timeout()
    }
}
