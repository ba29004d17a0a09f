package io.vallazo.data.model

import androidx.annotation.Keep

/**
 * Answer of a sale signature request.
 */
@Keep
class RequestSaleSignatureResponseModel
