package io.vallazo.creation.ui.ai_dialog

import androidx.room.RoomSQLiteQuery
import androidx.room.RoomDatabase
import android.database.Cursor
import com.walletconnect.asb
import com.walletconnect.na4
import com.walletconnect.oe2
import io.vallazo.di.impl.DraftManager

class ReloadDraftTask(
    private val viewModel: MidImglyPageActivityViewModel
) {
    // Reads the current draft's row again; the draft becomes null when the row is gone.
    suspend fun run() {
        viewModel.draft?.run {
            // A draft without an id is left unchanged and is not queried.
            id?.let { draftId ->
                val draftDao = (viewModel.draftManager as DraftManager).draftDao
                val query = RoomSQLiteQuery.acquire("SELECT * FROM drafts_table WHERE id = ?", 1)
                // Binds the single "?" placeholder, whose index starts at 1.
                query.bindLong(1, draftId.toLong())
                (draftDao.a as RoomDatabase).b()
                val cursor: Cursor = asb.h(draftDao.a as RoomDatabase, query)
                val entity: oe2?
                try {
                    // Columns are looked up by name, so their order in the table does not matter.
                    val idIndex = na4.a(cursor, "id")
                    val displayNameIndex = na4.a(cursor, "display_name")
                    val displayMediaIndex = na4.a(cursor, "display_media")
                    val versionIndex = na4.a(cursor, "version")
                    val createdAtIndex = na4.a(cursor, "created_at")
                    val updatedAtIndex = na4.a(cursor, "updated_at")
                    val progressionStateIndex = na4.a(cursor, "progression_state")
                    val draftDirIndex = na4.a(cursor, "draft_dir")
                    // Only the first row is read; since ids are matched, at most one is expected.
                    entity = if (cursor.moveToFirst()) {
                        val displayName = if (cursor.isNull(displayNameIndex)) null else cursor.getString(displayNameIndex)
                        val displayMedia = if (cursor.isNull(displayMediaIndex)) null else cursor.getString(displayMediaIndex)
                        val version = cursor.getFloat(versionIndex)
                        val createdAt = cursor.getLong(createdAtIndex)
                        val updatedAt = cursor.getLong(updatedAtIndex)
                        val progressionState = if (cursor.isNull(progressionStateIndex)) null else cursor.getString(progressionStateIndex)
                        val draftDir = if (cursor.isNull(draftDirIndex)) null else cursor.getString(draftDirIndex)
                        oe2(createdAt, displayName, displayMedia, draftDir, version, updatedAt, progressionState).also {
                            // The id is not a constructor argument, so it is set afterwards.
                            it.a = cursor.getLong(idIndex)
                        }
                    } else {
                        null
                    }
                } finally {
                    cursor.close()
                    query.release()
                }
                viewModel.draft = entity?.let(DraftManager::toDraft)
            }
        }
    }
}
