package io.vallazo.network.data

/**
 * The results of several avatar requests, one list per request.
 */
typealias ResultMultipleAvatarsResponseModel = List<List<ResultAiAvatarResponseModel>>
