/*
 * Holds one match entry that Gson fills from JSON keys such as "match_start_time", and lets it be
 * passed between Android components as a Parcelable. writeToParcel writes the fields in
 * declaration order. The Parcel constructor, reached through CREATOR, reads them back in exactly
 * that order, so the two must always change together. Nested league, team, prize, leaderboard and
 * contest objects write and read themselves inside the same parcel.
 */
package io.vallazo.ui.gamification.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Gson or callers may leave any field out. team1 and team2 start
 * as empty team objects rather than null, and prizes starts as an empty list.
 */
@Keep
data class MatchListResponseModel(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("league")
    var league: League? = null,
    @SerializedName("team1")
    var team1: Team1? = Team1(),
    @SerializedName("team2")
    var team2: Team2? = Team2(),
    @SerializedName("match_start_time")
    var matchStartTime: Long? = null,
    @SerializedName("match_end_time")
    var matchEndTime: Long? = null,
    @SerializedName("reg_start_time")
    var regStartTime: Long? = null,
    @SerializedName("reg_end_time")
    var regEndTime: Long? = null,
    @SerializedName("lineup_out_flag")
    var lineupOutFlag: Boolean? = null,
    @SerializedName("match_end_flag")
    var matchEndFlag: Boolean? = null,
    @SerializedName("score")
    var score: String? = null,
    @SerializedName("prizes")
    var prizes: ArrayList<Prizes> = ArrayList(),
    @SerializedName("participation_count")
    var participationCount: String? = null,
    @SerializedName("user_participation_count")
    var totalUserParticipants: Int? = null,
    @SerializedName("user_leaderboard")
    var userLeaderBoard: UserLeaderboardResponseModel? = null,
    @SerializedName("contest")
    var contest: Contest? = null
) : Parcelable {
    // Every nullable value is preceded by a 0/1 presence marker.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else League.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Team1.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Team2.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt().let { size ->
            ArrayList<Prizes>(size).apply { repeat(size) { add(Prizes.CREATOR.createFromParcel(parcel)) } }
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else UserLeaderboardResponseModel.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Contest.CREATOR.createFromParcel(parcel)
    )

    /**
     * The order of writes here is the wire format. Each step must match the read at the same
     * position in the Parcel constructor, or every later field is read from the wrong offset.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable numbers and nested objects write a 1 and then the value, or a lone 0. For
        // example, id = 7 writes 1, 7, while id = null writes just 0.
        id?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(type)
        league?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        team1?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        team2?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        matchStartTime?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        matchEndTime?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        regStartTime?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        regEndTime?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        // Booleans become two ints. false writes 1, 0 and reads back as false because 0 != 0 is
        // false, while null writes a single 0.
        lineupOutFlag?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        matchEndFlag?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        // Strings carry no separate marker, because writeString records null itself and readString
        // in the constructor returns it.
        parcel.writeString(score)
        // The list is written as its size followed by each prize, with no marker per item. The
        // constructor reads the size and then exactly that many prizes, so an empty list writes
        // only 0.
        parcel.writeInt(prizes.size)
        for (prize in prizes) {
            prize.writeToParcel(parcel, flags)
        }
        parcel.writeString(participationCount)
        totalUserParticipants?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        userLeaderBoard?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        contest?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
    }

    /**
     * Returns 0 to report that the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android reads this static CREATOR to rebuild instances, and createFromParcel passes the work
     * to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<MatchListResponseModel> {
        override fun createFromParcel(parcel: Parcel): MatchListResponseModel {
            return MatchListResponseModel(parcel)
        }

        /**
         * Gives a null-filled array of the requested size for reading arrays of this type from a
         * Parcel.
         */
        override fun newArray(size: Int): Array<MatchListResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
