/*
 * Stores creation drafts in two places: a row per draft in drafts_table through draftDao, and a
 * folder per draft under the cache's creation_drafts directory holding an Index.json written with
 * Gson. createInMemoryDraft only makes the folder and an id-less Draft, and insertDraft or
 * updateDraft must then persist it; updateDraft inserts instead when the id is missing or not
 * positive. Inserting evicts the least recently updated row once maxDrafts rows exist, and the
 * companion converts between Draft and the oe2 row, carrying the row id in untitledNumber.
 */
package io.vallazo.di.impl

import androidx.room.RoomSQLiteQuery
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import android.content.Context
import com.google.gson.Gson
import com.walletconnect.DraftProject
import com.walletconnect.ItemDraftRepo
import io.vallazo.creation.draft.Draft
import io.vallazo.module.repo.db.AppDB
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.concurrent.Callable
import com.walletconnect.oe2
import com.walletconnect.s04

class DraftManager(context: Context, appDb: AppDB) : s04 {
    internal val draftDao = appDb.getDraftDao()
    /**
     * Made at construction if absent, so each draft folder can be created directly beneath it with
     * mkdir.
     */
    internal val draftsDir: File = File(context.cacheDir, "creation_drafts").apply {
        if (!exists()) mkdir()
    }
    /**
     * Checked by insertDraft: with 10 rows already stored, inserting another first deletes the
     * oldest, leaving 10 after the insert.
     */
    val maxDrafts = 10

    fun createInMemoryDraft(scope: CoroutineScope, callback: (Draft) -> Unit) {
        scope.launch(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            // The folder is named after the same millisecond timestamp used for createdAt and
            // updatedAt.
            val draftDir = File(draftsDir, now.toString()).apply { mkdir() }
            val draft = Draft(null, null, now, now, null, null, null, draftDir.absolutePath, null)
            // The callback runs on Main; nothing reaches the database, so the draft's id stays
            // null until insertDraft sets it.
            scope.launch(Dispatchers.Main) { callback(draft) }
        }
    }

    override fun deleteDraft(draft: Draft) {
        // Drafts without an id are skipped entirely, so an unsaved draft's folder is left on disk.
        draft.id?.let {
            draft.draftDir?.let { File(it).deleteRecursively() }
            draftDao.deleteById(it)
        }
    }

