package io.vallazo.di.impl

import com.google.gson.Gson
import com.walletconnect.oe2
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

internal suspend fun DraftManager.createInMemoryDraft(scope: CoroutineScope, callback: (Draft) -> Unit) {
    // This one timestamp names the directory and sets project.e and project.f, so all three match.
    val currentTime = System.currentTimeMillis()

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
    // mkdir creates only the last level, so draftsDir must already exist or the FileWriter below
    // throws. Two calls in the same millisecond share the directory and overwrite Index.json.
    if (!draftDir.exists()) draftDir.mkdir()

    project.h = draftDir.absolutePath
    project.e = currentTime
    project.f = currentTime

    val draftResource = DraftResource(
        untitledNumber = project.a,
        playbackSpeed = project.d,
        createdAt = project.e,
        updatedAt = project.f,
        displayMedia = project.c,
        title = project.a(),
        progressionState = project.g,
        cameraRoll = emptyList(),
        creationDetails = CreationDetails(null, AiData()),
        editDetails = EditDetails(null, null, null),
        listingDetails = ListingDetails(),
        clips = emptyList()
    )

    val indexFile = File(project.h, "Index.json")
    val writer = FileWriter(indexFile)
    val gson = Gson()
    gson.toJson(draftResource, writer)
    writer.flush()
    writer.close()

    // The callback runs on Main only after Index.json is fully written.
    scope.launch(Dispatchers.Main) {
        val draft = toDraft(project).also {
            it.setDraftResource(draftResource)
        }
        callback.invoke(draft)
    }
}
