/*
 * Captures the nested List<List<ResultAiAvatarResponseModel>> type for Gson to deserialize grouped
 * results.
 */
package io.vallazo.repository.module_repo

import com.google.gson.reflect.TypeToken

import io.vallazo.network.data.ResultAiAvatarResponseModel

class ResultMultipleAvatarGenerationsResponseType : TypeToken<List<List<ResultAiAvatarResponseModel>>>()
