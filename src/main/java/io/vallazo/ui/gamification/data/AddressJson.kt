package io.vallazo.ui.gamification.data

import com.google.errorprone.annotations.Keep

/**
 * The "address_json" object of a prize claim. Callers only create it empty, so it has no fields yet.
 */
@Keep
class AddressJson
