/*
 * Holds one completed match as parsed from JSON by Gson (the SerializedName keys) and lets it
 * travel between Android components as a Parcel. The writeToParcel method writes the fields in
 * declaration order, and the Parcel constructor reads them back in exactly that order, so any
 * field added or moved must change both sides together. Each nullable value is preceded by an int
 * marker, 0 for null and 1 for present. Nested teams, prizes and the leaderboard write and read
 * themselves through their own writeToParcel and CREATOR.
 */
package io.vallazo.ui.gamification.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CompletedMatchListResponseModel(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("league_name")
    var leagueName: String? = null,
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
    @SerializedName("score")
    var score: String? = null,
    @SerializedName("prizes")
    var prizes: ArrayList<Prizes> = ArrayList(),
    @SerializedName("user_leaderboard")
    var userLeaderBoard: UserLeaderboardResponseModel? = null
) : Parcelable {
  // Nullable values are preceded by a 0/1 presence marker.
  constructor(parcel: Parcel) : this(
      if (parcel.readInt() == 0) null else parcel.readInt(),
      parcel.readString(),
      if (parcel.readInt() == 0) null else Team1.CREATOR.createFromParcel(parcel),
      if (parcel.readInt() == 0) null else Team2.CREATOR.createFromParcel(parcel),
      if (parcel.readInt() == 0) null else parcel.readLong(),
      if (parcel.readInt() == 0) null else parcel.readLong(),
      if (parcel.readInt() == 0) null else parcel.readLong(),
      if (parcel.readInt() == 0) null else parcel.readLong(),
      if (parcel.readInt() == 0) null else parcel.readInt() != 0,
      parcel.readString(),
      parcel.readInt().let { size ->
        ArrayList<Prizes>(size).apply { repeat(size) { add(Prizes.CREATOR.createFromParcel(parcel)) } }
      },
      if (parcel.readInt() == 0) null else UserLeaderboardResponseModel.CREATOR.createFromParcel(parcel)
  )

  /**
   * The sequence here must mirror the constructor's reads. For example, a null id writes only 0,
   * while an id of 7 writes 1 then 7.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    val id = id
    if (id == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(id)
    }
    parcel.writeString(leagueName)
    val team1 = team1
    if (team1 == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      team1.writeToParcel(parcel, flags)
    }
    val team2 = team2
    if (team2 == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      team2.writeToParcel(parcel, flags)
    }
    // The four timestamps go through the same 0/1 marker scheme via writeNullableLong, in the
    // order the constructor reads them.
    writeNullableLong(parcel, matchStartTime)
    writeNullableLong(parcel, matchEndTime)
    writeNullableLong(parcel, regStartTime)
    writeNullableLong(parcel, regEndTime)
    val lineupOutFlag = lineupOutFlag
    if (lineupOutFlag == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // The Boolean is stored as an int after its marker, so true writes 1,1, false writes 1,0 and
      // null writes only 0. On reading, any nonzero value becomes true.
      parcel.writeInt(if (lineupOutFlag) 1 else 0)
    }
    parcel.writeString(score)
    // Prizes has no null marker because the list is non-null. The count comes first and the
    // constructor reads that many Prizes back, so an empty list writes just 0.
    parcel.writeInt(prizes.size)
    for (prize in prizes) {
      prize.writeToParcel(parcel, flags)
    }
    val userLeaderBoard = userLeaderBoard
    if (userLeaderBoard == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      userLeaderBoard.writeToParcel(parcel, flags)
    }
  }

  /**
   * This shared helper writes the marker and then the value for each nullable timestamp.
   */
  private fun writeNullableLong(parcel: Parcel, value: Long?) {
    if (value == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeLong(value)
    }
  }

  /**
   * Returning 0 declares that the parcel carries no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<CompletedMatchListResponseModel> {
    override fun createFromParcel(parcel: Parcel): CompletedMatchListResponseModel {
      return CompletedMatchListResponseModel(parcel)
    }

    /**
     * The platform fills the returned array of nulls when it unparcels arrays of this type.
     */
    override fun newArray(size: Int): Array<CompletedMatchListResponseModel?> {
      return arrayOfNulls(size)
    }
  }
}
