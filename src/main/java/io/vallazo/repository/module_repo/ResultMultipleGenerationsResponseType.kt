/*
 * Captures the nested List<List<ResultMediaGenerationResponseModel>> type so Gson can deserialize
 * grouped results.
 */
package io.vallazo.repository.module_repo

import com.google.gson.reflect.TypeToken

import io.vallazo.network.data.ResultMediaGenerationResponseModel

class ResultMultipleGenerationsResponseType : TypeToken<List<List<ResultMediaGenerationResponseModel>>>()
