package io.vallazo.creation.draft

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/// DraftResource
/// Description: The contents of a draft's index file.
@Parcelize
data class DraftResource(
    /// Draft ID (Internal Resource ID)
    @SerializedName("id")
    val id: Long?,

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

    /// The draft's assets
    @SerializedName("assets")
    var assets: MutableList<Assets>,

    /// The Creation's Details
    @SerializedName("creation_details")
    var creationDetails: CreationDetails?,

    /// The Edit's Details
    @SerializedName("edit_details")
    var editDetails: EditDetails?,

    /// The Listing's Details
    @SerializedName("listing_details")
    var listingDetails: ListingDetails?,

    /// The list of description generation history entries
    @SerializedName("description_generation_history")
    var descriptionGenerationHistory: MutableList<DescriptionGenerationHistory>,
) : Parcelable
