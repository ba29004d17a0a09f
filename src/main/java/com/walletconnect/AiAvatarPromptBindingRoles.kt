package com.walletconnect

import io.reactivex.Flowable

// The small roles that AiAvatarPromptBinding (a class R8 merged from many) takes on. Each holds
// only the member the binding gives.

/** A position-indexed source of values. */
interface IndexedValueSource {
    fun valueAt(i: Int): Any?
}

/** Maps a value that is a byte array (or null) to itself. */
interface ByteArrayMapper {
    fun apply(o: Any?): Any?
}

/** Finds the index of a key. */
interface KeyIndexLookup {
    fun indexOf(key: Any): Int
}

/** Hands a flowable stream on. */
interface StreamHandler {
    fun handle(stream: Flowable<*>): Any
}

/** Clears the logged purchase caches (AiAvatarPromptBinding.clearCaches). */
interface PurchaseCacheClearer

/** Supplies a numeric flag value. */
interface IntFlagSupplier {
    fun supply(): Any
}

/** Reads stored preferences (AiAvatarPromptBinding.readPreferences). */
interface PreferencesReader

/** Writes stored preferences (AiAvatarPromptBinding.writePreferences). */
interface PreferencesWriter
