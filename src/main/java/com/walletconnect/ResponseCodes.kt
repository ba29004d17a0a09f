package com.walletconnect

/**
 * HTTP status code sets that the repositories and view models check responses against.
 */
object ResponseCodes {
    val uploadSuccessCodes: List<Int> = listOf(200, 204)

    val successCodes: List<Int> = (200..299).toList()

    val sessionExpiredCodes: List<Int> = listOf(401)

    val notInRegionCodes: List<Int> = listOf(451)

    val clientErrorCodes: List<Int> = listOf(400, 403, 404, 405, 409, 410, 422, 429)

    val serverErrorCodes: List<Int> = (500..599).toList()

    val timeoutCodes: List<Int> = listOf(408)
}
