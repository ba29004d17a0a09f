/*
 * Subclassing TypeToken keeps LoginBannerModel as a runtime type argument for Gson
 * deserialization.
 */
package io.vallazo.ui.login

import com.google.gson.reflect.TypeToken
import io.vallazo.data.model.LoginBannerModel

class LoginBannerModelToken : TypeToken<LoginBannerModel>()
