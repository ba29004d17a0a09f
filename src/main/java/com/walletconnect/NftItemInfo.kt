/*
 * Mutable holder for one item's display fields, filled from the constructor. The fields are public
 * Java fields, so callers can change them after creation.
 */
package com.walletconnect

class NftItemInfo(
    count: Int,
    title: String?,
    description: String?,
    subtitle: String?,
    imageUrl: String?,
    tag: String?,
    payload: String,
    timestamp: Long
) {
    /**
     * status is not a constructor argument and stays 0 until a caller assigns it.
     */
    @JvmField
    var status: Int = 0
    @JvmField
    var description: String? = null
    @JvmField
    var title: String? = null
    @JvmField
    var imageUrl: String? = null
    @JvmField
    var subtitle: String? = null
    @JvmField
    var timestamp: Long = 0
    @JvmField
    var count: Int = 0
    @JvmField
    var tag: String? = null
    @JvmField
    var payload: String? = null

    init {
        this.title = title
        this.subtitle = subtitle
        this.description = description
        this.imageUrl = imageUrl
        this.count = count
        this.timestamp = timestamp
        this.tag = tag
        this.payload = payload
    }
}
