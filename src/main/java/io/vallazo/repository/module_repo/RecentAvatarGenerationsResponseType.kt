/*
 * Captures the nested List<List<ResultAiAvatarResponseModel>> type so Gson can deserialize it.
 */
package io.vallazo.repository.module_repo

import com.google.gson.reflect.TypeToken

import io.vallazo.network.data.ResultAiAvatarResponseModel

class RecentAvatarGenerationsResponseType : TypeToken<List<List<ResultAiAvatarResponseModel>>>()
