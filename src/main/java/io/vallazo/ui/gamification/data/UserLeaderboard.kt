/*
 * Carries one user's leaderboard entry, made up of ids, name, image, rank, score and a list of
 * ParticipatedContest values, mapped from JSON by Gson and sent through Android Parcels.
 * writeToParcel writes the fields in declaration order. It puts a presence marker before each
 * nullable Int and the element count before the contest list. The Parcel constructor must read the
 * fields back in exactly that order.
 */
package io.vallazo.ui.gamification.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class UserLeaderboard(
    @SerializedName("leaderboard_id")
    var leaderboardId: Int? = null,
    @SerializedName("game_uuid")
    var gameId: String? = null,
    @SerializedName("contest_id")
    var contestId: String? = null,
    @SerializedName("play_instance")
    var playInstance: String? = null,
    @SerializedName("user_id")
    var userId: Int? = null,
    @SerializedName("user_image_url")
    var userImageUrl: String? = null,
    @SerializedName("user_name")
    var userName: String? = null,
    @SerializedName("rank")
    var rank: Int? = null,
    @SerializedName("score")
    var score: Int? = null,
    @SerializedName("contest_json")
    var participatedContests: ArrayList<ParticipatedContest> = ArrayList()
) : Parcelable {
    /**
     * A nullable Int takes two reads when it is present and one when it is absent. For example,
     * leaderboardId 7 is read as 1 and then 7, while null is read as a single 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt().let { size ->
            ArrayList<ParticipatedContest>(size).apply {
                // Each contest is rebuilt by ParticipatedContest's CREATOR, so it must consume
                // exactly what ParticipatedContest.writeToParcel produced. Otherwise every later
                // element and field is misaligned. A size of 0 gives an empty list.
                repeat(size) { add(ParticipatedContest.CREATOR.createFromParcel(parcel)) }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable ints are written with a leading 0/1 presence marker.
        val leaderboardId = this.leaderboardId
        if (leaderboardId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(leaderboardId)
        }
        // Strings need no marker here because Parcel.writeString records null on its own.
        parcel.writeString(gameId)
        parcel.writeString(contestId)
        parcel.writeString(playInstance)
        val userId = this.userId
        if (userId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        }
        parcel.writeString(userImageUrl)
        parcel.writeString(userName)
        val rank = this.rank
        if (rank == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rank)
        }
        val score = this.score
        if (score == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(score)
        }
        val participatedContests = this.participatedContests
        // The count goes before the elements so that the constructor knows how many contests to
        // read. The list is non-null by type, so an empty list writes just 0.
        parcel.writeInt(participatedContests.size)
        for (contest in participatedContests) {
            // Each contest writes itself into the same parcel, right after the count, and receives
            // the same flags.
            contest.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserLeaderboard> {
        override fun createFromParcel(parcel: Parcel): UserLeaderboard {
            return UserLeaderboard(parcel)
        }

        override fun newArray(size: Int): Array<UserLeaderboard?> {
            return arrayOfNulls(size)
        }
    }
}
