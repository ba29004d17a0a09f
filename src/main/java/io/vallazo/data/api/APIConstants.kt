/*
 * Maps each profile filter constant to the filter string it carries.
 */
package io.vallazo.data.api

class APIConstants {
    enum class ProfileFilter(val filter: String) {
        PURCHASED(""),
        CREATED("created"),
        AVAILABLE("on sale"),
        PASTSALE("past sale"),
        FAVORITES("favorite")
    }
}
