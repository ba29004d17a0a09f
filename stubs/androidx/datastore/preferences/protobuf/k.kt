// Stands in for datastore protobuf's CodedOutputStream logger under the short name the merged preferences serializer reads (k.b).
package androidx.datastore.preferences.protobuf

import java.util.logging.Logger

object k {
    @JvmField
    val b: Logger = Logger.getLogger(CodedOutputStream::class.java.name)
}
