/*
 * Request class with no fields; @Keep keeps it through code shrinking.
 */
package io.vallazo.network.data

import androidx.annotation.Keep

@Keep
class GetRandomInspirationRequestModel()
