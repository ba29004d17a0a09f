/*
 * Declares a request type that has no fields and no behavior.
 */
package io.vallazo.ui.gamification.data

import com.google.errorprone.annotations.Keep

@Keep
class SportsListRequestModel
