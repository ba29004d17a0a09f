/*
 * Holds a contest's id, name and owner id as mapped from JSON, and parcels them as three fields in
 * that fixed order. Nullable ints carry a 0/1 presence marker ahead of the value.
 */
package io.vallazo.ui.gamification.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Contest(

    @SerializedName("id")
    var contestId: Int? = null,
    @SerializedName("name")
    var contestName: String? = null,
    @SerializedName("owner_id")
    var contestAdminId: Int? = null
) : Parcelable {
  /**
   * These writes must stay in step with createFromParcel. A null contestId writes 0, and an id of
   * 5 writes 1 then 5.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    val contestId = contestId
    if (contestId == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(contestId)
    }
    parcel.writeString(contestName)
    val contestAdminId = contestAdminId
    if (contestAdminId == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(contestAdminId)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Contest> {
    override fun createFromParcel(parcel: Parcel): Contest {
      // The owner id check is written as "nonzero means present", which matches the 1 marker
      // written for a present value.
      return Contest(
          if (parcel.readInt() == 0) null else parcel.readInt(),
          parcel.readString(),
          if (parcel.readInt() != 0) parcel.readInt() else null
      )
    }

    override fun newArray(size: Int): Array<Contest?> {
      return arrayOfNulls(size)
    }
  }
}
