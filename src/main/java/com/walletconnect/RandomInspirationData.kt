package com.walletconnect

import io.vallazo.network.data.GetRandomInspirationResponseModel

/**
 * No equals override, so instances compare by identity only.
 */
class RandomInspirationData(val data: GetRandomInspirationResponseModel) : InspirationItem
