/*
 * Holds an app version of the form 1.minor.major and orders and compares versions by one packed
 * integer code.
 */
package com.walletconnect

class AppVersion(@JvmField val minor: Int, @JvmField val major: Int) : Comparable<AppVersion> {
    // Encodes "1.minor.major" with one byte per component.
    @JvmField
    val versionCode: Int

    init {
        require(minor in 0..255 && major in 0..255) {
            "Version components are out of range: 1.$minor.$major"
        }
        // The constant 65536 is the fixed leading 1, and each part takes one byte, so LATEST (8,
        // 22) packs to 65536 + 2048 + 22 = 67606.
        versionCode = 65536 + (minor shl 8) + major
    }

    /**
     * Codes lie between 65536 and 131071, so the subtraction cannot overflow.
     */
    override fun compareTo(other: AppVersion): Int = versionCode - other.versionCode


    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AppVersion) return false

        return versionCode == other.versionCode
    }

    override fun hashCode(): Int = versionCode

    override fun toString(): String = "1.$minor.$major"

    companion object {
        @JvmField
        val LATEST = AppVersion(8, 22)
    }
}