    override fun observeDrafts(): Flow<List<Draft>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM drafts_table ORDER BY updated_at DESC", 0)
        // Room re-runs the query whenever drafts_table changes, and each list goes through
        // DraftFlowMapper, which gets both the collector and this manager.
        val flow = CoroutinesRoom.createFlow(draftDao.database, false, arrayOf("drafts_table"), Callable { draftDao.readDrafts(query) })
        return flow { flow.collect(DraftFlowMapper(this, this@DraftManager)) }
    }

    private fun writeIndexFile(draft: Draft, now: Long) {
        val draftResource = draft.draftResource
        // updatedAt on draftResource is stamped before serialization so Index.json carries the
        // save time.
        draftResource?.updatedAt = now
        val writer = FileWriter(File(draft.draftDir, "Index.json"))
        val gson = Gson()
        gson.toJson(draftResource, writer)
        writer.flush()
        writer.close()
    }

    suspend fun insertDraft(draft: Draft): Long {
        if (draftDao.count() >= maxDrafts) {
            // Drop the least recently updated draft to stay within the limit
            val query = RoomSQLiteQuery.acquire("SELECT * FROM drafts_table ORDER BY updated_at ASC LIMIT 1", 0)
            val database = draftDao.database
            // The lookup runs directly on the caller's thread rather than through a Room
            // suspending query.
            database.assertNotSuspendingTransaction()
            val cursor = database.query(query, null)
            val oldest: oe2? = try {
                val idIndex = cursor.getColumnIndexOrThrow("id")
                val displayNameIndex = cursor.getColumnIndexOrThrow("display_name")
                val displayMediaIndex = cursor.getColumnIndexOrThrow("display_media")
                val versionIndex = cursor.getColumnIndexOrThrow("version")
                val createdAtIndex = cursor.getColumnIndexOrThrow("created_at")
                val updatedAtIndex = cursor.getColumnIndexOrThrow("updated_at")
                val progressionStateIndex = cursor.getColumnIndexOrThrow("progression_state")
                val draftDirIndex = cursor.getColumnIndexOrThrow("draft_dir")
                // No row means oldest stays null and nothing is evicted.
                if (cursor.moveToFirst()) {
                    val displayName = if (cursor.isNull(displayNameIndex)) null else cursor.getString(displayNameIndex)
                    val displayMedia = if (cursor.isNull(displayMediaIndex)) null else cursor.getString(displayMediaIndex)
                    val version = cursor.getFloat(versionIndex)
                    val createdAt = cursor.getLong(createdAtIndex)
                    val updatedAt = cursor.getLong(updatedAtIndex)
                    val progressionState =
                        if (cursor.isNull(progressionStateIndex)) null else cursor.getString(progressionStateIndex)
                    val draftDir = if (cursor.isNull(draftDirIndex)) null else cursor.getString(draftDirIndex)
                    val entity = oe2(createdAt, displayName, displayMedia, draftDir, version, updatedAt, progressionState)
                    // The id column goes into untitledNumber, which toDraft maps back to Draft.id
                    // so deleteDraft can act on it.
                    entity.untitledNumber = cursor.getLong(idIndex)
                    entity
                } else {
                    null
                }
            } finally {
                cursor.close()
                query.release()
            }
            oldest?.let {
                deleteDraft(toDraft(it))
            }
        }

        // One timestamp feeds both Index.json and the row's updatedAt, keeping them equal.
        val time = System.currentTimeMillis()
        writeIndexFile(draft, time)

        val newDraft = toEntity(draft)
        newDraft.updatedAt = time
        val database = draftDao.database
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        // endTransaction() runs even when the insert throws.
        val id = try {
            val insertedId = draftDao.insertionAdapter.insertAndReturnId(newDraft)
            database.setTransactionSuccessful()
            insertedId
        } finally {
            database.endTransaction()
        }
        // The generated id is copied to the caller's draft, so a later updateDraft on it takes the
        // update path.
        newDraft.untitledNumber = id
        draft.id = id

        return id
    }

    suspend fun updateDraft(draft: Draft) {
        // A null id counts as -1, so unsaved drafts and id 0, the value toEntity stores for a
        // missing id, are inserted rather than updated.
        if ((draft.id ?: -1L) <= 0L) {
            insertDraft(draft)
            return
        }
        val now = System.currentTimeMillis()
        // Unlike insertDraft, the Draft object itself also gets the new updatedAt.
        draft.updatedAt = now
        writeIndexFile(draft, now)
        val newDraft = toEntity(draft)
        newDraft.updatedAt = now
        val database = draftDao.database
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            draftDao.updateAdapter.handle(newDraft)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    companion object {
        /**
         * A title of exactly "Untitled" is numbered with the row id, e.g. id 7 becomes "Untitled
         * #7"; any other title passes through unchanged.
         */
        fun toDraft(entity: oe2): Draft {
            return Draft(
                entity.untitledNumber,
                entity.playbackSpeed,
                entity.createdAt,
                entity.updatedAt,
                entity.displayMedia,
                if (entity.title == "Untitled") "Untitled #${entity.untitledNumber}" else entity.title,
                entity.progressionState,
                entity.draftDir,
                null
            )
        }

        /**
         * Each missing field gets a default: the current time for both timestamps, empty strings
         * for text, 1f for version and 0 for the id, so a row can always be built.
         */
        fun toEntity(draft: Draft): oe2 {
            val time = System.currentTimeMillis()
            val newDraft = oe2(
                draft.createdAt ?: time,
                draft.displayName ?: "",
                draft.displayMedia ?: "",
                draft.draftDir ?: "",
                draft.version ?: 1f,
                draft.updatedAt ?: time,
                draft.progressionState ?: ""
            )
            newDraft.untitledNumber = draft.id ?: 0L
            return newDraft
        }
    }
}
