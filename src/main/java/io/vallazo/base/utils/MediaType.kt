package io.vallazo.base.utils

/** The kind of media a picked or captured file holds. */
enum class MediaType {
    IMAGE, VIDEO, UNKNOWN
}
