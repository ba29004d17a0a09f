/*
 * Captures List<List<ResultMediaGenerationResponseModel>> as a runtime type for Gson to
 * deserialize.
 */
package io.vallazo.repository.module_repo

import com.google.gson.reflect.TypeToken

import io.vallazo.network.data.ResultMediaGenerationResponseModel

class RecentGenerationsResponseType : TypeToken<List<List<ResultMediaGenerationResponseModel>>>()
