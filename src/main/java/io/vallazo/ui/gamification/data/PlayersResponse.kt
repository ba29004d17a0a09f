/*
 * Holds one player's entry in a match squad, filled by Gson from the JSON keys named in each
 * annotation, and carries it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel form a matched pair that must handle the same fields in the same order.
 * Nullable numbers and the nested image travel with a presence flag, while strings go straight
 * through. The playing status enum is derived from the raw status string on read rather than
 * stored.
 */
package io.vallazo.ui.gamification.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PlayersResponse(

    @SerializedName("match_squad_id")
    var matchSquadId: Int? = null,

    @SerializedName("match_id")
    var matchId: Int? = null,

    @SerializedName("player_id")
    var playerId: Int? = null,

    @SerializedName("first_name")
    var firstName: String? = null,

    @SerializedName("last_name")
    var lastName: String? = null,

    @SerializedName("player_image")
    var playerImage: PlayersImage? = null,

    @SerializedName("team_id")
    var teamId: Int? = null,

    @SerializedName("team_name")
    var teamName: String? = null,

    @SerializedName("team_icon_url")
    var teamIconUrl: String? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("type_label")
    var typeLabel: String? = null,

    @SerializedName("credit_value")
    var creditValue: Int? = null,

    @SerializedName("playing_status")
    var playingStatusString: String? = null,

    @SerializedName("selection_code")
    var selectionCode: String? = null,

    @SerializedName("designation_code")
    var designationCode: String? = null,

    @SerializedName("designation_multiplier")
    var designationMultiplier: Double? = null,

    @SerializedName("score")
    var score: Int? = null
) : Parcelable {

    /**
     * Recomputed from playingStatusString on every read by matching enum constant names, so
     * "ON_BENCH" gives ON_BENCH while the label "On Bench" gives null.
     */
    var playingStatus: PlayingStatus? = null
        get() = PlayingStatus[this.playingStatusString]

    /**
     * parcelable methods
     * */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the argument order in createFromParcel exactly, because a Parcel
     * has no keys and a shift would misread every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable number is written as a flag, 1 then the value or 0 alone: matchSquadId = 7
        // writes 1, 7, while null writes just 0.
        if (matchSquadId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(matchSquadId!!)
        }
        if (matchId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(matchId!!)
        }
        if (playerId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(playerId!!)
        }
        // Strings need no flag since writeString accepts null and readString returns it.
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        // The image is flattened inline after its flag, and CREATOR reads it back with
        // PlayersImage.CREATOR at the same position.
        if (playerImage == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            playerImage!!.writeToParcel(parcel, flags)
        }
        if (teamId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(teamId!!)
        }
        parcel.writeString(teamName)
        parcel.writeString(teamIconUrl)
        parcel.writeString(type)
        parcel.writeString(typeLabel)
        if (creditValue == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(creditValue!!)
        }
        parcel.writeString(playingStatusString)
        parcel.writeString(selectionCode)
        parcel.writeString(designationCode)
        // The only Double field, so it is written with writeDouble and must be read with
        // readDouble.
        if (designationMultiplier == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(designationMultiplier!!)
        }
        if (score == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(score!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayersResponse> = object :
            Parcelable.Creator<PlayersResponse> {
            override fun createFromParcel(parcel: Parcel): PlayersResponse {
                // Arguments are positional in constructor declaration order, mirroring the write
                // order; when a flag reads 0, no value is consumed and the field becomes null.
                return PlayersResponse(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else PlayersImage.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            // Returns an empty array of the requested size, so every slot starts null.
            override fun newArray(size: Int): Array<PlayersResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
