/*
 * Gson fills the fields from the JSON keys in SerializedName, and the Parcelable part carries a
 * row between screens. The Parcel constructor reads the eleven values in exactly the order
 * writeToParcel writes them, strings with readString and nullable numbers with readValue. Adding,
 * removing or reordering a field means changing both sides together, or later values are read from
 * the wrong slots.
 */
package io.vallazo.ui.gamification.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's own row of a match leaderboard, with the squad played.
 */
@Keep
data class UserLeaderboardResponseModel(
    @SerializedName("leaderboard_id") var leaderboardId: Int? = null,
    @SerializedName("match_id") var matchId: Int? = null,
    @SerializedName("user_id") var userId: Int? = null,
    @SerializedName("user_name") var userName: String? = null,
    @SerializedName("user_image_url") var userImageUrl: String? = null,
    @SerializedName("rank") var rank: Int? = null,
    @SerializedName("score") var score: Int? = null,
    @SerializedName("play_instance") var playInstance: String? = null,
    @SerializedName("squad_json") var squadList: List<PlayersResponse>? = null,
    @SerializedName("prize_claim") var prizeClaim: Int? = null,
    @SerializedName("squad_name") var squadName: String? = null,
) : Parcelable {

    /**
     * Nullable Ints go through readValue and writeValue, which keep a null as null instead of
     * forcing a default such as 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.createTypedArrayList(PlayersResponse.CREATOR),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(leaderboardId)
        parcel.writeValue(matchId)
        parcel.writeValue(userId)
        parcel.writeString(userName)
        parcel.writeString(userImageUrl)
        parcel.writeValue(rank)
        parcel.writeValue(score)
        parcel.writeString(playInstance)
        // writeTypedList writes the list's size, or -1 for null, before the items;
        // createTypedArrayList reads that back with PlayersResponse.CREATOR, so a null squad
        // returns as null.
        parcel.writeTypedList(squadList)
        parcel.writeValue(prizeClaim)
        parcel.writeString(squadName)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion object CREATOR gives the class the static CREATOR field that Android's
     * Parcelable lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<UserLeaderboardResponseModel> {
        override fun createFromParcel(parcel: Parcel): UserLeaderboardResponseModel = UserLeaderboardResponseModel(parcel)

        override fun newArray(size: Int): Array<UserLeaderboardResponseModel?> = arrayOfNulls(size)
    }
}
