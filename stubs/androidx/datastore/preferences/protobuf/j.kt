// Stands in for datastore protobuf's CodedOutputStream over an output stream under the short name the merged preferences serializer reads (j): a served CodedOutputStream.
package androidx.datastore.preferences.protobuf

import java.io.OutputStream

class j(sink: OutputStream?, bufferSize: Int) {
    /** The served stream the message is written to. */
    val stream: CodedOutputStream = CodedOutputStream.newInstance(sink, bufferSize)

    private var flushed = 0

    /** Bytes written and not flushed yet. */
    val f: Int
        get() = stream.totalBytesWritten - flushed

    /** Flushes the buffered bytes to the sink. */
    fun Y() {
        stream.flush()
        flushed = stream.totalBytesWritten
    }
}
