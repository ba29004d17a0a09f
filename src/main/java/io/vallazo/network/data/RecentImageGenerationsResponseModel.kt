package io.vallazo.network.data

/**
 * The recent media generations, one list per request.
 */
typealias RecentImageGenerationsResponseModel = List<List<ResultMediaGenerationResponseModel>>
