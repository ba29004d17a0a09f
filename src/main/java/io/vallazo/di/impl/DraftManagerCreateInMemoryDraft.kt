/*
 * Creates an untitled draft on disk and passes a Draft for it to a callback. It builds an oe2
 * project and makes a timestamped folder under draftsDir. It copies the project's fields into a
 * DraftResource and writes that to Index.json in the folder. Then it converts the project on the
 * main dispatcher and passes the result to the callback.
 */
package io.vallazo.di.impl

import com.google.gson.Gson
import com.walletconnect.DraftProject
import io.vallazo.creation.draft.AiData
import io.vallazo.creation.draft.CreationDetails
import io.vallazo.creation.draft.Draft
import io.vallazo.creation.draft.DraftResource
import io.vallazo.creation.draft.EditDetails
import io.vallazo.creation.draft.ListingDetails
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.walletconnect.oe2

internal suspend fun DraftManager.createInMemoryDraft(scope: CoroutineScope, callback: (Draft) -> Unit) {
    // This one timestamp names the directory and sets createdAt and updatedAt, so all three match.
    val currentTime = System.currentTimeMillis()

    // These clock reads are separate from currentTime. createdAt and updatedAt are reassigned from
    // currentTime below.
    val project = oe2(
        System.currentTimeMillis(),
        "Untitled",
        "",
        "",
        1f,
        System.currentTimeMillis(),
        ""
    )

    val draftDir = File(draftsDir, "draft_$currentTime")
    // mkdir makes only the last folder, so draftsDir must already exist.
    if (!draftDir.exists()) draftDir.mkdir()

    project.draftDir = draftDir.absolutePath
    project.createdAt = currentTime
    project.updatedAt = currentTime

    val draftResource = DraftResource(
        id = project.untitledNumber,
        version = project.playbackSpeed,
        createdAt = project.createdAt,
        updatedAt = project.updatedAt,
        displayMedia = project.displayMedia,
        displayName = project.title,
        progressionState = project.progressionState,
        assets = mutableListOf(),
        creationDetails = CreationDetails(null, AiData()),
        editDetails = EditDetails(null, null, null),
        listingDetails = ListingDetails(),
        descriptionGenerationHistory = mutableListOf()
    )

    // Default Gson settings leave null fields out of Index.json.
    val indexFile = File(project.draftDir, "Index.json")
    val writer = FileWriter(indexFile)
    val gson = Gson()
    gson.toJson(draftResource, writer)
    writer.flush()
    writer.close()

    // The callback is dispatched to the main thread, so it need not run before this function
    // returns. Its Draft carries the same DraftResource object that was written.
    scope.launch(Dispatchers.Main) {
        val draft = DraftManager.toDraft(project).also {
            it.draftResource = draftResource
        }
        callback.invoke(draft)
    }
}
