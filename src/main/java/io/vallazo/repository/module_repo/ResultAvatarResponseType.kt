/*
 * Captures List<ResultAiAvatarResponseModel> as a runtime type for Gson to deserialize.
 */
package io.vallazo.repository.module_repo

import com.google.gson.reflect.TypeToken

import io.vallazo.network.data.ResultAiAvatarResponseModel

class ResultAvatarResponseType : TypeToken<List<ResultAiAvatarResponseModel>>()
