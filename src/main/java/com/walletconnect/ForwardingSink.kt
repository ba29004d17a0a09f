package com.walletconnect

import java.io.IOException

/** A sink that forwards calls to another one.  */
abstract class ForwardingSink(delegate: Sink) : Sink {
    /** Returns the sink to which this instance is currently forwarding. */
    @get:JvmName("delegate")
    val delegate: Sink

    /** Same as [delegate]. */
    fun _deprecated_delegate(): Sink {
        return delegate
    }

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        delegate.write(source, byteCount)
    }

    @Throws(IOException::class)
    override fun flush() {
        delegate.flush()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    override fun close() {
        delegate.close()
    }

    override fun toString(): String {
        // Renders as the concrete subclass name wrapping the delegate, e.g. subclass Foo around
        // sink S prints "Foo(S)".
        return javaClass.simpleName + "(" + delegate.toString() + ")"
    }

    /**
     * The delegate is fixed at construction; every Sink call passes straight through to it.
     */
    init {
        this.delegate = delegate
    }
}
