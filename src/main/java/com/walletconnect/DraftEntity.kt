package com.walletconnect

/** A row of drafts_table: one creation draft, its files under [draftDir]. [id] is 0 until stored. */
class DraftEntity(
    @JvmField var createdAt: Long,
    @JvmField var displayName: String,
    @JvmField var displayMedia: String,
    @JvmField var draftDir: String,
    @JvmField var version: Float,
    @JvmField var updatedAt: Long,
    @JvmField var progressionState: String,
) {
    @JvmField
    var id: Long = 0
}
