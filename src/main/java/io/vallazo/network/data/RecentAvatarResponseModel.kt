package io.vallazo.network.data

/**
 * The recent avatar generations, one list per request.
 */
typealias RecentAvatarResponseModel = List<List<ResultAiAvatarResponseModel>>
