package io.vallazo.ui.gamification.data

import com.google.errorprone.annotations.Keep

/** A page of finished matches of one sport. */
@Keep
data class CompletedMatchListRequestModel(
    val sports: String,
    val pageNumber: Int,
    val pageSize: Int,
)
