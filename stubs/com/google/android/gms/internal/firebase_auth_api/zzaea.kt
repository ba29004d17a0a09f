// Stand-in for com.google.firebase:firebase-auth (its internal parcelable zzaea), written for this project from its
// callers: the merged parcel creator reads it as a nested field.
package com.google.android.gms.internal.firebase_auth_api

import android.os.Parcel
import android.os.Parcelable

class zzaea : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<zzaea> = object : Parcelable.Creator<zzaea> {
            override fun createFromParcel(source: Parcel): zzaea = zzaea()
            override fun newArray(size: Int): Array<zzaea?> = arrayOfNulls(size)
        }
    }
}
