/*
 * Lists six request states, from success and errors to loading and no internet.
 */
package io.vallazo.data.api.utils

enum class Status {
        SUCCESS,
        FAILURE,
        ERROR,
        AUTHENTICATION_FAIL,
        LOADING,
        NO_INTERNET
}
