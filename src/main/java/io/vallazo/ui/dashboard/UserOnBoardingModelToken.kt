/*
 * A Gson TypeToken that captures the UserOnBoardingModel type.
 */
package io.vallazo.ui.dashboard

import com.google.gson.reflect.TypeToken
import io.vallazo.data.model.UserOnBoardingModel

class UserOnBoardingModelToken : TypeToken<UserOnBoardingModel>()
