/*
 * Adapts several sources to a Sequence by kind. Kind 0 uses a CollectionIterator over a ViewGroup,
 * 1 an array, 2 an Iterable, 3 a ReaderLineIterator over this sequence and 4 a suspend block, and
 * any other kind casts source to an iterator.
 */
package com.walletconnect

import android.view.ViewGroup
import java.io.BufferedReader
import kotlin.coroutines.createCoroutine

class WrappedSequence<T>(val source: Any, val kind: Int) : Sequence<T> {

    /**
     * A BufferedReader source always gets kind 3.
     */
    constructor(reader: BufferedReader) : this(source = reader, kind = 3)

    override fun iterator(): Iterator<T> {
        return when (kind) {
            0 -> CollectionIterator(source as ViewGroup, 2)
            2 -> (source as Iterable<T>).iterator()
            1 -> (source as Array<T>).iterator()
            4 -> {
                (source as suspend CoroutineSequenceIterator<T>.() -> Unit).let { coroutine ->
                    CoroutineSequenceIterator<T>().apply {
                        // The coroutine is created suspended, with the iterator as both receiver
                        // and completion, so nothing in the block runs until nextStep is resumed.
                        this.nextStep = coroutine.createCoroutine(receiver = this, completion = this)
                    }
                }
            }

            3 -> ReaderLineIterator(this)
            else -> source as Iterator<T>
        }
    }

}
