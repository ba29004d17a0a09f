package com.walletconnect

import io.vallazo.data.api.utils.Status

/**
 * Pairs a Status with a payload and an optional message.
 */
data class Resource<out T>(
    val status: Status,
    val data: T?,
    val message: String?
) {
    // The short names the screens of app/ui read (aj7 reads as this class): a status, b data, c message.
    val a: Status get() = status
    val b: T? get() = data
    val c: String? get() = message

    companion object {
        fun <T> loading(): Resource<T> = Resource(Status.LOADING, null, null)

        fun <T> success(data: T): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> failure(message: String?): Resource<T> = Resource(Status.FAILURE, null, message)

        fun <T> error(): Resource<T> = Resource(Status.ERROR, null, null)

        // The short names that first-commit lines call (kl1 is this class, ShortClassNames.kt).
        fun <T> n(data: T): Resource<T> = success(data)
        fun <T> l(): Resource<T> = loading()
        fun <T> j(): Resource<T> = error()
        fun <T> k(message: String?): Resource<T> = failure(message)
    }
}
