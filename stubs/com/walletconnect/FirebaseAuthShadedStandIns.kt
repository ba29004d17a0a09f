// Stand-in for firebase-auth's shaded Guava splitter pieces and shaded Tink key factory (firebase-auth is not served), as the merged callback (CompositeCallback.kt) calls them: a pattern's matcher, the splitting iterator and the key factory's three steps.
package com.walletconnect

import com.google.android.gms.internal.firebase_auth_api.zzaff
import java.security.GeneralSecurityException
import java.util.regex.Matcher
import java.util.regex.Pattern

/** A separator pattern (Guava's CommonPattern over java.util.regex). */
open class SeparatorPattern(@JvmField val pattern: Pattern) {
    open fun matcher(sequence: CharSequence): Matcher = pattern.matcher(sequence)
}

/** The pieces of [sequence] between the separator's matches (Guava's SplittingIterator on a pattern). */
class SplittingIterator(
    @JvmField val splitter: com.google.android.gms.internal.firebase_auth_api.a,
    @JvmField val sequence: CharSequence,
    private val matcher: Matcher
) : Iterator<String> {
    private var offset = 0
    private var done = false

    override fun hasNext(): Boolean = !done

    override fun next(): String {
        if (done) throw NoSuchElementException()
        // An empty match does not advance: the rest of the sequence is the last piece.
        if (offset <= sequence.length && matcher.find(offset) && matcher.end() > matcher.start()) {
            val piece = sequence.subSequence(offset, matcher.start()).toString()
            offset = matcher.end()
            return piece
        }
        done = true
        return sequence.subSequence(minOf(offset, sequence.length), sequence.length).toString()
    }
}

/** KeyMessage: the shaded protobuf message a key factory makes. */
typealias KeyMessage = com.google.crypto.tink.shaded.protobuf.MessageLite

/** A key type's factory (Tink's KeyTypeManager.KeyFactory): parses a key format, checks it and makes the key. */
abstract class KeyFactoryHelper {
    @Throws(GeneralSecurityException::class)
    abstract fun parseKey(serialized: zzaff): KeyMessage

    @Throws(GeneralSecurityException::class)
    abstract fun validateKey(format: KeyMessage)

    @Throws(GeneralSecurityException::class)
    abstract fun createKey(format: KeyMessage): KeyMessage
}
