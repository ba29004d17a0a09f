/*
 * Reloads the view model's current draft from drafts_table by its id and replaces the view model's
 * draft with the result. The raw Room query runs synchronously on the calling coroutine's thread.
 * The first row's columns are mapped into an oe2 entity, which DraftManager.toDraft converts back
 * into a draft.
 */
package io.vallazo.creation.ui.ai_dialog

import androidx.room.RoomSQLiteQuery
import androidx.room.RoomDatabase
import android.database.Cursor
import com.walletconnect.DraftProject
import io.vallazo.di.impl.DraftManager
import com.walletconnect.oe2

class ReloadDraftTask(
    private val viewModel: MidImglyPageActivityViewModel
) {
    // Reads the current draft's row again; the draft becomes null when the row is gone.
    suspend fun run() {
        viewModel.draft?.run {
            // When the draft or its id is null, nothing runs and the draft stays as it was.
            id?.let { draftId ->
                val draftDao = (viewModel.draftManager as DraftManager).draftDao
                val query = RoomSQLiteQuery.acquire("SELECT * FROM drafts_table WHERE id = ?", 1)
                query.bindLong(1, draftId.toLong())
                // The query below blocks the thread, so Room checks first that it is not being
                // called inside a suspending transaction.
                draftDao.database.assertNotSuspendingTransaction()
                val cursor: Cursor = draftDao.database.query(query, null)
                val entity: oe2?
                try {
                    // Indexes are resolved by column name before any row is read; a missing column
                    // throws, and the finally block still closes the cursor.
                    val idIndex = cursor.getColumnIndexOrThrow("id")
                    val displayNameIndex = cursor.getColumnIndexOrThrow("display_name")
                    val displayMediaIndex = cursor.getColumnIndexOrThrow("display_media")
                    val versionIndex = cursor.getColumnIndexOrThrow("version")
                    val createdAtIndex = cursor.getColumnIndexOrThrow("created_at")
                    val updatedAtIndex = cursor.getColumnIndexOrThrow("updated_at")
                    val progressionStateIndex = cursor.getColumnIndexOrThrow("progression_state")
                    val draftDirIndex = cursor.getColumnIndexOrThrow("draft_dir")
                    // Only the first row is read, and an empty result gives a null entity.
                    entity = if (cursor.moveToFirst()) {
                        val displayName = if (cursor.isNull(displayNameIndex)) null else cursor.getString(displayNameIndex)
                        val displayMedia = if (cursor.isNull(displayMediaIndex)) null else cursor.getString(displayMediaIndex)
                        val version = cursor.getFloat(versionIndex)
                        val createdAt = cursor.getLong(createdAtIndex)
                        val updatedAt = cursor.getLong(updatedAtIndex)
                        val progressionState = if (cursor.isNull(progressionStateIndex)) null else cursor.getString(progressionStateIndex)
                        val draftDir = if (cursor.isNull(draftDirIndex)) null else cursor.getString(draftDirIndex)
                        oe2(createdAt, displayName, displayMedia, draftDir, version, updatedAt, progressionState).also {
                            // The constructor takes no id, so the row's id is set afterwards as
                            // untitledNumber.
                            it.untitledNumber = cursor.getLong(idIndex)
                        }
                    } else {
                        null
                    }
                } finally {
                    // The cursor is closed and the pooled query released even when reading throws.
                    cursor.close()
                    query.release()
                }
                viewModel.draft = entity?.let(DraftManager::toDraft)
            }
        }
    }
}
