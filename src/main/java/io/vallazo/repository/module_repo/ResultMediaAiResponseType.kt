/*
 * Captures List<ResultMediaGenerationResponseModel> as a runtime type for Gson to read flat lists.
 */
package io.vallazo.repository.module_repo

import com.google.gson.reflect.TypeToken

import io.vallazo.network.data.ResultMediaGenerationResponseModel

class ResultMediaAiResponseType : TypeToken<List<ResultMediaGenerationResponseModel>>()
