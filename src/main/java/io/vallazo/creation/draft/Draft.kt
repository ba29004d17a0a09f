package io.vallazo.creation.draft

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.File
import java.io.FileOutputStream

/// Draft
/// Description: The interface to interact with and parse the Draft file.
@Parcelize
class Draft(
    /// Draft ID (Internal Resource ID)
    @SerializedName("id")
    var id: Long?,

    /// Draft version
    @SerializedName("version")
    val version: Float?,

    /// Creation time
    @SerializedName("created_at")
    val createdAt: Long?,

    /// Last update time
    @SerializedName("updated_at")
    var updatedAt: Long?,

    /// Last changed display media
    @SerializedName("display_media")
    var displayMedia: String?,

    /// Last changed display name
    @SerializedName("display_name")
    var displayName: String?,

    /// Last progression state
    @SerializedName("progression_state")
    var progressionState: String?,

    /// Draft directory
    @SerializedName("draft_dir")
    val draftDir: String?,

    /// Internal Resource
    @SerializedName("draft_resource")
    private var draftResourceValue: DraftResource?,
) : Parcelable {

    /// Loaded lazily from the draft directory's index file when not set yet
    var draftResource: DraftResource?
        get() {
            // Only loads while unset; a missing directory, unreadable file or parse error leaves
            // it null, so the next access tries again.
            if (draftResourceValue == null) {
                try {
                    val dir = draftDir
                    if (dir != null) {
                        val gson = Gson()
                        val fileManager = File(dir, DocName)
                        // The whole index file is read as UTF-8 text and parsed into
                        // DraftResource.
                        draftResourceValue = gson.fromJson(fileManager.bufferedReader(Charsets.UTF_8).use { it.readText() }, DraftResource::class.java)
                    }
                } catch (e: Exception) {
                    // Do nothing
                }
            }

            return draftResourceValue
        }
        set(value) {
            draftResourceValue = value
        }

    /// Import asset to local dir.
    ///
    /// If it exists in the Draft directory it will not import it.
    ///
    /// Otherwise it will be copied into the draft directory.
    ///
    /// Set imported Asset as local asset in the end
    /// Returns: the asset's file name
    fun importAsset(context: Context, assets: MutableList<Assets>, asset: String?, type: Assets.Type): String? {
        val dir = draftDir
        if (asset != null) {
            val name = File(asset).name
            if (dir != null) {
                // An absolute path already inside the draft directory is recorded without copying.
                // Like every other branch, it returns only the bare file name.
                if (File(asset).isAbsolute && asset.startsWith(dir)) {
                    assets.add(
                        Assets(
                            assets.size.toString(),
                            name,
                            name,
                            Assets.Source.Local.stringValue,
                            type.stringValue
                        )
                    )

                    return name
                }
            }

            // The destination keeps just the file name, so two sources with the same name map to
            // the same target.
            val path = File(dir, name).absolutePath
            val destinationDir = dir ?: ""
            var tempFile: File? = null
            try {
                val contentFile = if (asset.startsWith("content://")) {
                    // Content URI: copy to temp file, then import
                    val contentUri = Uri.parse(asset)
                    val inputStream = context.contentResolver.openInputStream(contentUri)
                        ?: throw Exception("Failed to open content URI: $asset")
                    inputStream.use {
                        val cacheFile = File.createTempFile("temp", null, context.cacheDir)
                        tempFile = cacheFile
                        FileOutputStream(cacheFile).use { outputStream ->
                            val buffer = ByteArray(1024)
                            var bytesRead: Int
                            while ((inputStream.read(buffer).also { bytesRead = it }) != -1) {
                                outputStream.write(buffer, 0, bytesRead)
                            }
                        }
                        cacheFile
                    }
                } else if (asset.startsWith("file://")) {
                    File(Uri.parse(asset).path!!)
                } else {
                    File(asset)
                }

                // The copy is skipped when the source already lies under the draft directory.
                if (!contentFile.absolutePath.startsWith(destinationDir)) {
                    val importedFile = File(path)
                    // A target of the same name, left by an earlier save, is replaced by this copy.
                    contentFile.copyTo(importedFile, overwrite = true)
                }
            } catch (e: Exception) {
                // A content URI that cannot be opened or copied records no asset.
                if (asset.startsWith("content://")) return null
            } finally {
                tempFile?.delete()
            }

            // This runs even when copying a file path failed. The new entry's id is the list size
            // before adding, for example "3" when three assets exist.
            assets.add(
                Assets(
                    assets.size.toString(),
                    name,
                    name,
                    Assets.Source.Local.stringValue,
                    type.stringValue
                )
            )

            return name
        }

        return null
    }

    /// Update the EditDetails
    suspend fun updateEditDetails(context: Context, details: EditDetails) {
        val resource = draftResource
        val assets = arrayListOf<Assets>()
        if (resource != null) {
            resource.assets?.let {
                assets.addAll(it)
            }
        }

        val details = details.copy()

        // The resource takes this same list, so the entries that importAsset appends below show up
        // in it.
        if (resource != null) {
            resource.assets = assets
        }

        // Call order sets the ids: the JSON gets the lowest, then source, then final media. A null
        // input yields null and no entry.
        details.imglyMediaEdits = importAsset(context, assets, details.imglyMediaEdits, Assets.Type.ImglyJson)
        details.sourceMedia = importAsset(context, assets, details.sourceMedia, Assets.Type.Image)
        details.finalMedia = importAsset(context, assets, details.finalMedia, Assets.Type.Image)

        if (resource != null) {
            resource.displayMedia = details.finalMedia
        }
        // The draft and its resource are both updated in memory. Nothing is written to disk here.
        displayMedia = details.finalMedia

        if (resource != null) {
            resource.editDetails = details
        }
    }

    /// Update the ListingDetails
    fun updateListingDetails(context: Context, details: ListingDetails) {
        val resource = draftResource
        if (resource != null) {
            resource.listingDetails = details
        }

        if (resource != null) {
            resource.displayName = details.name
        }
        displayName = details.name
    }

    /// Update Progression State
    fun setProgressionState(state: DraftProgressionState) {
        val resource = draftResource
        if (resource != null) {
            resource.progressionState = state.stringValue
        }
        progressionState = state.stringValue
    }

    companion object {
        /// Document Name
        private const val DocName = "Index.json"
    }
}
