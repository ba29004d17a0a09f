// Stand-in for com.google.firebase:firebase-auth (its internal parcelable zzaec), written for this project from its
// callers: the merged parcel creator reads it as a nested field.
package com.google.android.gms.internal.firebase_auth_api

import android.os.Parcel
import android.os.Parcelable

class zzaec : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<zzaec> = object : Parcelable.Creator<zzaec> {
            override fun createFromParcel(source: Parcel): zzaec = zzaec()
            override fun newArray(size: Int): Array<zzaec?> = arrayOfNulls(size)
        }
    }
}
