package io.vallazo.network.data

/**
 * The results of several media requests, one list per request.
 */
typealias ResultMultipleGenerationsResponseModel = List<List<ResultMediaGenerationResponseModel>>
